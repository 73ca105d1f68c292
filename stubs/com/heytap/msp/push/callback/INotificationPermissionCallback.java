// Stand-in for the OPPO/Heytap push SDK (not served by the registry).
package com.heytap.msp.push.callback;

public interface INotificationPermissionCallback {
    void onSuccess();

    void onFail(int code, String message);
}
