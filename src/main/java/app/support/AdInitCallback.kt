/*
 * Connects the ad SDK's init-finished callback to a suspended coroutine by resuming its
 * continuation with true.
 */
package app.support

import com.lordarix.duanju.config.AdInitCallBackHelper

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

/**
 * 广告SDK初始化完成后恢复等待中的协程。
 */
class AdInitCallback(@JvmField val continuation: CancellableContinuation<Boolean>) : AdInitCallBackHelper.InitCallback {
    override fun onInitFinished() {
        // The isActive check skips a continuation that is already cancelled or resumed, since
        // resuming it again would throw.
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }
}
