package apps

import android.content.Context
import android.content.pm.PackageManager

/** Questions about other apps on the device. */
object CheckOtherAppUtils {
    /** Whether the app [packageName] is installed. */
    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
