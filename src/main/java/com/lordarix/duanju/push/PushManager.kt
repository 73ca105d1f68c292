/*
 * Tracks the system notification permission, reports its changes to the server, and logs
 * push-notification clicks. updatePushSwitchState compares the current permission with the last
 * seen value. It sends requestPushSwitch only on a real flip, and skips it until Umeng init is
 * done. Errors are ignored.
 */
package com.lordarix.duanju.push

import app.support.requestPushSwitch
import com.blankj.utilcode.util.NotificationUtils
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.log.ActionType
import kotlinx.coroutines.launch
import tracker.EventTracker

object PushManager {
    /**
     * Null until the first check, so the first call only records the state and sends nothing.
     */
    private var pushSwitchState: Boolean? = null
    fun updatePushSwitchState() {
        val isOpen =  NotificationUtils.areNotificationsEnabled()
        if (isOpen == true && pushSwitchState == false) {
            // The state is updated before the request, so a skipped or failed request is not
            // retried on the next call.
            pushSwitchState = isOpen
            autoCatchMainScope.launch {
                try {
                    if (!ConfigPresenter.isUmengInitDone) return@launch
                    val api = requestPushSwitch(true)
                    api.await()
                } catch (_: Exception) {
                }
            }
        } else if (isOpen == false && pushSwitchState == true) {
            pushSwitchState = isOpen
            autoCatchMainScope.launch {
                try {
                    if (!ConfigPresenter.isUmengInitDone) return@launch
                    val api = requestPushSwitch(false)
                    api.await()
                } catch (_: Exception) {
                }
            }
        } else {
            pushSwitchState = isOpen
        }
    }
    fun reportClickPush(scheme: String?, extra: String?){
        EventTracker.reportClick("push_click", "", ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put(scheme ?: "", "scheme")
            put(extra ?: "", "extra")
        }
    }
}
