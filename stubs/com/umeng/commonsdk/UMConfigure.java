// Stand-in for Umeng's analytics configuration (an outside analytics service; the served AAR fails
// bytecode verification on the JVM): keeps the init arguments and the consent, reports no OAID.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    private static boolean policyGranted;
    private static boolean initialized;
    private static boolean processEvent;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = policyGranted;
    }

    /** No device advertising id on this host: the listener hears an empty one. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) listener.onGetOaid("");
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
