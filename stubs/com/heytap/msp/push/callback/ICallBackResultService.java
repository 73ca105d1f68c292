// Stand-in for the OPPO/Heytap push SDK (not served by the registry): the result of register().
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** responseCode 0 means registered and registerId is the push token. */
    void onRegister(int responseCode, String registerId);

    void onError(int code, String message);
}
