package install

import com.blankj.utilcode.util.Utils

/** When the app was first installed and last updated (epoch millis, 0 when unknown). */
object InstallInfo {

    private val packageInfo
        get() = try {
            val app = Utils.getApp()
            app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    val firstInstallTime: Long
        get() = packageInfo?.firstInstallTime ?: 0L

    @JvmStatic
    val lastUpdateTime: Long
        get() = packageInfo?.lastUpdateTime ?: 0L
}
