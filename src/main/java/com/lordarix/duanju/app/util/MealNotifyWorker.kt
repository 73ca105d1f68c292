/*
 * A WorkManager worker that posts one meal-subsidy reminder for each configured meal window in
 * which it runs. The JSON in input key "config" gives window offsets from today's start and a coin
 * amount for the text. The time of the last post is kept in SPUtils under "meal_notify_last_time".
 * Tapping the notification opens MiddleActivity with the /app/meal route. Every return statement
 * reports success, so skipped runs are not retried.
 */
package com.lordarix.duanju.app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.collection.ArraySet
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import appcontext.AppContext
import com.blankj.utilcode.util.NotificationUtils
import com.google.gson.JsonParseException
import com.igexin.push.R
import com.lib.base_module.router.RouterJump
import com.lib.base_module.util.BitmapUtils
import com.lib.common.ext.parseBean
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.data.response.JSMealConfigBean
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.MiddleActivity
import tracker.EventTracker
import report.PageInfo

class MealNotifyWorker(
    appContext: Context,
    params: WorkerParameters
) : Worker(appContext, params) {

    /**
     * Remembers channels this worker instance has already registered, so it does not register them
     * again in the same instance.
     */
    private val createdChannelIds = ArraySet<String>()

    override fun doWork(): Result {
        // With notifications disabled, the run ends as a success so WorkManager does not retry it.
        if (!NotificationUtils.areNotificationsEnabled()) {
            return Result.success()
        }

        // 检查并创建通知渠道
        val context = applicationContext
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!createdChannelIds.contains("meal_notification_channel_id")) {
                val channel = NotificationChannel(
                    "meal_notification_channel_id",
                    "饭补提醒",
                    NotificationManager.IMPORTANCE_HIGH
                )
                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.createNotificationChannel(channel)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                createdChannelIds.add("meal_notification_channel_id")
            }
        }

        val configStr = inputData.getString("config") ?: return Result.success()
        // Only JsonParseException is caught; bad JSON ends the run quietly.
        val config = try {
            configStr.parseBean<JSMealConfigBean>()
        } catch (e: JsonParseException) {
            null
        }
        if (config == null) return Result.success()
        val mealTime = config.mealTime
        // Each mealTime entry must have at least two elements, read as start and end offsets.
        val mealTimePairs = mealTime.map {
            val start = it[0]
            val end = it[1]
            start to end
        }
        val coins = config.coin
        // 配置中的饭点时间是相对当天零点的偏移
        val todayStart = TimeDateUtils.getTodayStart()
        // If todayStart is 1000 and a pair is (200, 300), the window is [1200, 1300), in the same
        // units as getNow.
        val mealTimeRanges = mealTimePairs.map { (start, end) ->
            (start + todayStart) to (end + todayStart)
        }
        val now = TimeDateUtils.getNow()
        // Windows are half-open, and when windows overlap the first listed one wins.
        val idx = mealTimeRanges.indexOfFirst { now >= it.first && now < it.second }
        if (idx == -1) return Result.success()
        val start = mealTimeRanges[idx].first
        // The default of 0 lets the first run inside any window post.
        val lastTime = SPUtils.get(0L, "meal_notify_last_time")
        // The saved time is inside the window, so later runs in that window skip. The next window
        // starts after it, so that window posts again.
        if (lastTime < start) {
            val intent = Intent(context, MiddleActivity::class.java).apply {
                action = "meal_notification_jump_MiddleActivity"
                putExtra(
                    MiddleActivity.Key.MIDDLE_SCHEME.value,
                    RouterJump.getRouteURL("/app/meal", mapOf("source" to "2"))
                )
                putExtra(
                    MiddleActivity.Key.FROM_SOURCE.value,
                    MiddleActivity.Source.MEAL_NOTIFICATION.value
                )
            }
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these extras.
            val pendingIntent = AppContext.getActivityIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val notification = NotificationCompat.Builder(context, "meal_notification_channel_id")
                .setSmallIcon(R.drawable.pk_x_main)
                .setLargeIcon(BitmapUtils.getBitmapFromDrawable(context, R.mipmap.ic_launcher))
                .setContentTitle("${context.getString(R.string.app_name)} 领饭补")
                .setContentText("边吃饭边刷剧，领饭补+${coins}金币")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
            val notificationManager = NotificationManagerCompat.from(context)
            // A fixed id makes each new reminder replace one still showing.
            val notificationId = 1001
            notificationManager.notify(notificationId, notification)

            // 上报展示事件
            EventTracker.report(
                "notification_food_view",
                PageInfo.getPageName(""),
                ActionType.EVENT_TYPE_SHOW,
                null
            )
            // Saved only after posting, so runs that skip leave the last-post time unchanged.
            SPUtils.put(now, "meal_notify_last_time")
        }
        return Result.success()
    }
}
