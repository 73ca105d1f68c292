package app.melnetia.listener;

import com.lordarix.duanju.melnetia.view.TheaterSubListBaseFragment;
import com.lordarix.duanju.melnetia.viewmodel.TheaterSubListBaseViewModel;
import com.lordarix.duanju.ui.fragment.BaseFragment;

public final class SubListRefreshListener implements y1.b, w5.e_2 {
    public final BaseFragment fragment;

    public SubListRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void c(u5.e_2 it) {
        // Stored as BaseFragment but cast on each callback, so any other fragment type throws
        // ClassCastException.
        TheaterSubListBaseFragment fragment = (TheaterSubListBaseFragment) this.fragment;
        ((TheaterSubListBaseViewModel) fragment.getViewModel()).loadData();
    }
}
