// Stand-in for Umeng U-Verify one-key login (not served by the registry): the auth helper the app
// keeps while its one-key login page is up. No carrier login is possible here: a token request
// fails as on a phone without the carrier's service, unless a test's own call set a carrier token.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    /** The token the carrier hands for this phone; null (no service) unless a test sets it. */
    public static String carrierToken;

    private UMPreLoginResultListener preLoginListener;
    private UMTokenResultListener tokenListener;
    private boolean loginPageShown;

    public UMVerifyHelper(Context context) {
    }

    public void setPreLoginResultListener(UMPreLoginResultListener listener) {
        preLoginListener = listener;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    /** Asks the carrier for a login token; the answer reaches the auth listener on the main thread. */
    public void getLoginToken(Context context, int timeoutMillis) {
        String token = carrierToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tokenListener == null) return;
            if (token != null) tokenListener.onTokenSuccess(token);
            else tokenListener.onTokenFailed("当前网络或运营商不支持一键登录");
        });
    }

    /** Drops the pre-login listener, so a pre-fetch answers only once. */
    public void releasePreLoginResultListener() {
        preLoginListener = null;
    }

    /** Closes the SDK's auth page if it is shown. */
    public void quitLoginPage() {
        loginPageShown = false;
    }

    public boolean isLoginPageShown() {
        return loginPageShown;
    }
}
