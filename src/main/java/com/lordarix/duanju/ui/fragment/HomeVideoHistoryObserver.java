/*
 * Observes two LiveData streams for the watch-history fragment, picked by type. Type 0 shows the
 * empty state when true arrives. Any other type takes a page of HistoryBean items, appends them to
 * the fragment's items list, inserts two section title objects before the first recent and first
 * older entry, and redraws the RecyclerView. The titles are checked with contains before
 * insertion, so each appears at most once in the list.
 */
package com.lordarix.duanju.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import activity.AppHelper;

import helper.StatusViewHelper;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.data.response.HistoryBean;
import com.lordarix.duanju.databinding.FragmentHomeVideoHistoryBinding;
import com.lordarix.duanju.ui.view.statusview.StatusView;
import com.lordarix.duanju.ui.viewmodel.CollectTabFragmentViewModel;
import com.lordarix.duanju.ui.viewmodel.HomeVideoHistoryViewModel;

import ha.f_2;

import java.util.Iterator;
import java.util.List;

/** 按 type 分派：0 为空数据状态，其余为观看历史列表刷新。 */
public final class HomeVideoHistoryObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final HomeVideoHistoryFragment fragment;

    public HomeVideoHistoryObserver(HomeVideoHistoryFragment homeVideoHistoryFragment, int type) {
        this.type = type;
        this.fragment = homeVideoHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeVideoHistoryFragment homeVideoHistoryFragment = this.fragment;
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                f_2.f(homeVideoHistoryFragment, "this$0");
                f_2.e(bool, "it");
                // Only true is handled; the parent CollectTabFragmentViewModel's isLoading is set
                // to true alongside the empty view, and false changes nothing.
                if (bool.booleanValue()) {
                    ((CollectTabFragmentViewModel) homeVideoHistoryFragment.parentViewModel.getValue()).isLoading.setValue(Boolean.TRUE);
                    StatusView statusView = ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).statusView;
                    statusView.showEmpty("暂无最近观看");
                    StatusViewHelper.setClickAction(statusView, new HomeVideoHistoryFragment$initObserver$2$1$1(homeVideoHistoryFragment));
                    return;
                }
                return;
            default:
                List list = (List) obj;
                f_2.f(homeVideoHistoryFragment, "this$0");
                // Set on every emission, including an empty or null page.
                homeVideoHistoryFragment.isPageVisible = true;
                HomeVideoHistoryViewModel homeVideoHistoryViewModel = (HomeVideoHistoryViewModel) homeVideoHistoryFragment.getViewModel();
                // While the view model is refreshing, the previous items are dropped first so the
                // new page replaces the list instead of being appended to it.
                if (homeVideoHistoryViewModel.refreshing) {
                    RecyclerView recyclerView = ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).rvVideo;
                    f_2.e(recyclerView, "binding.rvVideo");
                    AppHelper.getBindingAdapter(recyclerView).v.clear();
                    homeVideoHistoryFragment.items.clear();
                }
                // A null or empty page stops here, leaving the status view and the adapter as they
                // were.
                if (list != null && !list.isEmpty()) {
                    ((CollectTabFragmentViewModel) homeVideoHistoryFragment.parentViewModel.getValue()).isLoading.setValue(Boolean.FALSE);
                    f_2.e(list, "history");
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        HistoryBean historyBean = (HistoryBean) it.next();
                        RecyclerView recyclerView2 = ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).rvVideo;
                        f_2.e(recyclerView2, "binding.rvVideo");
                        // Beans get setEdit(true) when the adapter's u flag is set at the moment
                        // they are added.
                        if (AppHelper.getBindingAdapter(recyclerView2).u) {
                            historyBean.setEdit(true);
                        }
                        homeVideoHistoryFragment.items.add(historyBean);
                    }
                    int lastThreeDayIndex = -1;
                    // The older-section title goes before the first HistoryBean whose
                    // last_three_day is false; non-bean entries and recent beans are counted past.
                    // If no older bean exists, the index becomes -1 and nothing is inserted.
                    if (!homeVideoHistoryFragment.items.contains(homeVideoHistoryFragment.earlierTitle)) {
                        List<Object> list2 = homeVideoHistoryFragment.items;
                        Iterator<Object> it2 = list2.iterator();
                        int earlierIndex = 0;
                        while (true) {
                            if (it2.hasNext()) {
                                Object next = it2.next();
                                if (!(next instanceof HistoryBean && !((HistoryBean) next).getLast_three_day())) {
                                    earlierIndex++;
                                    continue;
                                }
                            } else {
                                earlierIndex = -1;
                            }
                            if (earlierIndex >= 0) {
                                list2.add(earlierIndex, homeVideoHistoryFragment.earlierTitle);
                            }
                            break;
                        }
                    }
                    // The recent-section title goes before the first bean with last_three_day
                    // true; this search runs after the first insert, so its index already accounts
                    // for it. For example [A recent, B recent, C older] first becomes [A, B, older
                    // title, C], then [recent title, A, B, older title, C].
                    if (!homeVideoHistoryFragment.items.contains(homeVideoHistoryFragment.lastThreeDayTitle)) {
                        List<Object> list3 = homeVideoHistoryFragment.items;
                        Iterator<Object> it3 = list3.iterator();
                        int index = 0;
                        while (it3.hasNext()) {
                            Object next2 = it3.next();
                            if (next2 instanceof HistoryBean && ((HistoryBean) next2).getLast_three_day()) {
                                lastThreeDayIndex = index;
                                break;
                            }
                            index++;
                        }
                        if (lastThreeDayIndex >= 0) {
                            list3.add(lastThreeDayIndex, homeVideoHistoryFragment.lastThreeDayTitle);
                        }
                    }
                    ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).statusView.showContent();
                    // When the fragment's allSelected flag is on, b(true) is called again once the
                    // new rows are in the list.
                    if (homeVideoHistoryFragment.allSelected) {
                        RecyclerView recyclerView3 = ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).rvVideo;
                        f_2.e(recyclerView3, "binding.rvVideo");
                        BindingAdapter bindingAdapter3 = AppHelper.getBindingAdapter(recyclerView3);
                        bindingAdapter3.b(true);
                    }
                    RecyclerView recyclerView4 = ((FragmentHomeVideoHistoryBinding) homeVideoHistoryFragment.getBinding()).rvVideo;
                    f_2.e(recyclerView4, "binding.rvVideo");
                    // A full notifyDataSetChanged is used because one pass can add rows and title
                    // objects at several positions.
                    AppHelper.getBindingAdapter(recyclerView4).notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
