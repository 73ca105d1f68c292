/*
 * Opens the play page for one row of the hot ranking list. The activity and the row's bean are
 * captured when the row is bound. invoke passes that bean's id and title to
 * ShortVideoActivity2.ShortVideoRouter.openPlayDetail, together with a new StatMap.
 */
package com.lordarix.duanju.ui.activity;

import com.lordarix.duanju.melnetia.model.HotTheaterBean;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Tap on a row of the hot ranking page: plays the drama of that row. */
public final class TheaterHotActivity$initObserver$1$1$theaterList$1$2 implements Function0<Unit> {
    private final TheaterHotActivity activity;
    /**
     * Captured per row, so each tap opens the drama of the row it was created for, even after the
     * list is rebound.
     */
    private final HotTheaterBean bean;

    public TheaterHotActivity$initObserver$1$1$theaterList$1$2(TheaterHotActivity activity, HotTheaterBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public Unit invoke() {
        ShortVideoActivity2.ShortVideoRouter.openPlayDetail(bean.getId(), 34, bean.getTitle(), null, 0, 0, false,
                new stat.StatReporter.StatMap(), null);
        return Unit.INSTANCE;
    }
}
