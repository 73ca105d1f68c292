// Stand-in for the R class of the GroMore/Pangle mediation SDK (not served by the registry). In a non-namespaced build a library R
// carries the app's merged resource ids; here each id is looked up by name in the running
// application's resources when the class is first used (0 when there is none).
package com.bytedance.gromore;

import android.annotation.SuppressLint;
import android.content.Context;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int white = id("color", "white");
    }

    public static final class id {
        public static final int line = R.id("id", "line");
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
