/*
 * Bridges the VIP sign payment call to a suspended caller. onRequest resumes the continuation with
 * signPay's result for the given payType and orderNo, while onError resumes it with Unit, so the
 * caller must check the type of the resumed value.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.VipCommonUtils

internal class CreateVipSignOrderRequest(
    private val payType: Int,
    private val orderNo: String,
    private val continuation: Continuation<Any>
) : Function1<HttpRequestDsl, Unit> {
    override fun invoke(request: HttpRequestDsl) {
        request.onRequest = {
            val purchasedInfoBeanData = VipCommonUtils.signPay(payType, orderNo).await()
            continuation.resume(purchasedInfoBeanData)
        }
        request.loadingType = 0
        request.requestCode = "v1/vip/sign_pay"
        request.onError = {
            continuation.resume(Unit)
        }
    }
}
