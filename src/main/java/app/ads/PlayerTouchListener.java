/*
 * Routes touches by the type code set in the constructor. Type 0 casts target to
 * SimplePlayerActivity and forwards each event to its bound player view. Any other type casts
 * target to VideoDetailAdapter and applies the same down and up handling as
 * VideoDetailTouchListener. The target must match the type, or the cast throws ClassCastException.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lordarix.duanju.databinding.ActivitySimpleVideoBinding;
import com.lordarix.duanju.ui.activity.shortvideo.SimplePlayerActivity;
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public PlayerTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every nonzero type, not just 1, takes the adapter path.
        switch (this.type) {
            case 0:
                return onTouch_0(view, event);
            default:
                return onTouch_1(view, event);
        }
    }

    private boolean onTouch_0(View view, MotionEvent event) {
        SimplePlayerActivity simplePlayerActivity = (SimplePlayerActivity) this.target;
        Intrinsics.checkNotNullParameter(simplePlayerActivity, "this$0");
        // The result is whatever the player view's own onTouchEvent reports as consumed.
        return ((ActivitySimpleVideoBinding) simplePlayerActivity.getBinding()).playerView.onTouchEvent(event);
    }

    private boolean onTouch_1(View view, MotionEvent event) {
        VideoDetailAdapter videoDetailAdapter = (VideoDetailAdapter) this.target;
        Intrinsics.checkNotNullParameter(videoDetailAdapter, "this$0");
        int action = event.getAction();
        // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; a move or any other action falls
        // through and returns false.
        if (action != 0) {
            if (action == 1 || action == 3) {
                // Ends a long press begun by VideoDetailLongClickListener and fires onLongPressEnd
                // once, yet still returns false.
                if (videoDetailAdapter.isLongPressing()) {
                    videoDetailAdapter.setLongPressing(false);
                    Function0<Unit> function02 =
                            videoDetailAdapter.getOnLongPressEnd();
                    if (function02 != null) {
                        function02.invoke();
                    }
                }
            }
        } else if (!videoDetailAdapter.getOwner().isTouchBlocked()) {
            Function1<? super MotionEvent, Boolean> function1 = videoDetailAdapter.getOnTouchEvent();
            if (function1 != null) {
                return function1.invoke(event).booleanValue();
            }
            return false;
        }
        return false;
    }
}
