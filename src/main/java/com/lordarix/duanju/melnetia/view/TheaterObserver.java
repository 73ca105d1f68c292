/*
 * Observes two values for TheaterFragment, picked by mode. Mode 0 passes a Boolean to the refresh
 * layout's x, and any other mode recomputes whether any sub-fragment is still waiting for its
 * first load. That result is stored in the fragment's pendingFirstLoad, and only a change in it
 * triggers work: hideBottom(true) when it turns true, or, when it turns false and isLastWatchShown
 * is set, a launch of TheaterFragment$showBottom$1.
 */
package com.lordarix.duanju.melnetia.view;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.lib.base_module.baseUI.BaseViewModelFragment;
import com.lordarix.duanju.databinding.FragmentTheaterBinding;

import java.util.Iterator;

public final class TheaterObserver implements Observer {
    public final TheaterFragment fragment;
    public final int mode;

    public TheaterObserver(int mode, TheaterFragment theaterFragment) {
        this.mode = mode;
        this.fragment = theaterFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        BaseViewModelFragment baseViewModelFragment = this.fragment;
        switch (mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                FragmentTheaterBinding fragmentTheaterBinding = (FragmentTheaterBinding) baseViewModelFragment.getBinding();
                fragmentTheaterBinding.refreshLayout.x(bool.booleanValue());
                return;
            default:
                final TheaterFragment theaterFragment = (TheaterFragment) baseViewModelFragment;
                // The scan stops at the first sub-fragment with pendingFirstLoad set; an empty
                // list gives false.
                Iterator it = theaterFragment.subFragments.iterator();
                boolean anyPending = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((TheaterSubListBaseFragment) it.next()).pendingFirstLoad) {
                        anyPending = true;
                        break;
                    }
                }
                // A repeated emission with an unchanged result does nothing, so hideBottom or a
                // new animation job only follows a change.
                if (anyPending != theaterFragment.pendingFirstLoad) {
                    theaterFragment.pendingFirstLoad = anyPending;
                    if (!anyPending) {
                        if (theaterFragment.isLastWatchShown) {
                            // The launched job is kept in animationJob and starts only once the
                            // fragment is resumed.
                            theaterFragment.animationJob = LifecycleOwnerKt.getLifecycleScope(theaterFragment).launchWhenResumed(new TheaterFragment$showBottom$1(theaterFragment, 0, null));
                            return;
                        }
                        return;
                    }
                    theaterFragment.hideBottom(true);
                    return;
                }
                return;
        }
    }
}
