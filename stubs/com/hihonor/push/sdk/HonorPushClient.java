// Stand-in for the Honor push SDK (not served by the registry). There is no Honor push service behind
// it: support is reported only where the device has that service installed, and a token request
// without it fails through the callback.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class HonorPushClient {
    /** Package of the on-device Honor push service. */
    static final String SERVICE_PACKAGE = "com.hihonor.android.pushagent";
    public static final int ERROR_SERVICE_UNAVAILABLE = 8001001;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context appContext;
    private boolean autoInitEnabled;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        autoInitEnabled = autoInit;
    }

    public boolean checkSupportHonorPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback == null) {
            return;
        }
        boolean supported = appContext != null && checkSupportHonorPush(appContext);
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(ERROR_SERVICE_UNAVAILABLE,
                supported ? "push service gave no token" : (appContext == null ? "not initialized" : "push service not available")));
    }
}
