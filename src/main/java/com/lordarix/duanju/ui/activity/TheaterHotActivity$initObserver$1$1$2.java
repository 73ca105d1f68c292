package com.lordarix.duanju.ui.activity;

import android.view.View;

import com.lordarix.duanju.databinding.ActivityTheaterHotBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The "back to top" button of the hot ranking page: scrolls the list to its first row. */
public final class TheaterHotActivity$initObserver$1$1$2 implements Function1<View, Unit> {
    private final TheaterHotActivity activity;

    public TheaterHotActivity$initObserver$1$1$2(TheaterHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        ((ActivityTheaterHotBinding) activity.getBinding()).recyclerView.smoothScrollToPosition(0);
        return Unit.INSTANCE;
    }
}
