package com.lordarix.duanju.ui.activity.shortvideo;

import com.lordarix.duanju.data.response.member.VipGoodsBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import retrieve.BaseRetrieveDialog;

/**
 * "立即开通" of the play page's retrieve offer: the chosen product is ordered and paid with the
 * chosen pay way (createVipOrder), and the offer dialog is closed.
 */
public final class ShortVideoActivity2$showRetrieveGoodsDialog$2 implements Function2<VipGoodsBean, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$showRetrieveGoodsDialog$2(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(VipGoodsBean goods, Integer payType) {
        activity.createVipOrder(goods, payType, null, () -> Unit.INSTANCE);
        BaseRetrieveDialog dialog = activity.getRetrieveGoodsDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
