// Stand-in for the OPPO/Heytap push SDK (vendor AAR, not served by the registry): its internal
// package helper (obfuscated y2.a_2), answering from the PackageManager.
package y2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class a_2 {
    private a_2() {}

    /** Whether a package named [packageName] is installed. */
    public static boolean d(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Version code of [packageName], 0 when it is not installed. */
    public static int b(Context context, String packageName) {
        if (!d(context, packageName)) return 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
