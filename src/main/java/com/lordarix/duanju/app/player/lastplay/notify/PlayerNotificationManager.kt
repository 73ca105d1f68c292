package com.lordarix.duanju.app.player.lastplay.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.Utils
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.tencent.mmkv.MMKV

/**
 * "Continue watching" notification: the drama and episode last played ([set], kept in the
 * "player_notification" store) shown as a notification once [boot]ed; tapping it opens the main
 * page, which hands the intent to [fromPlayerNotification] to open the play page.
 */
object PlayerNotificationManager {
    private const val CHANNEL_ID = "player_continue"
    private const val NOTIFICATION_ID = 0x5010
    const val EXTRA_FROM_NOTIFICATION = "from_player_notification"

    private val kv: MMKV by lazy { MMKV.mmkvWithID("player_notification") }
    private var booted = false

    /** Records the drama being played; the notification follows it once booted. */
    fun set(theaterId: Int?, cover: String?, title: String?, num: Int) {
        if (theaterId == null || theaterId <= 0) return
        kv.encode("theater_id", theaterId)
        kv.encode("cover", cover ?: "")
        kv.encode("title", title ?: "")
        kv.encode("num", num)
        if (booted) show()
    }

    /** Starts showing the notification (when notifications are allowed and a drama was played). */
    fun boot() {
        booted = true
        show()
    }

    private fun show() {
        val context = Utils.getApp()
        val theaterId = kv.decodeInt("theater_id", 0)
        if (theaterId <= 0 || !NotificationManagerCompat.from(context).areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "继续观看", NotificationManager.IMPORTANCE_LOW))
            }
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launch.putExtra(EXTRA_FROM_NOTIFICATION, true)
        val pending = PendingIntent.getActivity(
            context, NOTIFICATION_ID, launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = kv.decodeString("title", "") ?: ""
        val num = kv.decodeInt("num", 0)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title.ifEmpty { "继续观看" })
            .setContentText(if (num > 0) "看到第${num}集，点击继续观看" else "点击继续观看")
            .setContentIntent(pending)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /** The main page was opened from the notification: open the play page of the recorded drama. */
    fun fromPlayerNotification(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false) != true) return
        intent.removeExtra(EXTRA_FROM_NOTIFICATION)
        val theaterId = kv.decodeInt("theater_id", 0)
        if (theaterId <= 0) return
        RouterJump.getRouteURL(
            "/home/playDetail",
            mapOf("theater_id" to theaterId.toString(), "theater_num" to kv.decodeInt("num", 0).toString())
        ).routerBy()
    }
}
