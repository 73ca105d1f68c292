package com.lordarix.duanju.ui.activity.shortvideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tracker.EventTracker;

/**
 * Parameters of the "theater_open_state" report sent when an opened theater has no episodes:
 * theater id, the source (fromType 29 link_open, 99 walle, anything else link) and state list_failed.
 */
public final class ShortVideoActivity2$initObserver$12$1 implements Function1<EventTracker.ReportBuilder, Unit> {
    private final ShortVideoActivity2 activity;

    public ShortVideoActivity2$initObserver$12$1(ShortVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(EventTracker.ReportBuilder builder) {
        builder.put(activity.theaterId, "theater_id");
        String source;
        switch (activity.fromType) {
            case 29:
                source = "link_open";
                break;
            case 99:
                source = "walle";
                break;
            default:
                source = "link";
                break;
        }
        builder.put((Object) source, "source");
        builder.put((Object) "list_failed", "state");
        return Unit.INSTANCE;
    }
}
