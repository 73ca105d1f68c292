/*
 * Handles touch for a VideoDetailAdapter. A down event goes to the adapter's onTouchEvent callback
 * unless the owner blocks touch. An up or cancel ends any long press begun by
 * VideoDetailLongClickListener. Only the down path can return true.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDetailTouchListener implements View.OnTouchListener {
    public final VideoDetailAdapter adapter;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        VideoDetailAdapter videoDetailAdapter = adapter;
        Intrinsics.checkNotNullParameter(videoDetailAdapter, "this$0");
        // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL.
        int action = event.getAction();
        if (action != 0) {
            // release after a long press ends it
            if (action == 1 || action == 3) {
                // The flag is cleared before onLongPressEnd runs, so the end callback fires once
                // per press.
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
            // Returns whatever the callback reports; with touch blocked or no callback set, the
            // result is false.
            Function1<? super MotionEvent, Boolean> function1 = videoDetailAdapter.getOnTouchEvent();
            if (function1 != null) {
                return function1.invoke(event).booleanValue();
            }
            return false;
        }
        return false;
    }

    public VideoDetailTouchListener(VideoDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
