/*
 * Handles emissions for four theater list screens and picks the behaviour by the mode given at
 * construction. Each mode casts the stored fragment to its own fragment class, so pairing a mode
 * with the wrong fragment throws ClassCastException. Mode 0 turns a tab config's hot_rank entries
 * into HotRankItem rows, each with a 1-based rank, label titles and a shortened heat figure, and
 * installs a fresh adapter holding them on the hot list. Modes 1 and 2 stop scrolling, jump to the
 * top and call refreshData, but only while the fragment is showing. Any other mode reads the value
 * as a Boolean and drives the sublist's refresh layout.
 */
package com.lordarix.duanju.melnetia.view;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.databinding.FragmentTheaterHotBinding;
import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding;
import com.lordarix.duanju.melnetia.model.HotLabelBean;
import com.lordarix.duanju.melnetia.model.HotTheaterBean;
import com.lordarix.duanju.melnetia.model.TheaterHotTabConfigBeans;
import com.lordarix.duanju.melnetia.viewmodel.HotListViewModel;
import com.lordarix.duanju.ui.adapter.HotRankListAdapter;
import com.lordarix.duanju.ui.fragment.BaseFragment;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import hotlist.HotRankItem;
import kotlin.collections.EmptyList;

import tasks.NoMoreDataRunnable;

/**
 * The emitted value's expected type also depends on mode: TheaterHotTabConfigBeans for 0, ignored
 * for 1 and 2, and Boolean for any other value.
 */
public final class TheaterListObserver implements Observer {
    public final BaseFragment fragment;
    public final int mode;

    public TheaterListObserver(BaseFragment baseFragment, int mode) {
        this.mode = mode;
        this.fragment = baseFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        BaseFragment baseFragment = this.fragment;
        switch (mode) {
            case 0:
                TheaterHotFragment theaterHotFragment = (TheaterHotFragment) baseFragment;
                TheaterHotTabConfigBeans theaterHotTabConfigBeans = (TheaterHotTabConfigBeans) obj;
                Log.i("lordaRixLog", "initObserver");
                // A null config or a null hot_rank builds no list and leaves any earlier adapter
                // in place, yet the two refreshLayout calls after this block still run.
                if (theaterHotTabConfigBeans != null) {
                    Iterable<HotTheaterBean> hot_rank = theaterHotTabConfigBeans.getHot_rank();
                    if (hot_rank != null) {
                        ArrayList arrayList = new ArrayList(x9.j_2.T0(hot_rank));
                        int index = 0;
                        for (Object element : hot_rank) {
                            // rank is the 1-based position turned into rank text, so the first
                            // entry gets "1" and the second gets "2".
                            int rank = index + 1;
                            if (index < 0) {
                                a6.a_2.I0();
                                throw null;
                            }
                            HotTheaterBean hotTheaterBean = (HotTheaterBean) element;
                            int id = hotTheaterBean.getId();
                            String title = hotTheaterBean.getTitle();
                            String cover_url = hotTheaterBean.getCover_url();
                            String introduction = hotTheaterBean.getIntroduction();
                            // Missing introductions and label titles become empty strings, and
                            // missing labels become an empty list, so HotRankItem gets no null for
                            // these three; title and cover_url are passed as they are.
                            String str = introduction == null ? "" : introduction;
                            String rankText = String.valueOf(rank);
                            Iterable<HotLabelBean> labels = hotTheaterBean.getLabels();
                            List labelTitles;
                            if (labels != null) {
                                ArrayList titles = new ArrayList(x9.j_2.T0(labels));
                                labelTitles = titles;
                                for (HotLabelBean hotLabelBean : labels) {
                                    String label_title = hotLabelBean.getLabel_title();
                                    if (label_title == null) {
                                        label_title = "";
                                    }
                                    titles.add(label_title);
                                }
                            } else {
                                labelTitles = EmptyList.INSTANCE;
                            }
                            int hot = hotTheaterBean.getHot();
                            // Heat is cut down, not rounded, to one decimal place. Below 1000 it
                            // is printed as is (999 -> "999"). Below 10000 it is divided by 1000
                            // and given "k" (1234 -> "1.2k", 1000 -> "1.0k"). Below 100000000 it
                            // is divided by 10000 and given "w" (56789 -> "5.6w"). Larger values
                            // are divided by 100000000 and given the escaped suffix character
                            // (123456789 -> "1.2" plus that suffix).
                            String hotText = hot < 1000 ? String.valueOf(hot) : hot < 10000 ? new BigDecimal(hot).divide(new BigDecimal(1000), 1, RoundingMode.DOWN) + "k" : hot < 100000000 ? new BigDecimal(hot).divide(new BigDecimal(10000), 1, RoundingMode.DOWN) + "w" : new BigDecimal(hot).divide(new BigDecimal(100000000), 1, RoundingMode.DOWN) + "\u4ebf";
                            // Each row carries its own click handler, built from the fragment and
                            // that row's bean.
                            arrayList.add(new HotRankItem(id, title, cover_url, str, rankText, labelTitles, hotText, new TheaterHotFragment$initView$2$1$theaterList$1$2(theaterHotFragment, hotTheaterBean)));
                            index = rank;
                        }
                        FragmentTheaterHotBinding fragmentTheaterHotBinding = (FragmentTheaterHotBinding) theaterHotFragment.getBinding();
                        // Every emission that has a list creates a new layout manager and a new
                        // adapter instead of reusing the old ones.
                        fragmentTheaterHotBinding.rlHot.setLayoutManager(new LinearLayoutManager(theaterHotFragment.requireContext()));
                        RecyclerView recyclerView = ((FragmentTheaterHotBinding) theaterHotFragment.getBinding()).rlHot;
                        List list = arrayList;
                        // The adapter takes the fragment's rankType and the HotListViewModel from
                        // its Kotlin lazy holder, which creates the view model on first access.
                        HotRankListAdapter hotRankListAdapter = new HotRankListAdapter(theaterHotFragment.rankType, (HotListViewModel) theaterHotFragment.hotListViewModelLazy.getValue());
                        Log.i("lordaRixLog", "binding.rlHot.adapter theaterListSize " + list.size());
                        hotRankListAdapter.submitList(list);
                        recyclerView.setAdapter(hotRankListAdapter);
                    }
                }
                ((FragmentTheaterHotBinding) theaterHotFragment.getBinding()).refreshLayout.z(false);
                ((FragmentTheaterHotBinding) theaterHotFragment.getBinding()).refreshLayout.F(true, false);
                return;
            // Mode 1 acts only while the fragment is showing; otherwise the emission is dropped
            // and nothing on the screen changes.
            case 1:
                TheaterSubListNormal3cFragment theaterSubListNormal3cFragment = (TheaterSubListNormal3cFragment) baseFragment;
                if (theaterSubListNormal3cFragment.isShowing()) {
                    ((FragmentTheaterSublistBinding) theaterSubListNormal3cFragment.getBinding()).rv.stopScroll();
                    ((FragmentTheaterSublistBinding) theaterSubListNormal3cFragment.getBinding()).refreshLayout.l(true);
                    DirectionPreferenceRecyclerView directionPreferenceRecyclerView = ((FragmentTheaterSublistBinding) theaterSubListNormal3cFragment.getBinding()).rv;
                    // stopScroll runs first so that a scroll already in progress is halted before
                    // the jump to position 0, and refreshData is called only after that jump.
                    CommExtKt.scrollToPosition(directionPreferenceRecyclerView, 0, 0);
                    theaterSubListNormal3cFragment.refreshData();
                    return;
                }
                return;
            // Mode 2 repeats mode 1's steps for TheaterSubListNormal3cWithTopFragment, again only
            // while it is showing.
            case 2:
                TheaterSubListNormal3cWithTopFragment theaterSubListNormal3cWithTopFragment = (TheaterSubListNormal3cWithTopFragment) baseFragment;
                if (theaterSubListNormal3cWithTopFragment.isShowing()) {
                    ((FragmentTheaterSublistBinding) theaterSubListNormal3cWithTopFragment.getBinding()).rv.stopScroll();
                    ((FragmentTheaterSublistBinding) theaterSubListNormal3cWithTopFragment.getBinding()).refreshLayout.l(true);
                    DirectionPreferenceRecyclerView directionPreferenceRecyclerView2 = ((FragmentTheaterSublistBinding) theaterSubListNormal3cWithTopFragment.getBinding()).rv;
                    CommExtKt.scrollToPosition(directionPreferenceRecyclerView2, 0, 0);
                    theaterSubListNormal3cWithTopFragment.refreshData();
                    return;
                }
                return;
            default:
                TheaterSubListStaggered2cFragment theaterSubListStaggered2cFragment = (TheaterSubListStaggered2cFragment) baseFragment;
                // A null value here throws NullPointerException when it is unboxed at booleanValue
                // below.
                Boolean bool = (Boolean) obj;
                ((FragmentTheaterSublistBinding) theaterSubListStaggered2cFragment.getBinding()).refreshLayout.w(true);
                // Both branches call l(true) on the refresh layout. true then calls z(false) at
                // once, while false instead posts a NoMoreDataRunnable for the fragment to run 300
                // ms later.
                if (bool.booleanValue()) {
                    ((FragmentTheaterSublistBinding) theaterSubListStaggered2cFragment.getBinding()).refreshLayout.l(true);
                    ((FragmentTheaterSublistBinding) theaterSubListStaggered2cFragment.getBinding()).refreshLayout.z(false);
                    return;
                } else {
                    ((FragmentTheaterSublistBinding) theaterSubListStaggered2cFragment.getBinding()).refreshLayout.l(true);
                    ((FragmentTheaterSublistBinding) theaterSubListStaggered2cFragment.getBinding()).refreshLayout.postDelayed(new NoMoreDataRunnable(theaterSubListStaggered2cFragment), 300L);
                    return;
                }
        }
    }
}
