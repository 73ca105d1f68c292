package com.lordarix.duanju.ui.activity.shortvideo;

import api.ApiError;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The body launched (when resumed) for an API error of the play page, as ShortVideoEventObserver
 * names it: the first commit's shortVideoActivity2InitObserver15.
 */
public final class ShortVideoActivity2$initObserver$15$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ApiError error;
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initObserver$15$1(ApiError error, ShortVideoActivity2 activity, Continuation<? super Unit> completion) {
        this.error = error;
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ShortVideoActivity2InitObserver15Kt.shortVideoActivity2InitObserver15(error, activity, continuation);
    }
}
