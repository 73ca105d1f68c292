/*
 * Brings up the ad SDK in two steps, guarded by static flags. init must run first and sets
 * initialized. start then calls TTAdSdk.start once with an AdSdkInitCallback, and later start
 * calls go straight to startActivity.
 */
package app.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lordarix.duanju.app.config.ConfigPresenter;

public final class AdSdkManager {
    public static boolean initialized;
    public static boolean started;

    public static void init(ContextWrapper context) {
        // Repeat init calls only log and return, so the config below is built at most once while
        // initialized stays true.
        if (initialized) {
            Log.i("demoAppLog", "csj 您已经初始化过了");
            return;
        }
        String applicationId = ConfigPresenter.INSTANCE.getApplicationId();
        Log.d("demoAppLog", "buildConfig application_id " + applicationId);
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(applicationId).appName("Demo App").debug(false).useMediation(true).customController(new CustomController()).build());
        initialized = true;
        Log.i("demoAppLog", "csj 初始化成功");
    }

    public static void startActivity(Context context) {
    }

    public static void start(ContextWrapper context) {
        if (!initialized) {
            Log.i("demoAppLog", "还没初始化SDK，请先进行初始化");
        } else if (started) {
            startActivity(context);
        } else {
            TTAdSdk.start(new AdSdkInitCallback(context));
            // Set as soon as the request is made, not on success; AdSdkInitCallback.fail clears it
            // so start can retry.
            started = true;
        }
    }
}
