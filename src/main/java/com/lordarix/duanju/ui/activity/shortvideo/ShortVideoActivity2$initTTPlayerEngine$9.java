package com.lordarix.duanju.ui.activity.shortvideo;

import android.view.View;

import com.ss.ttvideoengine.TTVideoEngine;

import app.ads.PlayItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * First-frame callback of the play page's player: the manager hides the player container while a
 * new episode prepares, so the first frame shows it again and ends any loading view.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$9 implements Function2<TTVideoEngine, PlayItem, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$9(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item) {
        activity.getBinding().flPlayer.setVisibility(View.VISIBLE);
        activity.getBinding().statusView.showContent();
        return Unit.INSTANCE;
    }
}
