package app.findtab.listener;

import com.lordarix.duanju.findtab.view.FindFragment;

/**
 * Task run once the tab bar is laid out: sets the held fragment's swipe-jump flag for tab scroll position 0.
 */
public final class FindFragmentRunnable implements Runnable {

    /** 所持有的Fragment。 */
    public final FindFragment fragment;

    public FindFragmentRunnable(final FindFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.updateSwipeJumpEnabled(0);
    }
}
