/*
 * Applies one page of the VIP recharge order list from LiveData to VipRechargeListActivity and its
 * PageRefreshLayout. An empty first page marks the list not loaded and shows the empty UI; any
 * other page marks it loaded. The paging values from the response are stored on the activity
 * before the items are handed to the refresh layout.
 */
package com.lordarix.duanju.ui.activity;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.drake.brv.PageRefreshLayout;
import com.lordarix.duanju.data.response.member.VipRechargeListBean;
import com.lordarix.duanju.databinding.ActivityVipRechargeListBinding;

import kotlin.jvm.internal.Intrinsics;

public final class VipRechargeListObserver implements Observer {
    public final PageRefreshLayout refreshLayout;
    public final VipRechargeListActivity activity;

    public VipRechargeListObserver(PageRefreshLayout pageRefreshLayout, VipRechargeListActivity vipRechargeListActivity) {
        this.refreshLayout = pageRefreshLayout;
        this.activity = vipRechargeListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PageRefreshLayout refreshLayout = this.refreshLayout;
        VipRechargeListActivity activity = this.activity;
        VipRechargeListBean it = (VipRechargeListBean) obj;
        Intrinsics.checkNotNullParameter(refreshLayout, "$this_onRefresh");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Log.i("appLog", "getVipOrderList it.list " + it.getList());
        // Only an empty list on page index 1 counts as empty; e.g. index 2 with no items still
        // takes the loaded path.
        if (refreshLayout.getIndex() != 1 || !it.getList().isEmpty()) {
            ((ActivityVipRechargeListBinding) activity.getBinding()).pageRefresh.setLoaded(true);
            ((ActivityVipRechargeListBinding) activity.getBinding()).pageRefresh.f();
        } else {
            ((ActivityVipRechargeListBinding) activity.getBinding()).pageRefresh.setLoaded(false);
            activity.showEmptyUi();
        }
        // lastId and page are copied from the response onto the activity before the list is passed
        // on.
        activity.lastId = it.getLast_id();
        activity.page = it.getPage();
        // The lambda returns true only when this response's list is non-empty.
        PageRefreshLayout.E(refreshLayout, it.getList(), adapter -> !it.getList().isEmpty());
    }
}
