// Stand-in for Umeng U-Verify one-key login (not served by the registry): the auth helper the app
// keeps while its one-key login page is up. No carrier login is possible here, so it only records
// the pre-login listener and whether the auth page is shown.
package com.umeng.umverify;

import android.content.Context;
import com.umeng.umverify.listener.UMPreLoginResultListener;

public class UMVerifyHelper {
    private UMPreLoginResultListener preLoginListener;
    private boolean loginPageShown;

    public UMVerifyHelper(Context context) {
    }

    public void setPreLoginResultListener(UMPreLoginResultListener listener) {
        preLoginListener = listener;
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
