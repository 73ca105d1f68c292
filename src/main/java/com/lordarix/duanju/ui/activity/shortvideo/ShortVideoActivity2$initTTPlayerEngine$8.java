package com.lordarix.duanju.ui.activity.shortvideo;

import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Source-expired callback of the play page's player: the page swaps in fresh play urls and resumes
 * from the position the engine had reached.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$8 implements Function3<TTVideoEngine, PlayItem, Integer, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$8(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Integer position) {
        activity.checkVideoSourceExpired(false, position);
        return Unit.INSTANCE;
    }
}
