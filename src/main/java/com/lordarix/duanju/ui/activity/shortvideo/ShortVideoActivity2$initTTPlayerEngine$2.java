package com.lordarix.duanju.ui.activity.shortvideo;

import com.lib.common.util.TimeDateUtils;
import com.lordarix.duanju.databinding.ItemVideoPlayBinding;
import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Progress callback of the play page's player: moves the shared seek bar and the time text, except
 * while the user drags the bar.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$2 implements Function4<TTVideoEngine, PlayItem, Integer, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$2(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Integer position, Integer duration) {
        ItemVideoPlayBinding controls = activity.getCurrentItem();
        if (controls == null || activity.isDragging()) {
            return Unit.INSTANCE;
        }
        int max = duration > 0 ? duration : engine.getDuration();
        if (max > 0) {
            controls.seekBar.setMax(max);
        }
        controls.seekBar.setProgress(position);
        controls.tvCurrentTime.setText(TimeDateUtils.formatDuration(position) + "/" + TimeDateUtils.formatDuration(max));
        return Unit.INSTANCE;
    }
}
