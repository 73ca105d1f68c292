/*
 * Connects the pull-to-refresh layout to the square page: each refresh gesture calls refresh on
 * the fragment's view model.
 */
package app.findtab.listener;

import com.lordarix.duanju.findtab.view.SquareFragment;
import com.lordarix.duanju.findtab.viewmodel.SquareViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SquareRefreshListener implements OnRefreshListener {

    /** 广场页的Fragment。 */
    public final SquareFragment fragment;

    public SquareRefreshListener(final SquareFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The refreshLayout argument is not used; the view model is fetched from the fragment on every
     * call and cast to SquareViewModel.
     */
    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        ((SquareViewModel) this.fragment.getViewModel()).refresh();
    }
}
