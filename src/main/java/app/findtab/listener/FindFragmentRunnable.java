package app.findtab.listener;

import com.lordarix.duanju.findtab.view.FindFragment;

/**
 * Task that switches the held fragment to its first tab, index 0.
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
        this.fragment.selectTab(0);
    }
}
