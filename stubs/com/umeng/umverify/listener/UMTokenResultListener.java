// Stand-in for Umeng U-Verify one-key login (not served by the registry): the answer to a login
// token request - the carrier's token, or why there is none.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String message);
}
