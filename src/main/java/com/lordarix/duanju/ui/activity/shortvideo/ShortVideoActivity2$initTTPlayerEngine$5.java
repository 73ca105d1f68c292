package com.lordarix.duanju.ui.activity.shortvideo;

import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Load-state callback of the play page's player (0 unknown, 1 playable, 2 stalled, 3 error): a
 * source that becomes playable while the page is not resumed is paused, so it never plays in the
 * background; a load error shows the page's error view.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$5 implements Function3<TTVideoEngine, PlayItem, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$5(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Integer state) {
        if (state == 1) {
            if (!activity.isResume()) {
                activity.getVideoPlayer().pause();
            }
        } else if (state == 3) {
            activity.getBinding().statusView.showError(null);
        }
        return Unit.INSTANCE;
    }
}
