/*
 * Runnable that, when run, makes the given view visible and then sets the theater view model's
 * bottomViewVisible to true, so the view and the view model agree.
 */
package app.melnetia.listener;

import android.util.Log;
import android.view.View;

import com.lordarix.duanju.melnetia.view.TheaterFragment;
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel;

import ext.CommonExt;

public final class DelayedShowRunnable implements Runnable {
    public final View view;
    public final TheaterFragment fragment;

    public DelayedShowRunnable(View view, TheaterFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CommonExt.setViewVisibleOrGone(this.view, true);
        ((TheaterViewModel) this.fragment.getViewModel()).bottomViewVisible.setValue(true);
        Log.d("swqfqwqq", "执行了2");
    }
}
