package com.lordarix.duanju.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import report.PageInfo;
import tracker.EventTracker;

/**
 * The parameters of the privacy popup's show report (PrivacyDialogShowListener): the page it shows
 * on.
 */
public final class LoginCheckPrivacyDialog$onCreate$2$1 implements Function1<EventTracker.ReportBuilder, Unit> {
    public static final LoginCheckPrivacyDialog$onCreate$2$1 INSTANCE = new LoginCheckPrivacyDialog$onCreate$2$1();

    @Override
    public Unit invoke(EventTracker.ReportBuilder builder) {
        builder.add(PageInfo.getPageName(""), "page");
        return Unit.INSTANCE;
    }
}
