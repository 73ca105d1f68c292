/*
 * Handles a tap on a theme cover in the normal sublist. It first reports a click event through a
 * callback built from the holder, item, theme and fragment, and then opens the item's playback
 * page. The navigation carries a separate report builder holding the fragment's report parameters
 * plus the theme id and the row's position, so the event and the opened page get their own
 * parameter sets.
 */
package com.lordarix.duanju.melnetia.view;

import android.view.View;

import tracker.EventTracker;
import report.PageInfo;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.melnetia.model.TabListNormalTheaterItemVM;
import com.lordarix.duanju.melnetia.model.TabListThemeVM;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

/**
 * All four values are captured at construction and used unchanged on every tap.
 */
public final class ThemeCoverClickListener implements View.OnClickListener {
    public final TabListNormalTheaterItemVM itemVM;
    public final BindingAdapter.BindingViewHolder holder;
    public final TabListThemeVM theme;
    public final TheaterSubListNormal3cFragment fragment;

    public ThemeCoverClickListener(BindingAdapter.BindingViewHolder bindingViewHolder, TabListNormalTheaterItemVM tabListNormalTheaterItemVM, TabListThemeVM tabListThemeVM,
                                                  TheaterSubListNormal3cFragment theaterSubListNormal3cFragment) {
        this.itemVM = tabListNormalTheaterItemVM;
        this.fragment = theaterSubListNormal3cFragment;
        this.theme = tabListThemeVM;
        this.holder = bindingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TabListNormalTheaterItemVM tabListNormalTheaterItemVM = this.itemVM;
        TheaterSubListNormal3cFragment theaterSubListNormal3cFragment = this.fragment;
        TabListThemeVM tabListThemeVM = this.theme;
        BindingAdapter.BindingViewHolder bindingViewHolder = this.holder;
        String page = PageInfo.currentPage("");
        TheaterSubListNormal3cFragment$bindThemeData$2$1$1$3$1 reportCallback = new TheaterSubListNormal3cFragment$bindThemeData$2$1$1$3$1(bindingViewHolder, tabListNormalTheaterItemVM, tabListThemeVM, theaterSubListNormal3cFragment);
        EventTracker.report("page_theater_theme_cover_click", page, ActionType.EVENT_TYPE_CLICK, reportCallback);
        int id = tabListNormalTheaterItemVM.getId();
        EventTracker.ReportBuilder reportBuilder = new EventTracker.ReportBuilder();
        // The fragment appends its own report parameters first; theme_id and position are then put
        // with the value first and the literal name second.
        theaterSubListNormal3cFragment.appendReportParams(reportBuilder);
        reportBuilder.put(String.valueOf(tabListThemeVM.getThemeId()), "theme_id");
        // The reported position is one more than the holder's c() value, so 0 is sent as "1".
        reportBuilder.put(String.valueOf(bindingViewHolder.c() + 1), "position");
        // the last argument is the bit mask of parameters left at their defaults
        ShortVideoActivity2.ShortVideoRouter.openPlayDetail(id, 4, null, null, 0, 0, false, reportBuilder, null, 380);
    }
}
