package com.lordarix.duanju.ui.activity.shortvideo;

import com.lordarix.duanju.ui.view.statusview.StatusView;
import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Buffering callback of the play page's player: the page's loading view shows while the engine
 * stalls and goes away when it can play again.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$7 implements Function3<TTVideoEngine, PlayItem, Boolean, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$7(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Boolean isBuffering) {
        StatusView statusView = activity.getBinding().statusView;
        if (isBuffering) {
            statusView.showLoading();
        } else {
            statusView.showContent();
        }
        return Unit.INSTANCE;
    }
}
