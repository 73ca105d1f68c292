package com.lordarix.duanju.ui.activity.shortvideo;

import com.lordarix.duanju.app.player.speed.SpeedController;
import com.lordarix.duanju.app.player.speed.data.SpeedRate;
import com.ss.ttvideoengine.TTVideoEngine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A new speed was chosen: the current engine plays at it and the speed tip is shown over the
 * player.
 */
public final class ShortVideoActivity2$initSpeedControl$3 implements Function1<SpeedRate, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initSpeedControl$3(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(SpeedRate speed) {
        TTVideoEngine engine = activity.getVideoPlayer().getVideoEngine();
        if (engine != null) {
            SpeedController.INSTANCE.change(engine, speed);
        }
        SpeedController.INSTANCE.showSpeedChangingTip(activity.getBinding().flPlayer, speed, false);
        return Unit.INSTANCE;
    }
}
