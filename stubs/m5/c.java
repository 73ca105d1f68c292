// Stand-in for TTSDK Pandora (not served by the registry): the SDK's VOD config (renamed m5.c),
// built by c.a_2(context).a() with the cache directory under the app's cache.
package m5;

import android.content.Context;
import java.io.File;

public class c {
    public final String cacheDir;

    c(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** build() */
        public c a() {
            File dir = context == null ? null : new File(context.getCacheDir(), "ttvod");
            return new c(dir == null ? "" : dir.getAbsolutePath());
        }
    }
}
