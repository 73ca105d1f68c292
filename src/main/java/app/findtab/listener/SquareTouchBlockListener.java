/*
 * Touch listener for the square page: on press or move it sets the recycler view's
 * lock-parent-disallow-intercept flag to true, and it never consumes the event.
 */
package app.findtab.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lordarix.duanju.databinding.FragmentSquareBinding;
import com.lordarix.duanju.findtab.view.SquareFragment;

public final class SquareTouchBlockListener implements View.OnTouchListener {

    /** 广场页的Fragment。 */
    public final SquareFragment fragment;

    public SquareTouchBlockListener(final SquareFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 0 and 2 are ACTION_DOWN and ACTION_MOVE; up and cancel leave the flag untouched, so this
        // listener never clears it.
        final int action = motionEvent.getAction();
        // 按下或移动时禁止父控件拦截事件
        if (action == 0 || action == 2) {
            ((FragmentSquareBinding) this.fragment.getBinding()).rv.setLockParentDisallowIntercept(true);
        }
        // Returning false lets the touched view go on handling the event as usual.
        return false;
    }
}
