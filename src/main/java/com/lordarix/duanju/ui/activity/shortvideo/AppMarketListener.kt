/*
 * Listener for the app market prompt. Both dismiss and cancel clear the callback held in
 * ActivityStack and pass the same result code, 2, to AppMarketPresenter.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.app.presenter.AppMarketPresenter
import core.ActivityStack

class AppMarketListener : ActivityStack.AppMarketCallback {
    override fun onDismiss() {
        ActivityStack.appMarketCallback = null;
        AppMarketPresenter.handleResult(2);
    }

    override fun onCancel() {
        ActivityStack.appMarketCallback = null;
        AppMarketPresenter.handleResult(2);
    }
}
