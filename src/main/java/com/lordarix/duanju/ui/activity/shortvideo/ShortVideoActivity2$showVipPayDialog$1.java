package com.lordarix.duanju.ui.activity.shortvideo;

import com.lordarix.duanju.data.response.member.VipGoodsBean;
import com.lordarix.duanju.data.response.member.VipGoodsListBean;
import com.lordarix.duanju.ui.dialog.NewVipRechargeDialog;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import retrieve.BaseRetrieveDialog;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * The play page's VIP recharge dialog: closing it offers the retrieve dialog (while the page is
 * alive); paying orders the chosen goods and, once ordered, closes the recharge and retrieve dialogs.
 */
public final class ShortVideoActivity2$showVipPayDialog$1 implements NewVipRechargeDialog.PayCallback {
    private final ShortVideoActivity2 activity;
    private final VipGoodsListBean goodsList;
    private final NewVipRechargeDialog dialog;

    public ShortVideoActivity2$showVipPayDialog$1(ShortVideoActivity2 activity, VipGoodsListBean goodsList, NewVipRechargeDialog dialog) {
        this.activity = activity;
        this.goodsList = goodsList;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> activity.retrieveDialog(dialog, continuation));
        }
    }

    @Override
    public void onPay(VipGoodsBean goods, int payType) {
        activity.setVipGoodsBean(goods);
        activity.createVipOrder(goods, payType, null, () -> {
            NewVipRechargeDialog rechargeDialog = activity.getVipRechargeDialog();
            if (rechargeDialog != null) {
                rechargeDialog.dismiss();
            }
            BaseRetrieveDialog retrieveDialog = activity.getRetrieveGoodsDialog();
            if (retrieveDialog != null) {
                retrieveDialog.dismiss();
            }
            return Unit.INSTANCE;
        });
    }
}
