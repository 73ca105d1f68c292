// Stand-in for the Getui push SDK (not served by the registry): keeps the init state and the vendor
// device token handed to it; nothing is sent anywhere.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;
    private volatile String deviceToken;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean setDeviceToken(Context context, String token) {
        if (appContext == null || token == null || token.isEmpty()) {
            return false;
        }
        deviceToken = token;
        return true;
    }
}
