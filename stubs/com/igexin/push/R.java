// Stand-in for the R class of the Getui push SDK (not served by the registry). In a non-namespaced build a library R
// carries the app's merged resource ids; here each id is looked up by name in the running
// application's resources when the class is first used (0 when there is none).
package com.igexin.push;

import android.annotation.SuppressLint;
import android.content.Context;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = id("string", "app_name");
    }

    public static final class drawable {
        public static final int pk_x_main = id("drawable", "pk_x_main");
    }

    public static final class mipmap {
        public static final int ic_launcher = id("mipmap", "ic_launcher");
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
