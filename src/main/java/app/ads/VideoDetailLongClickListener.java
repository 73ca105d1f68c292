/*
 * Starts a long press on a VideoDetailAdapter by setting its long-pressing flag and running the
 * optional onLongPressStart callback. VideoDetailTouchListener later clears the flag on release or
 * cancel.
 */
package app.ads;

import android.view.View;

import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDetailLongClickListener implements View.OnLongClickListener {
    public final VideoDetailAdapter adapter;

    @Override
    public final boolean onLongClick(View view) {
        VideoDetailAdapter videoDetailAdapter = adapter;
        Intrinsics.checkNotNullParameter(videoDetailAdapter, "this$0");
        videoDetailAdapter.setLongPressing(true);
        Function0<Unit> function0 =
                videoDetailAdapter.getOnLongPressStart();
        if (function0 != null) {
            function0.invoke();
        }
        // Returning true consumes the long click.
        return true;
    }

    public VideoDetailLongClickListener(VideoDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
