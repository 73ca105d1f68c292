package com.lordarix.duanju.app.widgetprovider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 桌面小组件添加成功的回调接收器
 */
class PinWidgetCallbackReceiver : BroadcastReceiver() {
    /**
     * The launcher placed the widget: its coin task is claimed (a toast tells the reward).
     */
    override fun onReceive(context: Context, intent: Intent) {
        WidgetManager.checkWidgetCoinTaskToast()
    }
}
