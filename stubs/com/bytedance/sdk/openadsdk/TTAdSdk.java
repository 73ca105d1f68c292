// Stand-in for the CSJ/Pangle ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk, not served by the registry):
// SDK entry. init keeps the config, start reports success on the main looper once init has run
// with an app id (and failure otherwise); ads load only after a successful start.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static final int ERROR_NOT_INITIALIZED = 4000;

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;
    private static volatile Context appContext;
    private static volatile boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = adConfig;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TTAdConfig c = config;
            if (c == null || c.getAppId() == null || c.getAppId().isEmpty()) {
                ready = false;
                if (callback != null) {
                    callback.fail(ERROR_NOT_INITIALIZED, c == null ? "sdk not initialized" : "no app id");
                }
                return;
            }
            ready = true;
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
