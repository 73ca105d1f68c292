package com.lordarix.duanju.ui.activity;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The order-status polling step of MainActivity (started by MainActivityObserver for an unpaid
 * status): one second later the countdown goes down by one and the status is asked again, unless
 * the activity is gone by then.
 */
public final class MainActivity$initObserver$5$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final MainActivity activity;

    public MainActivity$initObserver$5$1(MainActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.countdown--;
            activity.getViewModel().getVipOrderStatus(activity.orderId);
        }, 1000L);
        return Unit.INSTANCE;
    }
}
