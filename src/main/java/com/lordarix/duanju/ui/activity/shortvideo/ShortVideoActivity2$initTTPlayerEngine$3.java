package com.lordarix.duanju.ui.activity.shortvideo;

import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Completion callback of the play page's player: the episode has ended, so the page moves on
 * (next episode, or the recommendation pop after the last one; see onCompletion).
 */
public final class ShortVideoActivity2$initTTPlayerEngine$3 implements Function3<TTVideoEngine, PlayItem, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$3(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Integer event) {
        activity.onCompletion();
        return Unit.INSTANCE;
    }
}
