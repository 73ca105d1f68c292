package com.lordarix.duanju.ui.activity.shortvideo;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.Error;

import app.ads.PlayItem;
import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Error callback of the play page's player: the error is logged, and on the expired-url code
 * (-499897) the page swaps in fresh play urls and resumes from the current position.
 */
public final class ShortVideoActivity2$initTTPlayerEngine$6 implements Function3<TTVideoEngine, PlayItem, Error, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initTTPlayerEngine$6(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(TTVideoEngine engine, PlayItem item, Error error) {
        CommonUtils.logXError(error, "TTVideoEngineMyLog");
        if (error != null && error.code == -499897) {
            activity.checkVideoSourceExpired(true, activity.getVideoPlayer().getCurrentPosition());
        }
        return Unit.INSTANCE;
    }
}
