/*
 * Pull-to-refresh listener that reloads the sublist's data through its view model.
 */
package app.melnetia.listener;

import com.lordarix.duanju.melnetia.view.TheaterSubListBaseFragment;
import com.lordarix.duanju.melnetia.viewmodel.TheaterSubListNormal3cWithTopViewModel;
import com.lordarix.duanju.ui.fragment.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SubListRefreshListener implements OnRefreshListener {
    public final BaseFragment fragment;

    public SubListRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        // The fragment must be a TheaterSubListBaseFragment and its view model a
        // TheaterSubListNormal3cWithTopViewModel; otherwise the casts throw ClassCastException
        // before any load starts.
        TheaterSubListBaseFragment fragment = (TheaterSubListBaseFragment) this.fragment;
        ((TheaterSubListNormal3cWithTopViewModel) this.fragment.getViewModel()).loadData();
    }
}
