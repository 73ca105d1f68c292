/*
 * Deferred task for activities, chosen by kind. Kind 0 marks the splash ad as passed, kind 1 logs
 * an error and relaunches the app without touching the activity, and any other kind attaches the
 * chapter scroll listener to TheaterDetailActivity's chapter list. Branches 0 and default cast the
 * stored activity, so it must match the kind.
 */
package app.listeners;

import com.blankj.utilcode.util.AppUtils;
import com.lordarix.duanju.app.BaseActivity;
import com.lordarix.duanju.databinding.ActivityTheaterDetailBinding;
import com.lordarix.duanju.ui.activity.SplashActivity;
import com.lordarix.duanju.ui.activity.TheaterDetailActivity;
import com.lordarix.duanju.ui.activity.TheaterDetailActivity$registerChapterScrollListener$1;
import app.util.CommonUtils;

public final class MultiRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public MultiRunnable(BaseActivity baseActivity, int n3) {
        this.kind = n3;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SplashActivity splashActivity = (SplashActivity) this.activity;
                SplashActivity.markPassSplashAd(splashActivity);
                return;
            }
            case 1:
                // Restart the app after logging off
                CommonUtils.logXError("\u6ce8\u9500\u6210\u529f\u5bfc\u81f4\u91cd\u65b0\u542f\u52a8app", "anr debug");
                // With true, AppUtils.relaunchApp also kills the current process after starting
                // the launch activity.
                AppUtils.relaunchApp(true);
                return;
            default: {
                // Each run adds another listener, so running this twice would register two scroll
                // listeners.
                TheaterDetailActivity theaterDetailActivity = (TheaterDetailActivity) this.activity;
                ((ActivityTheaterDetailBinding) theaterDetailActivity.getBinding()).rvChapter
                        .addOnScrollListener(new TheaterDetailActivity$registerChapterScrollListener$1(theaterDetailActivity));
                return;
            }
        }
    }
}
