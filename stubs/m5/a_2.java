// Stand-in for TTSDK Pandora (not served by the registry): the SDK's Env Config, under the renamed
// name the app calls (m5.a_2), with its Builder (a_3). Fields keep the names the app reads.
package m5;

import android.content.Context;

public class a_2 {
    /** Application context. */
    public Context a_6;
    /** App id. */
    public String b_3;
    /** App name. */
    public String f;
    /** App version. */
    public String d;
    /** Channel. */
    public String e;
    /** Licence file URI. */
    public String g;
    /** Debug logging. */
    public boolean h;
    /** AppLog auto start. */
    public boolean i;
    public c vodConfig;
    public b logConfig;

    public a_2(a_3 builder) {
        this.a_6 = builder.a;
        this.b_3 = builder.b;
        this.f = builder.c;
        this.d = builder.d;
        this.e = builder.e;
        this.g = builder.f;
        this.vodConfig = builder.g;
        this.logConfig = builder.h;
        this.h = builder.h != null && builder.h.debug;
        this.i = true;
    }

    @Override
    public String toString() {
        return "Config{appId=" + b_3 + ", appName=" + f + ", version=" + d + ", channel=" + e + ", license=" + g + "}";
    }

    /** Config builder: context, app id, name, version, channel, licence, VOD config, log config. */
    public static class a_3 {
        public Context a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public c g;
        public b h;

        public a_3() {
        }
    }
}
