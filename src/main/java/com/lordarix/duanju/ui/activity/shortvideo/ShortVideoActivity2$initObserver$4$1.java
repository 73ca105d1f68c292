package com.lordarix.duanju.ui.activity.shortvideo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The body launched (when resumed) once the delivery user turns draw ads on: a draw ad is preloaded. */
public final class ShortVideoActivity2$initObserver$4$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initObserver$4$1(ShortVideoActivity2 activity, Continuation<? super Unit> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        activity.getAdHelper().preloadDrawAd();
        return Unit.INSTANCE;
    }
}
