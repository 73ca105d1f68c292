/*
 * Receives the ad SDK's start result. Success logs whether the SDK reports ready and passes the
 * stored context to AdSdkManager.startActivity; failure clears AdSdkManager.started.
 */
package app.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import text.LogBuilder;

public final class AdSdkInitCallback implements TTAdSdk.Callback {
    public final Context context;

    public AdSdkInitCallback(ContextWrapper context) {
        this.context = context;
    }

    @Override
    public final void fail(int i, String s) {
        // Clearing the flag lets the next AdSdkManager.start call retry TTAdSdk.start.
        AdSdkManager.started = false;
        Log.i("demoAppLog", "启动sdk fail:  code = " + i + " msg = " + s);
    }

    @Override
    public final void success() {
        Log.i("demoAppLog", LogBuilder.create("启动sdk success: ").append(TTAdSdk.isSdkReady()).toString());
        AdSdkManager.startActivity(this.context);
    }
}
