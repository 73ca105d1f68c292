// Stand-in for the Xiaomi MiPush SDK (not served by the registry). Registration is recorded and
// logged; with no MiPush service behind it no registration id ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static volatile String registeredAppId;

    public static void registerPush(Context context, String appId, String appKey) {
        registeredAppId = appId;
        Logger.log("registerPush appId=" + appId + " package=" + context.getPackageName()
                + ": no MiPush service, no registration id");
    }
}
