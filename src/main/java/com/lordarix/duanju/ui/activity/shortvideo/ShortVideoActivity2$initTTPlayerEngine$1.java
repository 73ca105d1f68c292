package com.lordarix.duanju.ui.activity.shortvideo;

import com.lib.common.util.TimeDateUtils;
import com.lordarix.duanju.databinding.ItemVideoPlayBinding;
import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Time-update callback of the play page's player (the manager's onPrepared, called on each
 * playback time update): moves the shared seek bar and the time text, except while the user drags
 * the bar.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$1 implements Function3<TTVideoEngine, PlayItem, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$1(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Integer position) {
        ItemVideoPlayBinding controls = activity.getCurrentItem();
        int duration = engine.getDuration();
        if (controls == null || activity.isDragging()) {
            return Unit.INSTANCE;
        }
        if (duration > 0) {
            controls.seekBar.setMax(duration);
        }
        controls.seekBar.setProgress(position);
        controls.tvCurrentTime.setText(TimeDateUtils.formatDuration(position) + "/" + TimeDateUtils.formatDuration(duration));
        return Unit.INSTANCE;
    }
}
