/*
 * When the popup closes, it cancels the activity's slide-recommend job and clears both that job
 * and the popup binding, so neither is held past the popup.
 */
package app.ads;

import android.widget.PopupWindow;

import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class ShortVideoDismissListener implements PopupWindow.OnDismissListener {
    public final ShortVideoActivity2 activity;

    @Override
    public final void onDismiss() {
        ShortVideoActivity2 shortVideoActivity2 = activity;
        Job job = shortVideoActivity2.getSlideRecommendJob();
        if (job != null) {
            // A null cause cancels the job with the default CancellationException.
            job.cancel((CancellationException) null);
        }
        // Cleared even when no job was running.
        shortVideoActivity2.setSlideRecommendJob(null);
        shortVideoActivity2.setRecommendPopupBinding(null);
    }

    public ShortVideoDismissListener(ShortVideoActivity2 activity) {
        this.activity = activity;
    }
}
