/*
 * Gives each push platform one token-reporting path. reportPushToken sends the token, the
 * notifications-enabled flag and the platform type to a PushModel on a main-scope coroutine.
 * Without waiting for that, when the platform has a prefix, it registers the prefixed token with
 * the igexin PushManager. Subclasses supply platform and may override defaultModelProducer.
 */
package com.lordarix.duanju.push

import android.util.Log
import com.blankj.utilcode.util.NotificationUtils
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.push.model.PushPlatformType
import app.util.CommonUtils
import i7.IPushPlatform
import kotlinx.coroutines.launch
import l7.PushModel
import app.AppContext

abstract class AbstractPushPlatform: IPushPlatform {

    /**
     * Returns null for PUSH_XIAOMI, so that platform skips the server report but still reaches the
     * prefix step.
     */
    open val defaultModelProducer: () -> PushModel? = {
        when (platform) {
            PushPlatformType.PUSH_XIAOMI -> {
                null
            }
            else -> {
                PushModel()
            }
        }
    }

    final override fun reportPushToken(token: String?) {
        defaultModelProducer()?.let {
            autoCatchMainScope.launch {
                val curPlatform = platform
                try {
                    // Named curPid but holds whether notifications are enabled.
                    val curPid = NotificationUtils.areNotificationsEnabled()
                    it.reportToken(curPid, token, curPlatform.type)
                    CommonUtils.logXError(
                        "bind $curPlatform push Token is success",
                        "Push:IPushPlatform"
                    )
                } catch (e: Exception) {
                    CommonUtils.logXError(
                        "bind $curPlatform push Token is fail:${e.message}",
                        "Push:IPushPlatform"
                    )
                }
            }
        }
        Log.d("dafqwfqwfqita","222222")
        token?.let {
            platform.prefix?.let { prefix ->
                Log.d("dafqwfqwfqitasss","${prefix}${token}")
                com.igexin.sdk.PushManager.getInstance().setDeviceToken(AppContext.getContext(),"${prefix}${token}")
            }
        }
    }
}
