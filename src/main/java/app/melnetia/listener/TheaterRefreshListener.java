/*
 * Refresh callback for the theater fragment that reports the page refresh, marks loading in the
 * view model and moves the hot-word marquee on by one entry.
 */
package app.melnetia.listener;

import android.widget.ViewAnimator;

import com.lordarix.duanju.app.config.ConfigPresenter;
import com.lordarix.duanju.databinding.FragmentTheaterBinding;
import com.lordarix.duanju.search.vm.SearchHotWordVM;
import com.lordarix.duanju.melnetia.view.TheaterFragment;
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel;

import java.util.List;

public final class TheaterRefreshListener implements w5.f_2 {
    public final TheaterFragment fragment;

    public TheaterRefreshListener(TheaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(u5.e_2 it) {
        TheaterFragment fragment = this.fragment;
        // The stored source is reported before it is overwritten, so a source set elsewhere covers
        // one refresh and every later one reports pull_down.
        fragment.getViewModel().postPageRefresh(fragment.refreshSource, ConfigPresenter.getOriginTabName());
        fragment.refreshSource = "pull_down";
        ((TheaterViewModel) fragment.getViewModel()).loadingState.setValue(true);
        List<SearchHotWordVM> list = ((TheaterViewModel) fragment.getViewModel()).searchHotWords.getValue();
        // With zero or one hot word there is nothing to rotate.
        if (!(list == null || list.isEmpty()) && list.size() > 1) {
            // advance the hot word marquee by one entry
            ((FragmentTheaterBinding) fragment.getBinding()).marqueeView.stopFlipping();
            int i = ((FragmentTheaterBinding) fragment.getBinding()).marqueeView.getDisplayedChild();
            ViewAnimator viewAnimator = ((FragmentTheaterBinding) fragment.getBinding()).marqueeView;
            // Wraps from the last index to 0. With 3 words, child 1 becomes 2 and child 2 becomes
            // 0, and flipping then restarts from that entry.
            if (i != list.size() - 1) {
                i++;
            } else {
                i = 0;
            }
            viewAnimator.setDisplayedChild(i);
            ((FragmentTheaterBinding) fragment.getBinding()).marqueeView.startFlipping();
        }
    }
}
