// Stand-in for Huawei HMS push (not served by the registry). There is no HMS Core behind it: a token
// can be had only where the device has HMS Core installed, and never from this stand-in, so
// getToken fails with ApiException.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** Package of HMS Core on the device. */
    static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    public static final int ERROR_HMS_CORE_MISSING = 907135000;
    public static final int ERROR_NO_TOKEN = 907135001;

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException(ERROR_HMS_CORE_MISSING, "HMS Core not installed");
        }
        throw new ApiException(ERROR_NO_TOKEN, "no token for app " + appId + " scope " + scope);
    }
}
