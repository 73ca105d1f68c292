package com.lordarix.duanju.ui.activity.shortvideo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The body launched after an ad unlock: scrolls to the unlocked page and plays it (the page is scrolled to only when it is not the current one; it is played either way). */
public final class ShortVideoActivity2$theaterAdSave$1$1$1$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final int target;
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$theaterAdSave$1$1$1$1(int target, ShortVideoActivity2 activity, Continuation<? super Unit> completion) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (activity.getCurrentPosition() != target) {
            activity.getBinding().recyclerView.scrollToPosition(target);
        }
        activity.changePageAndPlay(target, true);
        return Unit.INSTANCE;
    }
}
