/*
 * Handles a tap on a theater cover in the normal three-column sub-list. It sets the entrance to
 * the selected home feed, reports the click to the fragment's view model and to the event tracker,
 * and then opens the play detail screen for the tapped item. The fragment, item and view holder
 * are captured when the listener is built and read again on every click, so the item must be a
 * TabListNormalTheaterItemVM or the cast fails.
 */
package com.lordarix.duanju.melnetia.view;

import android.view.View;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.log.ActionType;
import com.lordarix.duanju.melnetia.model.TabListNormalTheaterItemVM;
import com.lordarix.duanju.melnetia.viewmodel.TheaterSubListNormal3cViewModel;
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

import intrinsics.Intrinsics;
import tracker.EventTracker;
import report.PageInfo;

public final class TheaterCoverClickListener implements View.OnClickListener {
    public final TheaterSubListNormal3cFragment fragment;
    public final Object item;
    public final BindingAdapter.BindingViewHolder viewHolder;

    public TheaterCoverClickListener(TheaterSubListNormal3cFragment theaterSubListNormal3cFragment, Object obj, BindingAdapter.BindingViewHolder bindingViewHolder) {
        this.fragment = theaterSubListNormal3cFragment;
        this.item = obj;
        this.viewHolder = bindingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TheaterSubListNormal3cFragment fragment = this.fragment;
        Object obj = this.item;
        BindingAdapter.BindingViewHolder viewHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(obj, "$item");
        Intrinsics.checkNotNullParameter(viewHolder, "$this_onBind");
        ConfigPresenter.setEntrance("home_selected_feed");
        TabListNormalTheaterItemVM tabListNormalTheaterItemVM = (TabListNormalTheaterItemVM) obj;
        TheaterSubListNormal3cViewModel viewModel = fragment.getViewModel();
        String itemId = String.valueOf(tabListNormalTheaterItemVM.getId());
        // The third argument is always "1". The fourth is one more than the value the holder's c()
        // returns, so a c() of 0 is sent as "1" and 4 is sent as "5".
        viewModel.postClickCover("home_selected_feed", itemId, "1", String.valueOf(viewHolder.c() + 1));
        EventTracker.track("page_theater_cover_title_click", PageInfo.buildPage(""), ActionType.EVENT_TYPE_CLICK, new TheaterSubListNormal3cFragment$initRV$2$1$2$1(fragment, obj));
        int id = tabListNormalTheaterItemVM.getId();
        String showId = tabListNormalTheaterItemVM.getShowId();
        EventTracker.ReportBuilder reportBuilder = new EventTracker.ReportBuilder();
        // The fragment fills the builder first, then the item's event index is added under
        // "position". The finished builder travels with the route call, so anything the detail
        // screen reports carries both sets of fields.
        fragment.fillReport(reportBuilder);
        reportBuilder.put(String.valueOf(tabListNormalTheaterItemVM.getEventIndex()), "position");
        ShortVideoActivity2.ShortVideoRouter.openPlayDetail(id, 5, (String) null, (String) null, 0, 0, false, reportBuilder, showId, 124);
    }
}
