/*
 * Helpers for app notifications: opening the system screen where the user can enable them,
 * checking whether a channel is on, and logging WebView render-process loss.
 * openNotificationSettings tries the notification settings screen first. If that throws, it reuses
 * the same Intent to open the app details screen. areNotificationsEnabled reads the channel
 * through the NotificationManager of AppContext.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import core.AppContext
import util.logXDebug

/**
 * 引导用户开启通知栏工具类
 *
 */
object NotificationUtils {
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        // One Intent serves both attempts: the fallback overwrites action and flags but keeps the
        // extras already added.
        val mIntent = Intent()
        try {
            // Both branches use the same action. From O on, the platform extra keys are used;
            // older levels get app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, Utils.getApp().packageName)
                mIntent.putExtra(Settings.EXTRA_CHANNEL_ID, AppUtils.getAppUid());
                // FLAG_ACTIVITY_NEW_TASK lets the screen start even when context is not an
                // Activity.
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                mIntent.putExtra("app_package", Utils.getApp().packageName)
                mIntent.putExtra("app_uid", AppUtils.getAppUid())
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // An exception from building or starting this intent moves on to the fallback below.
            // An exception from the fallback's own startActivity reaches the caller.
            context.startActivity(mIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            mIntent.putExtra("package", Utils.getApp().packageName)
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(mIntent)
        }
    }

    @JvmStatic
    fun areNotificationsEnabled(channelId: String): Boolean {
        // Below O there are no channels, so channelId is ignored and the answer is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = ContextCompat.getSystemService(
                AppContext.getContext(), NotificationManager::class.java
            ) ?: return false

            val channel = notificationManager.getNotificationChannel(channelId) ?: return false
            // A missing channel counts as off; otherwise a channel is off only when its
            // importance is IMPORTANCE_NONE.
            return channel.importance != NotificationManager.IMPORTANCE_NONE
        }
        return true
    }

    @JvmStatic
    fun logRenderProcessGone(tag: String, webView: WebView, detail: RenderProcessGoneDetail) {
        // didCrash is added to the message only from SDK 26 on.
        val msg = if (Build.VERSION.SDK_INT >= 26)
            "$tag onRenderProcessGone:System killed the WebView rendering process ${detail.didCrash()}"
        else "$tag onRenderProcessGone: System killed the WebView rendering process "

        logXDebug(msg, null)
    }
}
