// Stand-in for the MSA OAID SDK (not served by the registry). There is no vendor OAID provider behind
// it: a non-empty PEM certificate is accepted; once one is set, InitSdk answers asynchronously
// (1008614) with this device's OAID, a UUID made from its Android id, and before that "certificate
// not set" (1008616); a permission request is denied.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static volatile boolean certSet;

    public static boolean InitCert(Context context, String certPem) {
        certSet = certPem != null && !certPem.trim().isEmpty();
        return certSet;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (!certSet) return INIT_ERROR_CERT_ERROR;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes()).toString();
        IdSupplier supplier = new IdSupplier() {
            @Override public boolean isSupported() { return androidId != null; }
            @Override public boolean isLimited() { return false; }
            @Override public boolean isSupportRequestOAIDPermission() { return false; }
            @Override public String getOAID() { return oaid; }
        };
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onSupport(supplier));
        return INIT_INFO_RESULT_DELAY;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onDenied(Collections.singletonList("OAID")));
        }
    }
}
