/*
 * Manages the app's home-screen widgets: it checks which widget types are placed, asks the
 * launcher to pin one, and refreshes the history and recommend widgets through ordered broadcasts
 * limited to the app's own package. A pin request starts a one-second coroutine that shows a guide
 * dialog on the top activity. While that coroutine is active, further pin requests are ignored.
 * The recommend refresh runs at most once per five minutes, based on a timestamp stored in
 * SPUtils, and only while a recommend widget exists.
 */
package com.lordarix.duanju.app.widgetprovider

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import api.requestWidgetCoinTask
import com.lib.base_module.api.ConstantChange
import com.lib.common.util.SPUtils
import com.lordarix.duanju.http.netRequestScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.context
import utils.getPendingIntentBroadcastCompat
import utils.topActivity

object WidgetManager {

    /**
     * Pending guide-dialog coroutine from the last pin request. It is set back to null when it
     * finishes.
     */
    private var pinJob: Job? = null
    /**
     * Pending recommend-refresh coroutine. While it is active, launchRecommendWidgetTimer returns
     * early.
     */
    private var timerJob: Job? = null

    var pinInProgress: Boolean = false

    // 是否有当前挂件
    fun hasWidget(type: WidgetType?): Boolean {
        // A null type means "any type": true if at least one provider in WidgetType has a placed
        // instance.
        if (type == null) {
            return WidgetType.values().any {
                val ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, it.widgetClazz))
                // The id array from the platform is treated as nullable, so null counts the same
                // as no widget.
                ids?.isNotEmpty() == true
            }
        }
        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, type.widgetClazz))
        return ids?.isNotEmpty() == true
    }

    // 是否支持代码添加Widget
    fun isPinWidgetSupported(): Boolean {
        // requestPinAppWidget exists only from API 26 (O). The launcher must also report support,
        // and the two app variants checked through ConstantChange are excluded.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ConstantChange.isNotDcApp() && ConstantChange.isNotDlApp()
                && AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported
    }

    // 添加Widget
    @SuppressLint("NewApi")
    fun requestPinWidgetToDesk(type: String) {
        if (!isPinWidgetSupported())
            return
        if (pinJob != null) {
            if (pinJob!!.isActive)
                return
        }
        // An unknown type string falls back to WELFARE; for example, "abc" pins the welfare
        // widget.
        val widgetType = WidgetType.values().firstOrNull { it.type == type } ?: WidgetType.WELFARE
        val widgetClazz = widgetType.widgetClazz
        pinJob = netRequestScope().launch {
            // After one second, the guide dialog is shown if the top activity is a
            // FragmentActivity. Clearing pinJob afterwards allows new pin requests.
            delay(1000L)
            val activity = topActivity as? FragmentActivity
             if (activity!=null) {
                // 展示一个弹窗
                 WidgetFailGuideDialog().show(activity.supportFragmentManager, "WidgetFailGuideDialog")
            }
            pinJob = null
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetProviderClazzName = ComponentName(context, widgetClazz) //窗口小部件类
        // When the launcher confirms the pin, PinWidgetCallbackReceiver receives the widget's type
        // string and provider class name as extras.
        val intent = Intent(context, PinWidgetCallbackReceiver::class.java) //另一个广播
        intent.putExtra("widgetTypeStr", widgetType.type)
        intent.putExtra("widgetClassName", widgetClazz.simpleName)
        intent.setPackage(context.packageName)
        // With fixed request code 0 and FLAG_UPDATE_CURRENT, repeated requests reuse one
        // PendingIntent carrying the latest extras.
        val pendingIntent = getPendingIntentBroadcastCompat(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, false)
        appWidgetManager.requestPinAppWidget(widgetProviderClazzName, null, pendingIntent)

    }

    // 刷新历史小部件
    fun sendHistoryWidgetUpdate() {
        if (hasWidget(WidgetType.HISTORY)) {
            var intent = Intent("com.lordarix.duanju.UPDATE_LAST_DRAMA")
            intent.setPackage(context.packageName)
            context.sendOrderedBroadcast(intent, null)
        }
    }

    // 刷新推荐小部件
    fun sendRecommendWidgetUpdate() {
        if (hasWidget(WidgetType.RECOMMEND)) {
            val intent = Intent("com.lordarix.duanju.UPDATE_RECOMMEND_THEATERS")
            intent.setPackage(context.packageName)
            context.sendOrderedBroadcast(intent, null)
        }
    }

    // 启动滴答时间
    fun launchRecommendWidgetTimer() {
        if (timerJob != null && timerJob!!.isActive) {
            return
        }
        if (!hasWidget(WidgetType.RECOMMEND)) {
            return
        }
        timerJob = netRequestScope().launch {
            // 判断距离上次刷新是否达到了5分钟
            val lastTime = (SPUtils.get(0L, "widget_update_recommend_timestamp") as Number).toLong()
            val nowTime = System.currentTimeMillis()
            if (lastTime != 0L) {
                val interval = nowTime - lastTime
                // Example: the last refresh was 2 minutes ago, so interval is 120000 ms; the timer
                // waits 180000 ms and then refreshes.
                if (interval <= 5 * 60 * 1000) {
                    delay(5 * 60 * 1000 - interval) // 等待剩余时间
                    // timerJob is cleared before sending so a later call can start a new timer.
                    // sendRecommendWidgetUpdate checks again that the widget still exists.
                    timerJob = null
                    sendRecommendWidgetUpdate()
                } else {
                    // 超过5分钟，立即执行
                    timerJob = null
                    sendRecommendWidgetUpdate()
                }
            } else {
                // 第一次执行，直接执行
                timerJob = null
                sendRecommendWidgetUpdate()
            }
        }
    }

    // 去领取福利
    fun checkWidgetCoinTaskToast() {
        // Fire-and-forget coin-task request: the result is discarded and any Exception is
        // swallowed.
        netRequestScope().launch {
            try {
                requestWidgetCoinTask().await()
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
    }
}
