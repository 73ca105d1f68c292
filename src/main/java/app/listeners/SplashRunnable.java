/*
 * Delayed task for three activities, chosen by kind. Kind 0 logs and sends SplashActivity on to
 * the main activity, kind 1 finishes the hot splash, and any other kind finishes the login
 * verification-code screen through its static helper. Each branch casts the stored activity, so it
 * must be of the type its kind expects.
 */
package app.listeners;

import android.util.Log;

import com.lordarix.duanju.app.BaseActivity;
import com.lordarix.duanju.ui.activity.HotSplashActivity;
import com.lordarix.duanju.ui.activity.LoginVerificationCodeActivity;
import com.lordarix.duanju.ui.activity.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public SplashRunnable(BaseActivity baseActivity, int n3) {
        this.kind = n3;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SplashActivity splashActivity = (SplashActivity) this.activity;
                Log.d("northwindLog", "\u5ef6\u8fdf\u7ed3\u675f");
                splashActivity.jumpToMainActivity();
                return;
            }
            case 1: {
                HotSplashActivity hotSplashActivity = (HotSplashActivity) this.activity;
                hotSplashActivity.finishSplash();
                return;
            }
            default:
                // The static helper receives the activity as an argument instead of being called
                // on it.
                LoginVerificationCodeActivity.finishAndNotify((LoginVerificationCodeActivity) this.activity);
                return;
        }
    }
}
