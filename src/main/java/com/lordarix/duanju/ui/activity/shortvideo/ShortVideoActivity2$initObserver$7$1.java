package com.lordarix.duanju.ui.activity.shortvideo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The body launched when a VIP order is not paid yet: one second later the order status is asked
 * again, using up one of retryTimes.
 */
public final class ShortVideoActivity2$initObserver$7$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initObserver$7$1(ShortVideoActivity2 activity, Continuation<? super Unit> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        activity.getWindow().getDecorView().postDelayed(() -> {
            activity.setRetryTimes(activity.getRetryTimes() - 1);
            // Asks for the order whose status came back unpaid: a failed payment (1107) has already
            // cleared orderId.
            String order = activity.getViewModel().getVipOrderStatus().getValue().getOrder_id();
            activity.getViewModel().getVipOrderStatus(order != null ? order : activity.getOrderId());
        }, 1000L);
        return Unit.INSTANCE;
    }
}
