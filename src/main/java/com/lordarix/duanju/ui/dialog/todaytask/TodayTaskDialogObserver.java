/*
 * Handles two LiveData streams for the today-task dialog, picked by type. Type 0 takes a Pair
 * whose first value is a TodayTaskResult, builds an offer label and coin amount from the result's
 * ad_info type, shows a CoinRewardDialog, subscribes to the view model's rewardEvent and reports
 * an exposure event. Any other type takes a LoadStatus and, for state 2, shows an error in the
 * status view with a click action.
 */
package com.lordarix.duanju.ui.dialog.todaytask;

import android.content.Context;
import android.os.BaseBundle;

import text.LogBuilder;

import tracker.EventTracker;

import statusview.StatusViewHelper;

import com.lib.base_module.baseUI.ObserverDispatcher;
import com.lordarix.duanju.data.response.JSRewardDialogBean;
import com.lordarix.duanju.data.response.TodayTaskResult;
import com.lordarix.duanju.databinding.DialogTodaytaskBinding;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.ui.dialog.CoinRewardDialog;
import com.lordarix.duanju.ui.view.statusview.StatusView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import v4.LoadStatus;

/** 按 type 分派：0 为弹出金币奖励弹窗，其余为加载失败时显示错误状态。 */
public final class TodayTaskDialogObserver implements androidx.lifecycle.Observer {
    /**
     * 0 selects the reward branch; any other value selects the load-status branch.
     */
    public final int type;
    public final TodayTaskDialog dialog;

    public TodayTaskDialogObserver(TodayTaskDialog todayTaskDialog, int type) {
        this.type = type;
        this.dialog = todayTaskDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        StringBuilder builder;
        int coin;
        String text;
        Pair pair;
        switch (this.type) {
            case 0:
                TodayTaskDialog todayTaskDialog = this.dialog;
                Pair pair2 = (Pair) obj;
                Intrinsics.checkNotNullParameter(todayTaskDialog, "this$0");
                // The emission can arrive while the fragment is not added or has no context; the
                // reward dialog needs a context, so both cases return without showing anything.
                if (todayTaskDialog.isAdded()) {
                    Context context = todayTaskDialog.getContext();
                    if (context != null) {
                        TodayTaskResult todayTaskResult = (TodayTaskResult) pair2.getFirst();
                        // The ad_info type picks the offer: 1 adds fix_val to the coin value, 2
                        // adds max, 3 doubles it, 4 multiplies it by multi_val plus one, and any
                        // other type gives an empty label and 0.
                        int type = todayTaskResult.getAd_info().getType();
                        if (type != 1) {
                            if (type != 2) {
                                if (type != 3) {
                                    if (type != 4) {
                                        pair = new Pair("", 0);
                                    } else {
                                        builder = LogBuilder.create("看广告翻");
                                        builder.append(todayTaskResult.getAd_info().getMulti_val());
                                        builder.append("倍 ");
                                        // With multi_val 2 and coin_value 100 the amount is (2 +
                                        // 1) × 100 = 300, so the label ends in 300 and the Pair
                                        // holds 300.
                                        coin = (todayTaskResult.getAd_info().getMulti_val() + 1) * todayTaskResult.getCoin_value();
                                        builder.append(coin);
                                        builder.append(" 金币");
                                        text = builder.toString();
                                        pair = new Pair(text, Integer.valueOf(coin));
                                    }
                                } else {
                                    // A coin value of 100 gives a label and amount of 200.
                                    text = "看广告翻倍 " + (todayTaskResult.getCoin_value() * 2) + " 金币";
                                    pair = new Pair(text, Integer.valueOf(todayTaskResult.getCoin_value() * 2));
                                }
                            } else {
                                builder = LogBuilder.create("看广告最高赚 ");
                                // The label sum and the stored coin use the same expression, so
                                // text and number always agree; for example max 500 and coin value
                                // 100 give 600.
                                builder.append(todayTaskResult.getAd_info().getMax() + todayTaskResult.getCoin_value());
                                builder.append(" 金币");
                                coin = todayTaskResult.getAd_info().getMax() + todayTaskResult.getCoin_value();
                                text = builder.toString();
                                pair = new Pair(text, Integer.valueOf(coin));
                            }
                        } else {
                            builder = LogBuilder.create("看广告必赚 ");
                            builder.append(todayTaskResult.getAd_info().getFix_val() + todayTaskResult.getCoin_value());
                            builder.append(" 金币");
                            coin = todayTaskResult.getAd_info().getFix_val() + todayTaskResult.getCoin_value();
                            text = builder.toString();
                            pair = new Pair(text, Integer.valueOf(coin));
                        }
                        // The reward dialog gets the base coin value, a congratulation title built
                        // from it, the offer label, an empty string and the offer amount as text;
                        // the first callback receives the dialog, the original Pair, the context
                        // and the result.
                        new CoinRewardDialog(context, new JSRewardDialogBean(todayTaskResult.getCoin_value(), "恭喜+" + todayTaskResult.getCoin_value() + " 金币！", (String) pair.getFirst(), "", String.valueOf(((Number) pair.getSecond()).intValue())), new TodayTaskDialog$coinRewardDialog$1(todayTaskDialog, pair2, context, todayTaskResult), TodayTaskDialog$coinRewardDialog$2.INSTANCE).show();
                        // The observer is bound to the view lifecycle owner, so LiveData drops it
                        // when the dialog's view is destroyed; a new one is added on every reward
                        // emission that reaches this line.
                        todayTaskDialog.getViewModel().rewardEvent.observe(todayTaskDialog.getViewLifecycleOwner(), new ObserverDispatcher(17, todayTaskResult));
                        BaseBundle arguments = todayTaskDialog.getArguments();
                        String string;
                        // The exposure event is reported only when the dialog was created with a
                        // key_from_page_id argument, and that value is used as the page id.
                        if (arguments != null && (string = arguments.getString("key_from_page_id")) != null) {
                            EventTracker.report("pop_daily_watch_drama_show", string, ActionType.EVENT_TYPE_SHOW, TodayTaskDialog$initObserve$2$1$1$1.INSTANCE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                TodayTaskDialog todayTaskDialog2 = this.dialog;
                LoadStatus loadStatus = (LoadStatus) obj;
                Intrinsics.checkNotNullParameter(todayTaskDialog2, "this$0");
                // Other states are ignored here; a missing binding or status view also ends the
                // call without effect.
                if (loadStatus.state == 2) {
                    DialogTodaytaskBinding dialogTodaytaskBinding = todayTaskDialog2.binding;
                    if (dialogTodaytaskBinding != null) {
                        StatusView statusView = dialogTodaytaskBinding.statusView;
                        if (statusView != null) {
                            String string = todayTaskDialog2.getString(2131886374);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.helper_loading_error_tip)");
                            statusView.showError(string);
                            // Installs a click action built from the dialog on the status view
                            // that now shows the error.
                            StatusViewHelper.setClickAction(statusView, new TodayTaskDialog$addLoadingUiChange$1$2$1$1(todayTaskDialog2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
