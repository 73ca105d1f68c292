/*
 * Polls AccountLoginManager.miniProgramConfig in 100 ms steps. When a config appears, it shows
 * MiniProgramHoldDialog and resumes the caller's continuation with true only once that dialog is
 * dismissed. If the wait runs out first, it resumes with true straight away.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.ui.dialog.MiniProgramHoldDialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import unnamed.VipCommonUtils

suspend fun waitAndShowMiniProgramHold(
    continuation: CancellableContinuation<Boolean>,
    activity: AppCompatActivity
) {
    var waitCount = 0
    val maxWaitTime = 3000L // 3秒 = 30 * 100毫秒
    // 3000 / 100 gives 30 polls, so the wait lasts about three seconds.
    while (waitCount < maxWaitTime / 100) {
        val config = AccountLoginManager.miniProgramConfig
        if (config != null) {
            val dialog = MiniProgramHoldDialog().apply {
                this.config = config
                this.isNewType = config.is_new_type() == true
                initViews()
                // 设置关闭回调
                this.dismissCallback = {
                    continuation.resume(true)
                }
            }
            // Clearing the shared config before showing keeps a later call from showing the same
            // config again.
            AccountLoginManager.miniProgramConfig = null
            dialog.show(activity.supportFragmentManager, "MiniProgramHoldDialog")
            return
        }
        VipCommonUtils.delayCoroutine(100L)
        waitCount++
    }
    // 超时也恢复，避免无限等待
    continuation.resume(true)
}
