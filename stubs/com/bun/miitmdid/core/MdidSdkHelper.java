// Stand-in for the MSA OAID SDK (not served by the registry). There is no vendor OAID provider behind
// it: a non-empty PEM certificate is accepted, InitSdk answers "unsupported device" (1008612, no
// onSupport callback) once a certificate is set and "certificate not set" (1008616) before, and a
// permission request is denied.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

import java.util.Collections;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static volatile boolean certSet;

    public static boolean InitCert(Context context, String certPem) {
        certSet = certPem != null && !certPem.trim().isEmpty();
        return certSet;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return certSet ? INIT_ERROR_DEVICE_NOSUPPORT : INIT_ERROR_CERT_ERROR;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onDenied(Collections.singletonList("OAID")));
        }
    }
}
