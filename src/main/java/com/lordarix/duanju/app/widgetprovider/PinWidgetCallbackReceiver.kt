package com.lordarix.duanju.app.widgetprovider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 桌面小组件添加成功的回调接收器
 */
class PinWidgetCallbackReceiver : BroadcastReceiver() {
    /**
     * Nothing is done on receipt; the intent is not read.
     */
    override fun onReceive(context: Context, intent: Intent) {
    }
}
