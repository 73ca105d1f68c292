/*
 * Observer for the theater fragment in which kind selects one of four reactions. Kind 0 receives a
 * pair of tab type and target and, for the theater page, moves the view pager to the tab whose
 * show type or id matches the target. Kind 1 rebuilds the hot-word marquee, and kind 2 reloads
 * tabs and page data. Any other kind either forwards a boolean to the main view model or refreshes
 * the drag layout, depending on the A/B test group.
 */
package app.melnetia.listener;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.lordarix.duanju.app.presenter.ABTestPresenter;
import com.lordarix.duanju.databinding.FragmentTheaterBinding;
import com.lordarix.duanju.melnetia.model.MelneTiaBean;
import com.lordarix.duanju.melnetia.view.TheaterFragment;
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel;
import com.lordarix.duanju.ui.activity.MainActivity;
import com.lordarix.duanju.ui.viewmodel.MainViewModel;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TheaterObserver implements Observer {
    public final int kind;
    public final TheaterFragment fragment;

    public TheaterObserver(int kind, TheaterFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                TheaterFragment fragment = this.fragment;
                Pair pair = (Pair) data;
                String it = (String) pair.component1();
                String it2 = (String) pair.component2();
                // Pairs addressed to any other main tab are ignored.
                if (Intrinsics.areEqual(it, MainActivity.MainTab.PAGE_THEATER.getType())) {
                    // A blank target counts as none and selects the first tab.
                    if (StringsKt.isBlank(it2)) {
                        it2 = null;
                    }
                    List<MelneTiaBean> list = fragment.tabBeans;
                    // An empty tab list counts as missing, so nothing is selected before tabs
                    // exist.
                    if (list == null || list.isEmpty()) {
                        list = null;
                    }
                    if (list != null) {
                        int intValue;
                        if (it2 != null && !StringsKt.isBlank(it2)) {
                            // match the tab by show type first, then by id
                            intValue = -1;
                            int index = 0;
                            // The comparison ignores case. If no show type matches, a second pass
                            // compares ids as text, so target "12" picks the first tab with id 12.
                            for (MelneTiaBean bean : list) {
                                if (StringsKt.equals(bean.getShow_type(), it2, true)) {
                                    intValue = index;
                                    break;
                                }
                                index++;
                            }
                            if (intValue == -1) {
                                index = 0;
                                for (MelneTiaBean bean : list) {
                                    if (StringsKt.equals(String.valueOf(bean.getId()), it2, true)) {
                                        intValue = index;
                                        break;
                                    }
                                    index++;
                                }
                            }
                        } else {
                            intValue = 0;
                        }
                        // With no match in either pass, the pager keeps its current page.
                        if (intValue != -1) {
                            ((FragmentTheaterBinding) fragment.getBinding()).viewPager.setCurrentItem(intValue, false);
                        }
                    }
                }
                return;
            }
            case 1: {
                TheaterFragment fragment = this.fragment;
                List list = (List) data;
                // A new factory is built and attached on every emission, and flipping restarts
                // even for an empty list.
                HotWordMarqueeFactory factory = new HotWordMarqueeFactory(fragment, fragment.getContext());
                factory.c(list);
                ((FragmentTheaterBinding) fragment.getBinding()).marqueeView.setMarqueeFactory(factory);
                ((FragmentTheaterBinding) fragment.getBinding()).marqueeView.startFlipping();
                // 8 is View.GONE and 0 is View.VISIBLE: an empty list hides the marquee and shows
                // the static search placeholder, otherwise the marquee replaces the placeholder.
                if (list.isEmpty()) {
                    ((FragmentTheaterBinding) fragment.getBinding()).marqueeView.setVisibility(8);
                    ((FragmentTheaterBinding) fragment.getBinding()).searchPlaceholder.setVisibility(0);
                    return;
                }
                ((FragmentTheaterBinding) fragment.getBinding()).marqueeView.setVisibility(0);
                ((FragmentTheaterBinding) fragment.getBinding()).searchPlaceholder.setVisibility(8);
                return;
            }
            case 2: {
                // The emitted value is ignored; each emission reloads tabs and page data.
                TheaterFragment fragment = this.fragment;
                ((TheaterViewModel) fragment.getViewModel()).loadTabAndPageData();
                Log.i("lordaRixLog", "initData loadTabAndPageData TheaterTabsConfigBean");
                return;
            }
            default: {
                TheaterFragment fragment = this.fragment;
                Boolean it6 = (Boolean) data;
                // In the test group the boolean goes to the main view model's flagLiveData;
                // otherwise the value is ignored and the drag layout is recomputed.
                if (ABTestPresenter.isTestGroup()) {
                    ((MainViewModel) fragment.mainViewModel.getValue()).flagLiveData.setValue(it6);
                    return;
                } else {
                    fragment.updateDragLayout();
                    return;
                }
            }
        }
    }
}
