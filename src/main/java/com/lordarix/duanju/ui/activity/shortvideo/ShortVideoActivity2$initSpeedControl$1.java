package com.lordarix.duanju.ui.activity.shortvideo;

import android.view.View;
import android.view.ViewGroup;

import com.lordarix.duanju.app.player.speed.SpeedPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The speed button of the play page: opens the speed menu (the current speed marked) over the page
 * content; a chosen speed goes to $initSpeedControl$3. The popup is kept on the activity, which
 * dismisses it when the controls hide.
 */
public final class ShortVideoActivity2$initSpeedControl$1 implements Function1<View, Unit> {
    private final ShortVideoActivity2 activity;
    private final ViewGroup parent;

    public ShortVideoActivity2$initSpeedControl$1(ShortVideoActivity2 activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    @Override
    public Unit invoke(View view) {
        SpeedPopup popup = new SpeedPopup(activity, parent);
        popup.setCurrentSpeed(activity.getViewModel().getCurrentSpeed());
        popup.setOnSpeedSelected(new ShortVideoActivity2$initSpeedControl$3(activity));
        activity.setSpeedPopup(popup);
        popup.show();
        return Unit.INSTANCE;
    }
}
