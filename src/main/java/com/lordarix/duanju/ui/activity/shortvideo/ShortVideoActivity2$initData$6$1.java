/*
 * Handles the retention offer dialog's callbacks on the play page. Each report goes through
 * report(), which takes the offer given at construction and reads the current episode at the
 * moment of the call. Cancel and the paid order both look up the dialog on the activity each time
 * rather than holding it.
 */
package com.lordarix.duanju.ui.activity.shortvideo;

import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.response.RetentionBean;
import com.lordarix.duanju.data.response.TheaterDetailItemBean;
import com.lordarix.duanju.data.response.member.VipGoodsBean;
import com.lordarix.duanju.ui.view.RetentionDialog;

import kotlin.Unit;

/**
 * The retention offer's dialog: closing and paying are reported as popup clicks ("close" / "pay")
 * with the offer's fields; paying orders the chosen goods and closes the dialog once ordered.
 */
public final class ShortVideoActivity2$initData$6$1 implements RetentionDialog.RetentionCallback {
    private final ShortVideoActivity2 activity;
    private final RetentionBean retentionBean;

    public ShortVideoActivity2$initData$6$1(ShortVideoActivity2 activity, RetentionBean retentionBean) {
        this.activity = activity;
        this.retentionBean = retentionBean;
    }

    /**
     * Builds the popup-click report from the offer's layer id, product id, price and market price,
     * then the current episode's parent id and id and the activity's theaterNum, all as strings.
     */
    private void report(String element) {
        TheaterDetailItemBean item = activity.getCurrentTheaterItem();
        // getGood() is read three times with no null check, so the offer must carry goods.
        activity.getViewModel().postPopupClick("click", element, ConfigPresenter.INSTANCE.getOriginSource(),
                String.valueOf(retentionBean.getUser_layer_id()), String.valueOf(retentionBean.getGood().getProduct_id()),
                String.valueOf(retentionBean.getGood().getPrice()), String.valueOf(retentionBean.getGood().getMarket_price()),
                String.valueOf(item != null ? Integer.valueOf(item.getParent_id()) : null),
                String.valueOf(item != null ? Integer.valueOf(item.getId()) : null),
                String.valueOf(activity.theaterNum));
    }

    @Override
    public void onDismiss() {
        report("close");
    }

    @Override
    public void onCancel() {
        // When no dialog is stored, cancel does nothing.
        RetentionDialog dialog = activity.getRetentionDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPay(VipGoodsBean goods, int payChannel) {
        report("pay");
        // The dialog is dismissed inside the callback, not right after the call, so it stays up
        // while the order is made, and it is looked up again at that time.
        activity.createVipOrder(goods, payChannel, null, () -> {
            RetentionDialog dialog = activity.getRetentionDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            return Unit.INSTANCE;
        });
    }
}
