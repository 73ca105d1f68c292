// Stand-in for the OPPO/Heytap push SDK (vendor AAR, not served by the registry): its internal
// helper (obfuscated r2.b) naming the system push service. No Heytap push service exists here, so
// the service package and its statistics action are empty and callers find no service.
package r2;

import android.content.Context;

public final class b {
    private b() {}

    /** Package name of the system push (MCS) service; empty: none on this device. */
    public static String f(Context context) {
        return "";
    }

    /** Intent action of the service's message statistics; empty: none on this device. */
    public static String i(Context context) {
        return "";
    }
}
