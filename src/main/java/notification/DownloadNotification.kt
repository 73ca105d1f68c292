/*
 * Builds one download notification for a given status. On Android 8 and later it first makes sure
 * the low-importance channel exists, then sets the app icon and title, and adds progress or
 * auto-cancel flags by status type. The notification is returned, not posted, and the fixed
 * channel id is reused with only-alert-once.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.lordarix.duanju.app.upgrade.model.DownloadStatus

/** Notification that shows the APK download: progress while running, then the result. */
object DownloadNotification {
    private const val CHANNEL_ID = "apk_download"

    fun build(status: DownloadStatus): Notification {
        val context = Utils.getApp()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created on the first build only; later builds find it and skip this
            // step.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(status.title)
            .setOnlyAlertOnce(true)
        when (status.statusType) {
            DownloadStatus.Status.PROGRESS -> {
                val total = status.totalSize
                val max = 100
                // Multiplying before dividing keeps whole-number precision. For example, 5000000
                // of 20000000 bytes gives 5000000*100/20000000 = 25. A total of 0 or less shows 0
                // on an indeterminate bar.
                val progress = if (total <= 0) 0 else (status.downloadSize * max / total).toInt()
                builder.setProgress(max, progress, total <= 0)
                    .setContentText(status.percent())
                    .setOngoing(true)
            }
            DownloadStatus.Status.SUCCESS -> builder.setAutoCancel(true).setOngoing(false)
            DownloadStatus.Status.FAILED -> builder.setAutoCancel(true).setOngoing(false)
        }
        return builder.build()
    }
}
