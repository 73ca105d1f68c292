/*
 * The show and dismiss callbacks both clear ActivityStack.appMarketListener and then report result
 * 2 to AppMarketPresenter, so the two events are handled the same way.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.app.presenter.AppMarketPresenter
import core.ActivityStack

class VideoCollectionDetailsAppMarketCallback : ActivityStack.AppMarketCallback {
    override fun onAppMarketShow() {
        ActivityStack.appMarketListener = null
        AppMarketPresenter.handleResult(2)
    }

    override fun onAppMarketDismiss() {
        ActivityStack.appMarketListener = null
        AppMarketPresenter.handleResult(2)
    }
}
