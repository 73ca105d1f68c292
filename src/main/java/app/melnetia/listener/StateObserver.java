/*
 * LiveData observer reused across screens, where kind picks the branch and target is cast to the
 * screen type that branch expects. Kind 0 calls the rank list indicator's navigator, kinds 1 and 2
 * pass a new list to a sublist's binding adapter, and any other kind returns the staggered sublist
 * to its top after a refresh.
 */
package app.melnetia.listener;

import androidx.lifecycle.Observer;

import com.drake.brv.BindingAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordarix.duanju.databinding.ActivityAllRankListBinding;
import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding;
import com.lordarix.duanju.melnetia.view.AllRankListActivity;
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cWithTopFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListStaggered2cFragment;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;

import java.util.List;

import ext.CommonExt;

public final class StateObserver implements Observer {
    public final int kind;
    /**
     * Must match kind: the activity for 0, the normal 3c fragment for 1, the 3c with-top fragment
     * for 2 and the staggered fragment otherwise; a mismatch throws ClassCastException.
     */
    public final Object target;

    public StateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                // The emitted value is ignored, and any change triggers the navigator call.
                AllRankListActivity activity = (AllRankListActivity) target;
                ((ActivityAllRankListBinding) activity.getBinding()).indicator.getNavigator().a();
                return;
            }
            case 1: {
                TheaterSubListNormal3cFragment fragment = (TheaterSubListNormal3cFragment) target;
                List list = (List) data;
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView = ((FragmentTheaterSublistBinding) fragment.getBinding()).rv;
                BindingAdapter.a(CommonExt.getBindingAdapter(directionPreferenceRecyclerView), list);
                return;
            }
            case 2: {
                TheaterSubListNormal3cWithTopFragment fragment = (TheaterSubListNormal3cWithTopFragment) target;
                List list2 = (List) data;
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView2 = ((FragmentTheaterSublistBinding) fragment.getBinding()).rv;
                BindingAdapter.a(CommonExt.getBindingAdapter(directionPreferenceRecyclerView2), list2);
                return;
            }
            default: {
                TheaterSubListStaggered2cFragment fragment = (TheaterSubListStaggered2cFragment) target;
                // Only a resumed fragment reacts, so a hidden page keeps its scroll position. The
                // running scroll is stopped before the jump to position 0 so that a fling cannot
                // move the list off the top.
                if (fragment.isResumedState()) {
                    ((FragmentTheaterSublistBinding) fragment.getBinding()).rv.stopScroll();
                    ((FragmentTheaterSublistBinding) fragment.getBinding()).refreshLayout.finishLoadMore(true);
                    ((FragmentTheaterSublistBinding) fragment.getBinding()).rv.scrollToPosition(0);
                    SmartRefreshLayout smartRefreshLayout = ((FragmentTheaterSublistBinding) fragment.getBinding()).refreshLayout;
                    // finish whatever refresh or load is in progress, otherwise cancel the pull
                    smartRefreshLayout.closeHeaderOrFooter();
                    // onListRefreshed runs only after the list sits at the top and the refresh
                    // layout is closed.
                    fragment.onListRefreshed();
                    return;
                }
                return;
            }
        }
    }
}
