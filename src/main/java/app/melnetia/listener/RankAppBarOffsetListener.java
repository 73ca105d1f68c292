/*
 * Turns the app bar's scroll offset into rank list state: a collapsed flag and a navigation bar
 * alpha.
 */
package app.melnetia.listener;

import com.google.android.material.appbar.AppBarLayout;
import com.lordarix.duanju.melnetia.view.AllRankListActivity;
import com.lordarix.duanju.melnetia.viewmodel.AllRankListViewModel;

public final class RankAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AllRankListActivity activity;

    public RankAppBarOffsetListener(AllRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        AllRankListActivity activity = this.activity;
        int abs = Math.abs(offset);
        // Collapsed requires a positive range, so a bar that cannot scroll is never reported as
        // collapsed.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A zero scroll range gives fraction 0 rather than dividing by zero; for example, range
        // 200 and offset -50 give 0.25 and alpha 0.5, and an offset of -100 or beyond gives alpha
        // 1.
        float fraction = totalScrollRange > 0 ? ((float) abs) / ((float) totalScrollRange) : 0f;
        ((AllRankListViewModel) activity.getViewModel()).setCollapsed(totalScrollRange > 0 && totalScrollRange == abs);
        // the nav bar is fully opaque once half of the scroll range is passed
        ((AllRankListViewModel) activity.getViewModel()).titleBarVM.getNavAlpha().setValue(fraction * ((float) 2) > 1f ? 1f : fraction * ((float) 2));
    }
}
