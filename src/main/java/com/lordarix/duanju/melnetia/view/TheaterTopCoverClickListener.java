/*
 * Handles a tap on a cover in the three-column list that has a top section. It logs and tracks the
 * click, posts it to the view model, stores the entrance and category name in ConfigPresenter, and
 * then opens the play detail screen with a report built from the fragment plus the item's
 * position. The entrance depends on the item's tab id: only an id of exactly 0 gives the selected
 * feed, while null or any other id gives the category feed.
 */
package com.lordarix.duanju.melnetia.view;

import android.util.Log;
import android.view.View;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.melnetia.model.TabListNormal3cWithTopItemVM;
import com.lordarix.duanju.melnetia.viewmodel.TheaterSubListNormal3cWithTopViewModel;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

import intrinsics.Intrinsics;
import tracker.EventTracker;
import report.PageInfo;

public final class TheaterTopCoverClickListener implements View.OnClickListener {
    public final TheaterSubListNormal3cWithTopFragment fragment;
    public final TabListNormal3cWithTopItemVM item;
    public final BindingAdapter.BindingViewHolder viewHolder;

    /**
     * The parameters come in the order holder, item, fragment, which differs from the field order,
     * so callers must pass them that way.
     */
    public TheaterTopCoverClickListener(BindingAdapter.BindingViewHolder bindingViewHolder, TabListNormal3cWithTopItemVM tabListNormal3cWithTopItemVM, TheaterSubListNormal3cWithTopFragment theaterSubListNormal3cWithTopFragment) {
        this.fragment = theaterSubListNormal3cWithTopFragment;
        this.item = tabListNormal3cWithTopItemVM;
        this.viewHolder = bindingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TheaterSubListNormal3cWithTopFragment theaterSubListNormal3cWithTopFragment = this.fragment;
        TabListNormal3cWithTopItemVM tabListNormal3cWithTopItemVM = this.item;
        BindingAdapter.BindingViewHolder bindingViewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(theaterSubListNormal3cWithTopFragment, "this$0");
        Intrinsics.checkNotNullParameter(tabListNormal3cWithTopItemVM, "$item");
        Intrinsics.checkNotNullParameter(bindingViewHolder, "$this_onBind");
        Log.i("lordaRixLog", "点击封面");
        EventTracker.track("page_vip_hot_play_click", PageInfo.buildPage(""), ActionType.EVENT_TYPE_CLICK, new TheaterSubListNormal3cWithTopFragment$initRV$2$1$5$1(tabListNormal3cWithTopItemVM, theaterSubListNormal3cWithTopFragment));
        TheaterSubListNormal3cWithTopViewModel viewModel = theaterSubListNormal3cWithTopFragment.getViewModel();
        Integer tab_id = tabListNormal3cWithTopItemVM.getTab_id();
        // For example, a tab_id of 0 gives "home_selected_feed", while 3 or null gives
        // "home_category_feed". The same test is repeated below for ConfigPresenter, so the two
        // must be changed together or the posted entrance and the stored entrance will disagree.
        String entrance = (tab_id == null || tab_id.intValue() != 0) ? "home_category_feed" : "home_selected_feed";
        // The argument order differs from the plain cover listener. Here the third argument is the
        // holder's c() value plus one and the fourth is the tab name. A null tab name becomes the
        // text "null" through String.valueOf, both here and in setCategoryName below.
        viewModel.postClickCover(entrance, String.valueOf(tabListNormal3cWithTopItemVM.getId()), String.valueOf(bindingViewHolder.c() + 1), String.valueOf(tabListNormal3cWithTopItemVM.getTab_name()));
        Integer entranceTabId = tabListNormal3cWithTopItemVM.getTab_id();
        ConfigPresenter.setEntrance((entranceTabId == null || entranceTabId.intValue() != 0) ? "home_category_feed" : "home_selected_feed");
        ConfigPresenter.setCategoryName(String.valueOf(tabListNormal3cWithTopItemVM.getTab_name()));
        int id = tabListNormal3cWithTopItemVM.getId();
        String showId = tabListNormal3cWithTopItemVM.getShowId();
        // The report is assembled as in the plain cover listener: the fragment's fields go in
        // first, then the item's event index under "position".
        EventTracker.ReportBuilder reportBuilder = new EventTracker.ReportBuilder();
        theaterSubListNormal3cWithTopFragment.fillReport(reportBuilder);
        reportBuilder.put(String.valueOf(tabListNormal3cWithTopItemVM.getEventIndex()), "position");
        ShortVideoActivity2.ShortVideoRouter.openPlayDetail(id, 56, (String) null, (String) null, 0, 0, false, reportBuilder, showId, 124);
    }
}
