/*
 * A single lifecycle Observer shared by eleven activity screens, with the branch picked by type.
 * Each branch turns the screen's observed value into UI changes: paging-state pairs drive refresh
 * layouts, a list fills an adapter, a login result dismisses or reopens a dialog, a Boolean
 * toggles an empty view, an appointment bean goes to the detail screen, a hot-rank config is
 * mapped into ranked items for a new adapter, and user data sets the cash text and cents. The
 * activity and the value must match the type, since each branch casts both, and a mismatch throws
 * ClassCastException when a value arrives.
 */
package com.lordarix.duanju.ui.activity;

import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.lib.base_module.baseUI.BaseViewModelActivity;
import com.lib.base_module.user.UserBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordarix.duanju.data.response.AppointmentBean;
import com.lordarix.duanju.databinding.ActivityAutoBuyRecordBinding;
import com.lordarix.duanju.databinding.ActivityFreeKbRecordBinding;
import com.lordarix.duanju.databinding.ActivityKbConsumptionRecordActivityBinding;
import com.lordarix.duanju.databinding.ActivityMessageBinding;
import com.lordarix.duanju.databinding.ActivityMineCollectBinding;
import com.lordarix.duanju.databinding.ActivityRechargeKbRecordBinding;
import com.lordarix.duanju.databinding.ActivitySimpleBinding;
import com.lordarix.duanju.databinding.ActivityTheaterHotBinding;
import com.lordarix.duanju.databinding.ActivityWithDrawalBinding;
import com.lordarix.duanju.melnetia.model.HotLabelBean;
import com.lordarix.duanju.melnetia.model.HotTheaterBean;
import com.lordarix.duanju.melnetia.model.TheaterHotTabConfigBeans;
import com.lordarix.duanju.ui.adapter.HotRankGoldAdapter;
import com.lordarix.duanju.ui.dialog.LoginDialog;
import com.lordarix.duanju.ui.viewmodel.WithDrawalViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import activity.AppHelper;
import app.listeners.SimpleRefreshRunnable;
import kotlin.jvm.internal.Intrinsics;
import text.TextKt;
import hotrank.HotTheaterItem;
import util.CollectionUtils;
import unnamed.VipCommonUtils;

public final class ActivityDataObserver implements Observer {
    public final BaseViewModelActivity activity;
    /**
     * Types 0 to 9 each name one screen, and every other value is handled as the withdrawal
     * screen.
     */
    public final int type;

    public ActivityDataObserver(BaseViewModelActivity baseViewModelActivity, int type) {
        this.type = type;
        this.activity = baseViewModelActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                AutoBuyRecordActivity autoBuyRecordActivity = (AutoBuyRecordActivity) this.activity;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(autoBuyRecordActivity, "this$0");
                // Both of the pair's Booleans go to F only when the first is true. A false first
                // calls l(true) instead and ignores the second. Branch 2 has the same shape for
                // its own screen.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((ActivityAutoBuyRecordBinding) autoBuyRecordActivity.getBinding()).refreshLayout.F((Boolean) pair.getFirst(), (Boolean) pair.getSecond());
                    return;
                } else {
                    ((ActivityAutoBuyRecordBinding) autoBuyRecordActivity.getBinding()).refreshLayout.l(true);
                    return;
                }
            case 1:
                FreeKBRecordActivity freeKBRecordActivity = (FreeKBRecordActivity) this.activity;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(freeKBRecordActivity, "this$0");
                // A null or empty list leaves the status view and adapter untouched, so the screen
                // keeps what it already showed. Content is shown and the list is handed to the
                // adapter's m only when the list has items, and a null adapter skips only that
                // hand-off.
                boolean hasItems = true;
                if (list == null || list.isEmpty()) {
                    hasItems = false;
                }
                if (hasItems) {
                    ((ActivityFreeKbRecordBinding) freeKBRecordActivity.getBinding()).statusView.showContent();
                    BindingAdapter bindingAdapter = freeKBRecordActivity.adapter;
                    if (bindingAdapter != null) {
                        bindingAdapter.m(list);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                KbConsumptionRecordActivityActivity kbConsumptionRecordActivityActivity = (KbConsumptionRecordActivityActivity) this.activity;
                Pair consumptionState = (Pair) obj;
                Intrinsics.checkNotNullParameter(kbConsumptionRecordActivityActivity, "this$0");
                if (((Boolean) consumptionState.getFirst()).booleanValue()) {
                    ((ActivityKbConsumptionRecordActivityBinding) kbConsumptionRecordActivityActivity.getBinding()).refreshLayout.F((Boolean) consumptionState.getFirst(), (Boolean) consumptionState.getSecond());
                    return;
                } else {
                    ((ActivityKbConsumptionRecordActivityBinding) kbConsumptionRecordActivityActivity.getBinding()).refreshLayout.l(true);
                    return;
                }
            case 3:
                LoginOneKeyActivity loginOneKeyActivity = (LoginOneKeyActivity) this.activity;
                Boolean loginSuccess = (Boolean) obj;
                Intrinsics.checkNotNullParameter(loginOneKeyActivity, "this$0");
                // The result must be non-null, because this check throws on null before the branch
                // runs.
                Intrinsics.checkNotNullExpressionValue(loginSuccess, "it");
                // A true result closes the dialog tagged "loginDialog", but only if one is
                // attached and it really is a LoginDialog; otherwise nothing happens. A false
                // result shows the login dialog again.
                if (loginSuccess.booleanValue()) {
                    Fragment findFragmentByTag = loginOneKeyActivity.getSupportFragmentManager().findFragmentByTag("loginDialog");
                    if (!(findFragmentByTag instanceof LoginDialog)) {
                        findFragmentByTag = null;
                    }
                    LoginDialog loginDialog = (LoginDialog) findFragmentByTag;
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                        return;
                    }
                    return;
                }
                loginOneKeyActivity.showLoginDialog();
                return;
            case 4:
                MessageCenterActivity messageCenterActivity = (MessageCenterActivity) this.activity;
                Boolean canLoadMore = (Boolean) obj;
                Intrinsics.checkNotNullParameter(messageCenterActivity, "this$0");
                ((ActivityMessageBinding) messageCenterActivity.getBinding()).refreshLayout.l(true);
                SmartRefreshLayout smartRefreshLayout = ((ActivityMessageBinding) messageCenterActivity.getBinding()).refreshLayout;
                Intrinsics.checkNotNullExpressionValue(canLoadMore, "canLoadMore");
                smartRefreshLayout.setEnableLoadMore(canLoadMore.booleanValue());
                return;
            case 5:
                Boolean hasData = (Boolean) obj;
                MineCollectActivity mineCollectActivity = (MineCollectActivity) this.activity;
                Intrinsics.checkNotNullParameter(mineCollectActivity, "this$0");
                // The empty view is updated only while the pager shows page 1, and this branch
                // does nothing on any other page. A value of true hides the view and false shows
                // it.
                if (((ActivityMineCollectBinding) mineCollectActivity.getBinding()).viewPager.getCurrentItem() == 1) {
                    AppHelper.setViewVisibleOrInvisible(((ActivityMineCollectBinding) mineCollectActivity.getBinding()).emptyView, !hasData.booleanValue());
                    return;
                }
                return;
            case 6:
                RechargeKbRecordActivity rechargeKbRecordActivity = (RechargeKbRecordActivity) this.activity;
                Pair rechargeState = (Pair) obj;
                Intrinsics.checkNotNullParameter(rechargeKbRecordActivity, "this$0");
                // This differs from branches 0 and 2: a false first calls o(true) rather than
                // l(true) and also clears the activity's loading flag.
                if (((Boolean) rechargeState.getFirst()).booleanValue()) {
                    ((ActivityRechargeKbRecordBinding) rechargeKbRecordActivity.getBinding()).refreshLayout.F((Boolean) rechargeState.getFirst(), (Boolean) rechargeState.getSecond());
                    return;
                } else {
                    ((ActivityRechargeKbRecordBinding) rechargeKbRecordActivity.getBinding()).refreshLayout.o(true);
                    rechargeKbRecordActivity.setLoading(false);
                    return;
                }
            case 7:
                SimpleActivity simpleActivity = (SimpleActivity) this.activity;
                Boolean simpleCanLoadMore = (Boolean) obj;
                Intrinsics.checkNotNullParameter(simpleActivity, "this$0");
                ((ActivitySimpleBinding) simpleActivity.getBinding()).refreshLayout.w(true);
                Intrinsics.checkNotNullExpressionValue(simpleCanLoadMore, "canLoadMore");
                if (simpleCanLoadMore.booleanValue()) {
                    ((ActivitySimpleBinding) simpleActivity.getBinding()).refreshLayout.l(true);
                    ((ActivitySimpleBinding) simpleActivity.getBinding()).refreshLayout.z(false);
                    return;
                }
                ((ActivitySimpleBinding) simpleActivity.getBinding()).refreshLayout.l(true);
                ((ActivitySimpleBinding) simpleActivity.getBinding()).refreshLayout.postDelayed(new SimpleRefreshRunnable(simpleActivity), 300L);
                return;
            case 8:
                TheaterDetailActivity theaterDetailActivity = (TheaterDetailActivity) this.activity;
                AppointmentBean appointmentBean = (AppointmentBean) obj;
                // The bean is passed straight to handleAppointment with no null check, so a null
                // value reaches that method as null.
                theaterDetailActivity.handleAppointment(appointmentBean);
                return;
            case 9:
                TheaterHotActivity theaterHotActivity = (TheaterHotActivity) this.activity;
                TheaterHotTabConfigBeans theaterHotTabConfigBeans = (TheaterHotTabConfigBeans) obj;
                Intrinsics.checkNotNullParameter(theaterHotActivity, "this$0");
                Log.i("lordaRixLog", "hotTabsConfig observe");
                ((ActivityTheaterHotBinding) theaterHotActivity.getBinding()).refreshLayout.z(false);
                ((ActivityTheaterHotBinding) theaterHotActivity.getBinding()).refreshLayout.F(true, false);
                if (theaterHotTabConfigBeans != null) {
                    Iterable<HotTheaterBean> hot_rank = theaterHotTabConfigBeans.getHot_rank();
                    if (hot_rank != null) {
                        // The capacity comes from a list copy of hot_rank. Each bean becomes
                        // exactly one HotTheaterItem, in iteration order.
                        List arrayList = new ArrayList(CollectionUtils.toArrayList(hot_rank).size());
                        int index = 0;
                        for (Object next : hot_rank) {
                            // rank is the 1-based position passed to the item as text, so the
                            // first bean gets "1" and the tenth gets "10". The negative-index
                            // check catches the int counter wrapping after Integer.MAX_VALUE
                            // items.
                            int rank = index + 1;
                            if (index < 0) {
                                AppHelper.throwIndexOverflow();
                                throw null;
                            }
                            HotTheaterBean hotTheaterBean = (HotTheaterBean) next;
                            int id = hotTheaterBean.getId();
                            String title = hotTheaterBean.getTitle();
                            String cover_url = hotTheaterBean.getCover_url();
                            String introduction = hotTheaterBean.getIntroduction();
                            // A null introduction, and each null label title below, becomes an
                            // empty string, and a null label list becomes an empty list. As a
                            // result the item never receives null for these fields.
                            if (introduction == null) {
                                introduction = "";
                            }
                            String rankText = String.valueOf(rank);
                            Iterable<HotLabelBean> labels = hotTheaterBean.getLabels();
                            List arrayList2 = EmptyList.INSTANCE;
                            if (labels != null) {
                                arrayList2 = new ArrayList(CollectionUtils.toArrayList(labels).size());
                                for (HotLabelBean label : labels) {
                                    String labelTitle = label.getLabel_title();
                                    if (labelTitle == null) {
                                        labelTitle = "";
                                    }
                                    arrayList2.add(labelTitle);
                                }
                            }
                            int hot = hotTheaterBean.getHot();
                            String hotText;
                            // Hot counts are shortened to one decimal and always rounded down: 999
                            // stays "999", 1234 gives "1.2k", 9999 gives "9.9k", 56789 gives
                            // "5.6w" and 123456789 gives "1.2亿". Negative counts fall into the
                            // first case and are shown unchanged.
                            if (hot < 1000) {
                                hotText = String.valueOf(hot);
                            } else if (hot < 10000) {
                                hotText = new BigDecimal(hot).divide(new BigDecimal(1000), 1, RoundingMode.DOWN) + "k";
                            } else if (hot < 100000000) {
                                hotText = new BigDecimal(hot).divide(new BigDecimal(10000), 1, RoundingMode.DOWN) + "w";
                            } else {
                                hotText = new BigDecimal(hot).divide(new BigDecimal(100000000), 1, RoundingMode.DOWN) + "亿";
                            }
                            arrayList.add(new HotTheaterItem(id, title, cover_url, introduction, rankText, arrayList2, hotText, new TheaterHotActivity$initObserver$1$1$theaterList$1$2(theaterHotActivity, hotTheaterBean)));
                            index = rank;
                        }
                        ((ActivityTheaterHotBinding) theaterHotActivity.getBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(theaterHotActivity));
                        RecyclerView recyclerView = ((ActivityTheaterHotBinding) theaterHotActivity.getBinding()).recyclerView;
                        HotRankGoldAdapter hotRankGoldAdapter = new HotRankGoldAdapter(theaterHotActivity.getViewModel());
                        Log.i("lordaRixLog", "binding.rlHot.adapter theaterListSize " + arrayList.size());
                        hotRankGoldAdapter.submitList(arrayList);
                        recyclerView.setAdapter(hotRankGoldAdapter);
                        ImageView ivTop = ((ActivityTheaterHotBinding) theaterHotActivity.getBinding()).ivTop;
                        Intrinsics.checkNotNullExpressionValue(ivTop, "binding.ivTop");
                        // The top image's throttled click listener is set only here, so it exists
                        // only after a config with a non-null hot_rank has arrived.
                        VipCommonUtils.setThrottledClickListener(ivTop, new TheaterHotActivity$initObserver$1$1$2(theaterHotActivity));
                        return;
                    }
                    return;
                }
                return;
            default:
                WithDrawalActivity withDrawalActivity = (WithDrawalActivity) this.activity;
                UserBean userBean = (UserBean) obj;
                Intrinsics.checkNotNullParameter(withDrawalActivity, "this$0");
                ((ActivityWithDrawalBinding) withDrawalActivity.getBinding()).tvCashRemain.setText(userBean.getCash_remain());
                WithDrawalViewModel viewModel = (WithDrawalViewModel) withDrawalActivity.getViewModel();
                String cash_remain = userBean.getCash_remain();
                int remainCents;
                // Null or blank text gives 0 cents. Otherwise the text is parsed as a decimal and
                // scaled by 100, so "12.34" becomes 1234. Text that is not a number makes
                // parseDouble throw NumberFormatException before setRemainCents is reached.
                if (cash_remain != null && !TextKt.isBlank(cash_remain)) {
                    // round so that amounts like 0.29 do not lose a cent to floating point error
                    remainCents = (int) Math.round(Double.parseDouble(cash_remain) * ((double) 100));
                } else {
                    remainCents = 0;
                }
                viewModel.setRemainCents(remainCents);
                return;
        }
    }
}
