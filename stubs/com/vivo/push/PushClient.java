// Stand-in for the vivo push SDK (not served by the registry). There is no vivo push service behind
// it: support is reported only where the device has that service installed; initialize refuses
// without the privacy agreement, and turnOnPush answers 0 only when initialized on a supported device.
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** Package of the on-device vivo push service. */
    static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    public static final int STATE_OK = 0;
    public static final int STATE_NOT_INITIALIZED = 1;
    public static final int STATE_NOT_SUPPORTED = 2;

    private static PushClient instance;

    private final Context appContext;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null || !config.isAgreePrivacyStatement()) {
            throw new VivoPushException("privacy statement not agreed");
        }
        initialized = true;
    }

    public boolean isSupport() {
        try {
            appContext.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The registration id of this app; null while push is not turned on (always, here). */
    public String getRegId() {
        return regId;
    }

    public void turnOnPush(IPushActionListener listener) {
        int state = !initialized ? STATE_NOT_INITIALIZED : (isSupport() ? STATE_OK : STATE_NOT_SUPPORTED);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
        }
    }
}
