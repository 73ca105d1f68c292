/*
 * Feeds NewVipRechargeActivity's two lists from LiveData: kind 0 handles a VipRightsListBean, any
 * other kind a VipGoodsListBean. Rights info goes to the rvRights adapter while detail info is
 * kept in rightsList. Goods are stored in goodsList, reported through reportPaymentShow, given to
 * the rvVipGoods adapter, and then scanned to pick the row to select: a product matching
 * defaultCheckedProductId wins, then the first goods with an origin product, then the first
 * default-selected one. If selectedIndex is still negative, payStatus is used when it is a valid
 * position, else row 0, and the countdown timer starts if any goods are counting.
 */
package com.lordarix.duanju.ui.activity;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.data.response.member.VipGoodsBean;
import com.lordarix.duanju.data.response.member.VipGoodsListBean;
import com.lordarix.duanju.data.response.member.VipRightsBean;
import com.lordarix.duanju.data.response.member.VipRightsListBean;
import com.lordarix.duanju.databinding.ActivityNewVipRechargeBinding;

import java.util.List;

import activity.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class NewVipRechargeDataObserver implements Observer {
    public final int kind;
    public final NewVipRechargeActivity activity;

    public NewVipRechargeDataObserver(NewVipRechargeActivity newVipRechargeActivity, int kind) {
        this.kind = kind;
        this.activity = newVipRechargeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        NewVipRechargeActivity newVipRechargeActivity = this.activity;
        switch (kind) {
            case 0:
                final VipRightsListBean vipRightsListBean = (VipRightsListBean) obj;
                Intrinsics.checkNotNullParameter(newVipRechargeActivity, "this$0");
                RecyclerView rvRights = ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).rvRights;
                Intrinsics.checkNotNullExpressionValue(rvRights, "binding.rvRights");
                List<VipRightsBean> info = vipRightsListBean.getInfo();
                // The rights info list is passed to the adapter attached to rvRights; the detail
                // info is kept separately on the activity.
                AppHelper.getBindingAdapter(rvRights).m(info);
                newVipRechargeActivity.rightsList = vipRightsListBean.getDetail_info();
                return;
            default:
                final VipGoodsListBean vipGoodsListBean = (VipGoodsListBean) obj;
                Intrinsics.checkNotNullParameter(newVipRechargeActivity, "this$0");
                newVipRechargeActivity.goodsList = vipGoodsListBean;
                newVipRechargeActivity.reportPaymentShow(vipGoodsListBean);
                RecyclerView rvVipGoods = ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).rvVipGoods;
                Intrinsics.checkNotNullExpressionValue(rvVipGoods, "binding.rvVipGoods");
                BindingAdapter bindingAdapter = AppHelper.getBindingAdapter(rvVipGoods);
                bindingAdapter.m(vipGoodsListBean.getItems());
                RecyclerView rvVipGoodsForModels = ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).rvVipGoods;
                Intrinsics.checkNotNullExpressionValue(rvVipGoodsForModels, "binding.rvVipGoods");
                // The scan reads the adapter's t collection rather than the bean's items; when it
                // is null the scan is skipped and selectedIndex keeps its prior value.
                Iterable models = AppHelper.getBindingAdapter(rvVipGoodsForModels).t;
                if (models != null) {
                    int index = 0;
                    int originIndex = -1;
                    int defaultIndex = -1;
                    for (Object obj2 : models) {
                        int nextIndex = index + 1;
                        // index only turns negative if the int counter overflows, which throws
                        // through AppHelper.throwIndexOverflow.
                        if (index < 0) {
                            AppHelper.throwIndexOverflow();
                            throw null;
                        }
                        // Non-goods entries are skipped but still advance the index, so
                        // selectedIndex is a position in the adapter's collection.
                        if (obj2 instanceof VipGoodsBean) {
                            // An exact product_id match to a non-empty defaultCheckedProductId
                            // selects that row and stops the scan, overriding any origin or
                            // default pick made earlier.
                            if (newVipRechargeActivity.defaultCheckedProductId.length() > 0 && Intrinsics.areEqual(((VipGoodsBean) obj2).getProduct_id(), newVipRechargeActivity.defaultCheckedProductId)) {
                                newVipRechargeActivity.selectedIndex = index;
                                break;
                            }
                            VipGoodsBean vipGoodsBean = (VipGoodsBean) obj2;
                            // prefer the first goods with an origin product, else the first default-selected one
                            if (vipGoodsBean.getOrigin_product() != null && originIndex == -1) {
                                originIndex = index;
                            } else if (vipGoodsBean.getDefault_select() && defaultIndex == -1) {
                                defaultIndex = index;
                            }
                            // selectedIndex is rewritten on each goods item, preferring
                            // originIndex over defaultIndex. E.g. default_select at 0 and an
                            // origin product at 2 give 0 after item 0 and 2 from item 2 on. If
                            // neither is found, selectedIndex is not reset here.
                            if (originIndex >= 0) {
                                newVipRechargeActivity.selectedIndex = originIndex;
                            } else if (defaultIndex >= 0) {
                                newVipRechargeActivity.selectedIndex = defaultIndex;
                            }
                        }
                        index = nextIndex;
                    }
                }
                int selectedIndex = newVipRechargeActivity.selectedIndex;
                if (selectedIndex >= 0) {
                    // Only rows past index 3 are scrolled to before selection; rows 0 to 3 get no
                    // scroll call.
                    if (selectedIndex > 3) {
                        ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).rvVipGoods.scrollToPosition(newVipRechargeActivity.selectedIndex);
                    }
                    bindingAdapter.l(newVipRechargeActivity.selectedIndex, true);
                } else {
                    int payStatus = newVipRechargeActivity.payStatus;
                    // payStatus serves as a fallback position only within the items list; e.g.
                    // payStatus 5 with 3 items falls through to row 0.
                    if (payStatus >= 0 && payStatus < vipGoodsListBean.getItems().size()) {
                        ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).rvVipGoods.scrollToPosition(newVipRechargeActivity.payStatus);
                        bindingAdapter.l(newVipRechargeActivity.payStatus, true);
                    } else {
                        ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).rvVipGoods.scrollToPosition(0);
                        bindingAdapter.l(0, true);
                    }
                }
                // The countdown timer starts only after the selection is applied, and only when
                // hasCountingGoods reports a counting item.
                if (newVipRechargeActivity.hasCountingGoods()) {
                    newVipRechargeActivity.countDownTimerStart();
                    return;
                }
                return;
        }
    }
}
