package com.lordarix.duanju.ui.activity.shortvideo;

import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Playback-state callback of the play page's player (0 stopped, 1 playing, 2 paused, 3 error):
 * playing records the resume time in seconds that the stay reports measure from; stopping or
 * pausing clears it.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$4 implements Function3<TTVideoEngine, PlayItem, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$4(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Integer state) {
        if (state == 1) {
            long now = System.currentTimeMillis() / 1000;
            activity.setLastResumeSeconds(now);
            if (activity.getStartTime() == 0L) {
                activity.setStartTime(now);
            }
        } else if (state == 0 || state == 2) {
            activity.setLastResumeSeconds(0L);
        }
        return Unit.INSTANCE;
    }
}
