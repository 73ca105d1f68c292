// Stand-in for TTSDK Pandora (not served by the registry): the SDK's log config (renamed m5.b),
// built from its Builder (b.a_2) holding the context and the log directory (field b).
package m5;

import android.content.Context;

public class b {
    public final String logPath;
    public final boolean debug;

    public b(a_2 builder) {
        this.logPath = builder.b;
        this.debug = builder.debug;
    }

    public static class a_2 {
        public final Context a;
        /** Log directory. */
        public String b;
        public boolean debug;

        public a_2(Context context) {
            this.a = context;
        }
    }
}
