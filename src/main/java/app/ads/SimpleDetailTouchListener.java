/*
 * Touch listener for a VideoSimpleDetailAdapter that null-checks its adapter and never consumes an
 * event.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.lordarix.duanju.ui.activity.shortvideo.VideoSimpleDetailAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleDetailTouchListener implements View.OnTouchListener {
    public final VideoSimpleDetailAdapter adapter;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        VideoSimpleDetailAdapter videoSimpleDetailAdapter = adapter;
        int i = VideoSimpleDetailAdapter.TYPE_NORMAL;
        Intrinsics.checkNotNullParameter(videoSimpleDetailAdapter, "this$0");
        event.getAction();
        // Returning false leaves every touch to the view's normal handling, so clicks and long
        // clicks still fire.
        return false;
    }

    public SimpleDetailTouchListener(VideoSimpleDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
