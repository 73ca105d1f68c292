/*
 * Handles two kinds of LiveData update for NewKBRechargeActivity, chosen by kind: 0 takes a
 * VipOrderStatus, any other value a VipGoodsListBean. A successful order dismisses loading, clears
 * payOrderId, shows a toast, refreshes the view model, sets isOnDestroyPending and finishes the
 * activity; an unsuccessful one either stops with a toast or calls pollAfterDelay for another
 * check. The goods branch stores maxKb, splits items by recharge_type, keeps only type 0 in the
 * bean, sends both counts with a display mode code, and registers a pre-draw listener on the
 * content view.
 */
package com.lordarix.duanju.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.response.member.TheaterParentsInfoBean;
import com.lordarix.duanju.data.response.member.VipGoodsBean;
import com.lordarix.duanju.data.response.member.VipGoodsListBean;
import com.lordarix.duanju.data.response.member.VipOrderStatus;
import com.lordarix.duanju.databinding.ActivityNewKbRechargeBinding;

import java.util.ArrayList;

import loading.AdApi;
import app.listeners.KbRechargePreDrawListener;
import kotlin.jvm.internal.Intrinsics;

public final class NewKBRechargeObserver implements Observer {
    public final int kind;
    public final NewKBRechargeActivity activity;

    public NewKBRechargeObserver(NewKBRechargeActivity newKBRechargeActivity, int kind) {
        this.kind = kind;
        this.activity = newKBRechargeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        NewKBRechargeActivity newKBRechargeActivity = this.activity;
        switch (kind) {
            case 0:
                VipOrderStatus vipOrderStatus = (VipOrderStatus) obj;
                int defaultFlagOnOrder = NewKBRechargeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(newKBRechargeActivity, "this$0");
                if (vipOrderStatus.is_success()) {
                    AdApi.dismissLoading();
                    newKBRechargeActivity.payOrderId = "";
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("orderStatus", vipOrderStatus);
                    CommExtKt.showToast("支付成功", null, null, 7);
                    newKBRechargeActivity.getViewModel().refresh();
                    // Set before finish() so the flag is already true when the activity begins
                    // finishing.
                    newKBRechargeActivity.isOnDestroyPending = true;
                    newKBRechargeActivity.finish();
                    return;
                }
                // A negative retryCount ends polling: loading is hidden and a toast is shown
                // instead of another poll; zero or more schedules a new check through
                // pollAfterDelay.
                if (newKBRechargeActivity.retryCount < 0) {
                    AdApi.dismissLoading();
                    CommExtKt.showToast("支付完成，支付结果查询中...", null, null, 7);
                    return;
                } else {
                    newKBRechargeActivity.pollAfterDelay();
                    return;
                }
            default:
                VipGoodsListBean vipGoodsListBean = (VipGoodsListBean) obj;
                int defaultFlagOnGoods = NewKBRechargeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(newKBRechargeActivity, "this$0");
                TheaterParentsInfoBean theater_parents_info = vipGoodsListBean.getTheater_parents_info();
                // maxKb comes from theater_parents_info; a missing info object or a null max_kb
                // fails the checkNotNull and throws.
                Integer maxKb = theater_parents_info != null ? theater_parents_info.getMax_kb() : null;
                Intrinsics.checkNotNull(maxKb);
                newKBRechargeActivity.maxKb = maxKb;
                // Mode code: "1" when both VIP and KB are shown, "2" when only KB is shown, "3"
                // otherwise, that is VIP only or neither.
                String str = (ConfigPresenter.INSTANCE.isShowVip() && ConfigPresenter.INSTANCE.isShowKb()) ? "1" : (ConfigPresenter.INSTANCE.isShowVip() || !ConfigPresenter.INSTANCE.isShowKb()) ? "3" : "2";
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Type 0 goes to the first list, type 1 to the second, and any other type is
                // dropped from both. E.g. types [0, 1, 0, 2] give counts 2 and 1.
                for (VipGoodsBean vipGoodsBean : vipGoodsListBean.getItems()) {
                    int recharge_type = vipGoodsBean.getRecharge_type();
                    if (recharge_type != 0) {
                        if (recharge_type == 1) {
                            arrayList2.add(vipGoodsBean);
                        }
                    } else {
                        arrayList.add(vipGoodsBean);
                    }
                }
                // The bean's items are replaced by the type-0 list, so later readers of this same
                // bean see only those goods.
                vipGoodsListBean.setItems(arrayList);
                // Counts are sent as decimal strings with the mode code; the pre-draw listener
                // added next lets KbRechargePreDrawListener run before the content view is drawn.
                newKBRechargeActivity.getViewModel().updateCounts(str, String.valueOf(arrayList.size()), String.valueOf(arrayList2.size()));
                ((ActivityNewKbRechargeBinding) newKBRechargeActivity.getBinding()).contentView.getViewTreeObserver().addOnPreDrawListener(new KbRechargePreDrawListener(newKBRechargeActivity));
                return;
        }
    }
}
