// Stand-in for the OPPO/Heytap push SDK (not served by the registry). There is no Heytap push service
// behind it: it supports push only where the device has that service installed; registering there
// answers a registration id of this app and key, and without it reports an error to the callback.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    /** Package of the on-device push service the SDK talks to (its AIDL is com.mcs.aidl.*). */
    static final String SERVICE_PACKAGE = "com.heytap.mcs";
    public static final int ERROR_SERVICE_UNAVAILABLE = -2;

    private static Context appContext;
    private static boolean debug;

    public static void init(Context context, boolean debugMode) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        debug = debugMode;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (appContext == null) {
            init(context, debug);
        }
        if (callback == null) {
            return;
        }
        if (isSupportPush(context)) {
            String registerId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + appKey).getBytes()).toString();
            new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, registerId));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(ERROR_SERVICE_UNAVAILABLE, "push service " + SERVICE_PACKAGE + " not available"));
    }
}
