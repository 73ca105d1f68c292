/*
 * Switches the theater tab pager when a tab in MelneTiaLayout is tapped. It first sends a
 * top-classification click event that carries the tab data, then moves the layout's ViewPager2 to
 * the tab's index with no scroll animation. If the layout has no pager yet, only the event is
 * sent.
 */
package com.lordarix.duanju.melnetia.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import tracker.EventTracker;
import report.PageInfo;

import com.lordarix.duanju.log.ActionType;

import kotlin.jvm.internal.Intrinsics;

import tab.TheaterTabData;

/**
 * The fields are held as Object and cast back on click. They must be a MelneTiaLayout and a
 * TheaterTabData.
 */
public final class MelneTiaClickListener implements View.OnClickListener {
    /**
     * This page index is passed unchanged to setCurrentItem and is not range-checked here.
     */
    public final int index;
    public final Object tabData;
    public final Object tabLayout;

    public MelneTiaClickListener(MelneTiaLayout melneTiaLayout, int index, TheaterTabData melneTiaData) {
        this.tabLayout = melneTiaLayout;
        this.index = index;
        this.tabData = melneTiaData;
    }

    @Override
    public final void onClick(View view) {
        MelneTiaLayout melneTiaLayout = (MelneTiaLayout) this.tabLayout;
        int index = this.index;
        TheaterTabData melneTiaData = (TheaterTabData) this.tabData;
        Intrinsics.checkNotNullParameter(melneTiaLayout, "this$0");
        Intrinsics.checkNotNullParameter(melneTiaData, "$tabData");
        // Tracking runs before the pager moves, so the event is sent even when the pager is null.
        EventTracker.track("page_theater_top_classification_click", PageInfo.buildPage(""), ActionType.EVENT_TYPE_CLICK, new TheaterTabClickAction(melneTiaData));
        ViewPager2 viewPager2 = melneTiaLayout.viewPager;
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(index, false);
        }
    }
}
