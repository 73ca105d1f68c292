// Stand-in for TTSDK VOD (not served by the registry): the app reaches it by reflection only,
// through initLog(Context, String) and init(Object config); both just record that they ran.
package com.pandora.vod;

import android.content.Context;

public class VodSDK {
    private static boolean logInited;
    private static Object config;

    public static void initLog(Context context, String path) {
        logInited = true;
    }

    public static void init(m5.a_2 envConfig) {
        config = envConfig;
    }

    public static boolean isInited() {
        return config != null;
    }
}
