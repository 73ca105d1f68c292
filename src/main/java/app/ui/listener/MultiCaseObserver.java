/*
 * One LiveData observer type serving twelve fragments. Each kind value casts fragment to a fixed
 * concrete fragment class and casts the update value to the type that branch expects, so a kind
 * paired with the wrong fragment or value fails with ClassCastException. Kinds 0, 2, 3, 4, 5, 9
 * and the default take a Pair of Booleans and end a refresh or load-more on a refresh layout. Kind
 * 1 toggles collect tab views, kind 6 applies a welfare jump config, kinds 7 and 8 push lists into
 * adapters, and kind 10 shows an empty state.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import activity.AppHelper;

import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.data.response.WelfareJumpConfig;
import com.lordarix.duanju.databinding.FragmentCollectBookBinding;
import com.lordarix.duanju.databinding.FragmentCollectTabBinding;
import com.lordarix.duanju.databinding.FragmentCollectTheaterBinding;
import com.lordarix.duanju.databinding.FragmentHomeVideoHistoryBinding;
import com.lordarix.duanju.databinding.FragmentKbconsumerhistoryBinding;
import com.lordarix.duanju.databinding.FragmentKbgethistoryBinding;
import com.lordarix.duanju.databinding.FragmentMeBinding;
import com.lordarix.duanju.databinding.FragmentMineAppointmentBinding;
import com.lordarix.duanju.databinding.FragmentMineCollectBookBinding;
import com.lordarix.duanju.databinding.FragmentMineCollectTheaterBinding;
import com.lordarix.duanju.databinding.FragmentMineIncomeGoldBinding;
import com.lordarix.duanju.databinding.FragmentMineLikeitBinding;
import com.lordarix.duanju.ui.fragment.BaseFragment;
import com.lordarix.duanju.ui.fragment.CollectBookFragment;
import com.lordarix.duanju.ui.fragment.CollectTabFragment;
import com.lordarix.duanju.ui.fragment.CollectTheaterFragment;
import com.lordarix.duanju.ui.fragment.HomeVideoHistoryFragment;
import com.lordarix.duanju.ui.fragment.KbConsumerHistoryFragment;
import com.lordarix.duanju.ui.fragment.KbGetHistoryFragment;
import com.lordarix.duanju.ui.fragment.MeFragment;
import com.lordarix.duanju.ui.fragment.MineAppointmentFragment;
import com.lordarix.duanju.ui.fragment.MineCollectBookFragment;
import com.lordarix.duanju.ui.fragment.MineCollectTheaterFragment;
import com.lordarix.duanju.ui.fragment.MineIncomeGoldFragment;
import com.lordarix.duanju.ui.fragment.MineLikeItFragment;
import com.lordarix.duanju.ui.viewmodel.MineCollectBookViewModel;

import entity.CollectBookItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

/** Observer shared by several fragments; {@code kind} selects which fragment's handler runs. */
public final class MultiCaseObserver implements Observer {
    /**
     * Valid branches are 0 to 10; every other value, including negatives, runs the
     * MineLikeItFragment branch.
     */
    public final int kind;
    /**
     * Held as BaseFragment and downcast in each branch; the constructor does not check that it
     * matches kind.
     */
    public final BaseFragment fragment;

    public MultiCaseObserver(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                Pair pair = (Pair) o;
                CollectBookFragment fragment = (CollectBookFragment) this.fragment;
                // When first is true, both Pair halves go to finish(); when it is false, only
                // load-more is ended with true. For example, (true, false) calls finish(true,
                // false).
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((FragmentCollectBookBinding) fragment.getBinding()).refreshLayout.finish((Boolean) pair.getFirst(), (Boolean) pair.getSecond());
                } else {
                    ((FragmentCollectBookBinding) fragment.getBinding()).refreshLayout.finishLoadMore(true);
                }
                return;
            }

            case 1: {
                CollectTabFragment fragment = (CollectTabFragment) this.fragment;
                Boolean isVisible = (Boolean) o;
                // On page index 1, a true value hides the edit button as invisible, so it keeps
                // its space. On any other page, a true value shows emptyView. A false value does
                // nothing on either path, and a null one throws on unboxing.
                if (((FragmentCollectTabBinding) fragment.getBinding()).viewPager.getCurrentItem() == 1) {
                    if (isVisible) {
                        AppHelper.setViewVisibleOrInvisible(((FragmentCollectTabBinding) fragment.getBinding()).editButton, false);
                        return;
                    }
                }
                if (isVisible) {
                    AppHelper.setViewVisibleOrGone(((FragmentCollectTabBinding) fragment.getBinding()).emptyView, true);
                    return;
                }
                return;
            }

            case 2: {
                Pair pair = (Pair) o;
                CollectTheaterFragment fragment = (CollectTheaterFragment) this.fragment;
                // Same Pair handling as kind 0, applied to the collected theater list's refresh
                // layout.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((FragmentCollectTheaterBinding) fragment.getBinding()).refreshLayout.finish((Boolean) pair.getFirst(), (Boolean) pair.getSecond());
                } else {
                    ((FragmentCollectTheaterBinding) fragment.getBinding()).refreshLayout.finishLoadMore(true);
                }
                return;
            }

            case 3: {
                Pair pair = (Pair) o;
                HomeVideoHistoryFragment fragment = (HomeVideoHistoryFragment) this.fragment;
                // On success setNoMoreData(false) is called before finish(true, second). On
                // failure only finishRefresh(true) runs, unlike kinds 0 and 2, which end
                // load-more.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).refreshLayout.setNoMoreData(false);
                    ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).refreshLayout.finish(true, (Boolean) pair.getSecond());
                } else {
                    ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).refreshLayout.finishRefresh(true);
                }
                return;
            }

            case 4: {
                Pair pair = (Pair) o;
                KbConsumerHistoryFragment fragment = (KbConsumerHistoryFragment) this.fragment;
                // Kinds 4, 5 and 9 pass a literal true to finish(), which equals pair.getFirst()
                // inside this branch.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((FragmentKbconsumerhistoryBinding) fragment.getBinding()).refreshLayout.finish(true, (Boolean) pair.getSecond());
                } else {
                    ((FragmentKbconsumerhistoryBinding) fragment.getBinding()).refreshLayout.finishLoadMore(true);
                }
                return;
            }

            case 5: {
                Pair pair = (Pair) o;
                KbGetHistoryFragment fragment = (KbGetHistoryFragment) this.fragment;
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((FragmentKbgethistoryBinding) fragment.getBinding()).refreshLayout.finish(true, (Boolean) pair.getSecond());
                } else {
                    ((FragmentKbgethistoryBinding) fragment.getBinding()).refreshLayout.finishLoadMore(true);
                }
                return;
            }

            case 6: {
                WelfareJumpConfig welfareJumpConfig = (WelfareJumpConfig) o;
                MeFragment fragment = (MeFragment) this.fragment;
                // Both route URLs are stored before the image check, so they are kept even when
                // the welfare image ends up hidden.
                fragment.welfareRoutes = new Pair<>(welfareJumpConfig.getTop_route_url(), welfareJumpConfig.getBottom_route_url());
                String bottom_img_url = welfareJumpConfig.getBottom_img_url();
                // A null or empty bottom image URL hides ivWelfare as gone; otherwise the image is
                // loaded into it first and then it is made visible.
                if (bottom_img_url == null || bottom_img_url.length() == 0) {
                    AppHelper.setViewVisibleOrGone(((FragmentMeBinding) fragment.getBinding()).ivWelfare, false);
                } else {
                    AppHelper.loadImageSized(((FragmentMeBinding) fragment.getBinding()).ivWelfare, welfareJumpConfig.getBottom_img_url(), 2131231247, 4);
                    AppHelper.setViewVisibleOrGone(((FragmentMeBinding) fragment.getBinding()).ivWelfare, true);
                }
                return;
            }

            case 7: {
                Collection collection = (List) o;
                MineAppointmentFragment fragment = (MineAppointmentFragment) this.fragment;
                // A null or empty list changes nothing: the state layout is not switched and the
                // adapter keeps its old models.
                if (!(collection == null || collection.isEmpty())) {
                    ((FragmentMineAppointmentBinding) fragment.getBinding()).stateLayout.showContent();
                    BindingAdapter bindingAdapter = fragment.adapter;
                    if (bindingAdapter != null) {
                        // A mutable copy of the list is handed to m(); a null adapter skips this
                        // step, but showContent() has already run.
                        bindingAdapter.m(kotlin.collections.CollectionsKt.toMutableList(collection));
                    }
                }
                return;
            }

            case 8: {
                List list = (List) o;
                MineCollectBookFragment fragment = (MineCollectBookFragment) this.fragment;
                // During a refresh, the adapter's v, fragment.items and the view are cleared
                // first, so the new page replaces the old rows instead of being appended.
                if (((MineCollectBookViewModel) fragment.getViewModel()).refreshing) {
                    RecyclerView recyclerView = ((FragmentMineCollectBookBinding) fragment.getBinding()).rvCollectList;
                    AppHelper.getBindingAdapter(recyclerView).v.clear();
                    fragment.items.clear();
                    AppHelper.getBindingAdapter(recyclerView).notifyDataSetChanged();
                }
                // A null or empty list adds nothing, and this block sends no notify call.
                if (!(list == null || list.isEmpty())) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        CollectBookItem collectBookItem = (CollectBookItem) it.next();
                        RecyclerView recyclerView2 = ((FragmentMineCollectBookBinding) fragment.getBinding()).rvCollectList;
                        // new items follow the adapter's current select mode
                        if (AppHelper.getBindingAdapter(recyclerView2).u) {
                            collectBookItem.selected = true;
                        }
                        fragment.items.add(collectBookItem);
                    }
                    ((FragmentMineCollectBookBinding) fragment.getBinding()).stateLayout.showContent();
                    // isSelectMode is the fragment's own flag, separate from the adapter's u; when
                    // it is set, b(true) is called on the adapter before the final notify.
                    if (fragment.isSelectMode) {
                        RecyclerView recyclerView3 = ((FragmentMineCollectBookBinding) fragment.getBinding()).rvCollectList;
                        BindingAdapter adapter = AppHelper.getBindingAdapter(recyclerView3);
                        adapter.b(true);
                    }
                    RecyclerView recyclerView4 = ((FragmentMineCollectBookBinding) fragment.getBinding()).rvCollectList;
                    // A single notifyDataSetChanged redraws after the whole batch has been added,
                    // rather than once per item.
                    AppHelper.getBindingAdapter(recyclerView4).notifyDataSetChanged();
                }
                return;
            }

            case 9: {
                Pair pair = (Pair) o;
                MineCollectTheaterFragment fragment = (MineCollectTheaterFragment) this.fragment;
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    ((FragmentMineCollectTheaterBinding) fragment.getBinding()).refreshLayout.finish(true, (Boolean) pair.getSecond());
                } else {
                    ((FragmentMineCollectTheaterBinding) fragment.getBinding()).refreshLayout.finishLoadMore(true);
                }
                return;
            }

            case 10: {
                MineIncomeGoldFragment fragment = (MineIncomeGoldFragment) this.fragment;
                ((FragmentMineIncomeGoldBinding) fragment.getBinding()).stateLayout.showEmpty("暂无记录");
                return;
            }

            default: {
                Pair pair2 = (Pair) o;
                MineLikeItFragment fragment = (MineLikeItFragment) this.fragment;
                // On success both Pair halves go to finish(); on failure only the refresh is
                // ended, and showEmpty is reset to false.
                if (((Boolean) pair2.getFirst()).booleanValue()) {
                    ((FragmentMineLikeitBinding) fragment.getBinding()).refreshLayout.finish((Boolean) pair2.getFirst(), (Boolean) pair2.getSecond());
                    return;
                } else {
                    ((FragmentMineLikeitBinding) fragment.getBinding()).refreshLayout.finishRefresh(true);
                    fragment.showEmpty = false;
                    return;
                }
            }
        }
    }
}
