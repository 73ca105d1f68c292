package com.lordarix.duanju.ui.activity.shortvideo;

import com.lib.common.util.TimeDateUtils;
import com.lordarix.duanju.databinding.ItemVideoPlayBinding;
import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Prepared callback of the play page's player (the manager calls it on each time update once the
 * engine knows its length): the shared seek bar takes the engine duration as its range.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$1 implements Function3<TTVideoEngine, PlayItem, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$1(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Integer startUp) {
        ItemVideoPlayBinding controls = activity.getCurrentItem();
        int duration = engine.getDuration();
        if (controls != null && duration > 0 && controls.seekBar.getMax() != duration) {
            controls.seekBar.setMax(duration);
            controls.tvCurrentTime.setText(TimeDateUtils.formatDuration(engine.getCurrentPlaybackTime())
                    + "/" + TimeDateUtils.formatDuration(duration));
        }
        return Unit.INSTANCE;
    }
}
