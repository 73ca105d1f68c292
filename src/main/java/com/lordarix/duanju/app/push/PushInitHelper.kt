package com.lordarix.duanju.app.push

import com.blankj.utilcode.util.Utils
import com.lordarix.duanju.push.PushManager

/**
 * Push start of the VIP flavour: starts the Getui client and records the current notification
 * switch, so later switch changes are reported to the server.
 */
object PushInitHelper {
    private var inited = false

    fun init() {
        if (inited) return
        inited = true
        com.igexin.sdk.PushManager.getInstance().initialize(Utils.getApp())
        PushManager.updatePushSwitchState()
    }
}
