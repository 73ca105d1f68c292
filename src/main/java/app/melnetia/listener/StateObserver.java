package app.melnetia.listener;

import androidx.lifecycle.Observer;

import com.drake.brv.BindingAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.lordarix.duanju.databinding.ActivityAllRankListBinding;
import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding;
import com.lordarix.duanju.melnetia.view.AllRankListActivity;
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cWithTopFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListStaggered2cFragment;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;

import java.util.List;

import ext.CommonExt;

/**
 * kind selects the branch and the type target is cast to, so they must be created as a matching
 * pair. Any kind above 2 takes the default branch.
 */
public final class StateObserver implements Observer {
    public final int kind;
    public final Object target;

    public StateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                // The emitted value is ignored; any change calls a() on the indicator's navigator.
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
                // Nothing happens unless the fragment is resumed, including the onListRefreshed
                // call at the end.
                if (fragment.isResumedState()) {
                    ((FragmentTheaterSublistBinding) fragment.getBinding()).rv.stopScroll();
                    ((FragmentTheaterSublistBinding) fragment.getBinding()).refreshLayout.l(true);
                    ((FragmentTheaterSublistBinding) fragment.getBinding()).rv.scrollToPosition(0);
                    SmartRefreshLayout smartRefreshLayout = ((FragmentTheaterSublistBinding) fragment.getBinding()).refreshLayout;
                    // finish whatever refresh or load is in progress, otherwise cancel the pull
                    RefreshState state = smartRefreshLayout.D0;
                    // When D0 is None, a leftover Refreshing or Loading in E0 is cleared before D0
                    // is checked again below.
                    RefreshState state2 = RefreshState.None;
                    if (state == state2) {
                        RefreshState refreshState = smartRefreshLayout.E0;
                        if (refreshState == RefreshState.Refreshing || refreshState == RefreshState.Loading) {
                            smartRefreshLayout.E0 = state2;
                        }
                    }
                    // D0 is read again after the possible reset above. Only one of the branches
                    // below runs.
                    RefreshState state3 = smartRefreshLayout.D0;
                    if (state3 == RefreshState.Refreshing) {
                        smartRefreshLayout.o(true);
                    } else if (state3 == RefreshState.Loading) {
                        smartRefreshLayout.l(true);
                    } else if (smartRefreshLayout.C0.a(0) == null) {
                        smartRefreshLayout.u(state2);
                    } else if (smartRefreshLayout.D0.isHeader) {
                        smartRefreshLayout.u(RefreshState.PullDownCanceled);
                    } else {
                        smartRefreshLayout.u(RefreshState.PullUpCanceled);
                    }
                    // Runs only after the refresh layout state has been settled above.
                    fragment.onListRefreshed();
                    return;
                }
                return;
            }
        }
    }
}
