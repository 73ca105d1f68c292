/*
 * Routes three kinds of LiveData update into MainActivity, chosen by the kind fixed at
 * construction: 0 handles a RetentionBean, 1 a collapse flag, and any other value a
 * VipOrderStatus. The retention branch writes the offer's time, duration, name, price, layer id
 * and product id into ConfigPresenter and its key-value store, then refreshes or hides the drag
 * view. The collapse branch animates the app bar from its current height to either zero or the
 * common top tab height. The order branch either clears the retrieve dialog and order id and
 * refreshes the view model, or, while countdown is non-zero, launches a coroutine on the
 * activity's lifecycle scope.
 */
package com.lordarix.duanju.ui.activity;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.lordarix.duanju.R;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.data.response.RetentionBean;
import com.lordarix.duanju.data.response.member.VipOrderStatus;
import com.lordarix.duanju.databinding.ActivityMainBinding;

import kotlin.Pair;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.listeners.MainActivityHeightListener;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityObserver implements Observer {
    /**
     * Selects the branch in onChanged; any value other than 0 or 1 takes the order-status path, so
     * each instance must observe LiveData whose value type matches its kind or the cast fails.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Pair pair;
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                final RetentionBean retention = (RetentionBean) obj;
                boolean activeOnRetention = MainActivity.isActive;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A created_at of 0 is treated as no offer: the stored time is reset to 0, the
                // flag is set false and the drag view is hidden.
                if (retention.getCreated_at() == 0) {
                    mainActivity.hideDragView();
                    ConfigPresenter.setOriginAtTime(0);
                    ConfigPresenter.setOriginIsWan(false);
                    return;
                }
                // With a timestamp but no good, only the flag is cleared; the stored time and the
                // other keys keep whatever values they held before.
                if (retention.getGood() == null) {
                    ConfigPresenter.setOriginIsWan(false);
                    return;
                }
                ConfigPresenter.setOriginAtTime(retention.getCreated_at());
                ConfigPresenter.getKv().encode("ORINGIN_DURATION_TIME", retention.getDuration());
                String product_name = retention.getGood().getProduct_name();
                // A null name or price is stored as an empty string, so the encoded values are
                // never null.
                if (product_name == null) {
                    product_name = "";
                }
                ConfigPresenter.getKv().encode("ORINGIN_NAME", product_name);
                String price = retention.getGood().getPrice();
                if (price == null) {
                    price = "";
                }
                ConfigPresenter.getKv().encode("ORINGIN_PRICE", price);
                // The layer id is stored as its decimal string, e.g. 12 is written as "12".
                ConfigPresenter.getKv().encode("ORINGIN_ID", String.valueOf(retention.getUser_layer_id()));
                ConfigPresenter.setSkuId(String.valueOf(retention.getGood().getProduct_id()));
                // The flag turns true only after every key above has been written.
                ConfigPresenter.setOriginIsWan(true);
                if (retention.getGood() != null) {
                    mainActivity.refreshDragView();
                    return;
                } else {
                    ConfigPresenter.setOriginIsWan(false);
                    return;
                }
            case 1:
                Boolean collapsed = (Boolean) obj;
                boolean activeOnCollapse = MainActivity.isActive;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(collapsed, "collapsed");
                if (collapsed.booleanValue()) {
                    // Collapsing targets a height of 0; expanding targets the
                    // common_top_tab_height dimension in pixels. The start value is always the
                    // bar's current height.
                    pair = new Pair(Integer.valueOf(((ActivityMainBinding) mainActivity.getBinding()).appBar.getHeight()), 0);
                } else {
                    pair = new Pair(Integer.valueOf(((ActivityMainBinding) mainActivity.getBinding()).appBar.getHeight()), Integer.valueOf(mainActivity.getResources().getDimensionPixelSize(R.dimen.common_top_tab_height)));
                }
                // Equal start and end heights, e.g. a bar already at 0 being collapsed, drop the
                // pair so no animator is created.
                if (!(((Number) pair.getFirst()).intValue() != ((Number) pair.getSecond()).intValue())) {
                    pair = null;
                }
                if (pair != null) {
                    ValueAnimator animator = ValueAnimator.ofInt(((Number) pair.component1()).intValue(), ((Number) pair.component2()).intValue());
                    if (animator != null) {
                        // Runs for 300 ms with deceleration; each animated value goes to a
                        // MainActivityHeightListener bound to the activity.
                        animator.setDuration(300L);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addUpdateListener(new MainActivityHeightListener(mainActivity));
                        animator.start();
                        return;
                    }
                    return;
                }
                return;
            default:
                VipOrderStatus it = (VipOrderStatus) obj;
                boolean activeOnOrder = MainActivity.isActive;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // On success the dialog is dismissed allowing state loss, so this still works
                // after the activity has saved its state; the order id is cleared before the
                // refresh.
                if (it.is_success()) {
                    DialogFragment dialogFragment = mainActivity.retrieveDialog;
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                    mainActivity.retrieveDialog = null;
                    mainActivity.orderId = "";
                    mainActivity.getViewModel().refresh();
                    return;
                }
                // On failure a coroutine is launched only while countdown is non-zero; when it is
                // 0 the update is ignored.
                if (mainActivity.countdown != 0) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainActivity$initObserver$5$1(mainActivity, null));
                    return;
                }
                return;
        }
    }
}
