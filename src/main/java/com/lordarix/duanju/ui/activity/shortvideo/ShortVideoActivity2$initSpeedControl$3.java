package com.lordarix.duanju.ui.activity.shortvideo;

import android.view.ViewGroup;

import com.lordarix.duanju.app.player.speed.data.SpeedRate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A new speed was chosen: the view model applies it to the current engine, keeps it as the page's
 * speed and shows the speed tip over the page (applySpeedWithTip).
 */
public final class ShortVideoActivity2$initSpeedControl$3 implements Function1<SpeedRate, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initSpeedControl$3(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(SpeedRate speed) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        activity.getViewModel().changeSpeed(activity.getVideoPlayer().getVideoEngine(), speed, content);
        return Unit.INSTANCE;
    }
}
