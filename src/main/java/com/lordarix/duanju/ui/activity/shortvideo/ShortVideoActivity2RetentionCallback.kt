/*
 * Handles the retention dialog's callbacks for the activity. Close and pay both post a popup-click
 * report built from the same retention-bean and current-item fields; only the second label
 * differs. Pay then starts payment through payGoods, and its trailing lambda dismisses the dialog.
 * Cancel only dismisses the dialog.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.RetentionBean
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.ui.view.RetentionDialog

internal class ShortVideoActivity2RetentionCallback(
    private val activity: ShortVideoActivity2,
    private val retentionBean: RetentionBean
) : RetentionDialog.RetentionCallback {
    override fun onDismiss() {
        activity.closeRetention()
        // With a null currentItem, the safe call yields null, and Kotlin's toString on null gives
        // "null". That string is what gets reported for parent_id and id.
        activity.viewModel.postPopupClick(
            "click",
            "close",
            ConfigPresenter.getOriginSource(),
            retentionBean.user_layer_id.toString(),
            retentionBean.good.product_id.toString(),
            retentionBean.good.price.toString(),
            retentionBean.good.market_price.toString(),
            activity.currentItem?.parent_id.toString(),
            activity.currentItem?.id.toString(),
            activity.initViewModelData.toString()
        )
    }

    override fun onCancel() {
        activity.retentionDialog?.dismiss()
    }

    override fun onPayClick(goods: VipGoodsBean, payPosition: Int) {
        activity.viewModel.postPopupClick(
            "click",
            "pay",
            ConfigPresenter.getOriginSource(),
            retentionBean.user_layer_id.toString(),
            retentionBean.good.product_id.toString(),
            retentionBean.good.price.toString(),
            retentionBean.good.market_price.toString(),
            activity.currentItem?.parent_id.toString(),
            activity.currentItem?.id.toString(),
            activity.initViewModelData.toString()
        )
        // The trailing lambda fills payGoods' last parameter, which PayGoodsAction passes as
        // onError. This is where the dialog is dismissed.
        activity.payGoods(goods, payPosition, 0) {
            activity.retentionDialog?.dismiss()
        }
    }
}
