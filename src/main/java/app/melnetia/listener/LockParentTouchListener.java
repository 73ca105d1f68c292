/*
 * Touch listener that, on each finger down or move, tells the sublist recycler view to turn its
 * parent-intercept lock on.
 */
package app.melnetia.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding;
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cFragment;

public final class LockParentTouchListener implements View.OnTouchListener {
    public final TheaterSubListNormal3cFragment fragment;

    public LockParentTouchListener(TheaterSubListNormal3cFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TheaterSubListNormal3cFragment fragment = this.fragment;
        // Other actions, including up and cancel, leave the lock setting as it is.
        int action = motionEvent.getAction();
        // ACTION_DOWN or ACTION_MOVE
        if (action == 0 || action == 2) {
            ((FragmentTheaterSublistBinding) fragment.getBinding()).rv.setLockParentDisallowIntercept(true);
        }
        // Returning false never consumes the event, so the view still handles it normally.
        return false;
    }
}
