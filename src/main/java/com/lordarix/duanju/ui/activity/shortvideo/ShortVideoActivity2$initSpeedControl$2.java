package com.lordarix.duanju.ui.activity.shortvideo;

import android.view.View;
import android.view.ViewGroup;

import com.lordarix.duanju.app.player.speed.SpeedPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The speed entry inside an episode item: opens the same speed menu as the top speed button, kept
 * on the activity.
 */
public final class ShortVideoActivity2$initSpeedControl$2 implements Function1<View, Unit> {
    private final ShortVideoActivity2 activity;
    private final ViewGroup parent;

    public ShortVideoActivity2$initSpeedControl$2(ShortVideoActivity2 activity, ViewGroup parent) {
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
