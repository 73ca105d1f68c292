package com.lordarix.duanju.pay.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask

/**
 * Alipay payment of one order, to be run on a worker thread: opens the Alipay cashier with the
 * signed [orderInfo] and hands the result map (resultStatus, memo, result) to [listener].
 * [payType] is the caller's pay-way code (1 for a VIP order).
 */
open class AlipayPayRunnable(
    private val activity: Activity,
    private val orderInfo: String?,
    private val payType: Int,
    private val listener: AlipayUtil.PayResultListener,
) : Runnable {
    override fun run() {
        val result: Map<String, String> = try {
            PayTask(activity).payV2(orderInfo ?: "", true) ?: emptyMap()
        } catch (e: Exception) {
            e.printStackTrace()
            mapOf("resultStatus" to "4000", "memo" to (e.message ?: ""))
        }
        listener.onPayResult(result)
    }
}
