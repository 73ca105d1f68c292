// Stand-in for the R class of the Douyin OpenSDK (not served by the registry). In a non-namespaced build a library R
// carries the app's merged resource ids; here each id is looked up by name in the running
// application's resources when the class is first used (0 when there is none).
package com.bytedance.sdk.open.aweme;

import android.annotation.SuppressLint;
import android.content.Context;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int tv_title = R.id("id", "tv_title");
    }

    @SuppressLint({"PrivateApi", "DiscouragedApi"})
    static int id(String type, String name) {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                Context ctx = (Context) app;
                return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return 0;
    }
}
