// Stand-in for the ByteDance Hume channel SDK (not served by the registry). Hume reads a channel that
// the distribution tool wrote into the installed APK; builds made here carry none, so the channel is
// null and callers fall back to their own channel reader.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
