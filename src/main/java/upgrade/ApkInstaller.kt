/*
 * Builds a content URI for the APK path under the authority packageName + ".fileprovider" and
 * starts an ACTION_VIEW activity for it with the package-archive MIME type.
 */
package upgrade

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Opens the system installer for a downloaded APK (shared through the app's FileProvider). */
object ApkInstaller {
    fun install(context: Context, apkPath: String) {
        val file = File(apkPath)
        if (!file.exists()) return
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK allows starting from a non-activity context; the read grant lets the
            // installer open the URI.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
