/*
 * Configures a request DSL for a VIP sign-pay order; onRequest resumes the continuation with the
 * signPay result, sending a null subjectId as an empty string, and onError resumes it with Unit
 * instead.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import unnamed.VipCommonUtils

fun createVipSignOrderDsl(
    httpRequestDsl: HttpRequestDsl,
    payType: Int,
    subjectId: String?,
    cont: CancellableContinuation<Any?>
) {


    httpRequestDsl.onRequest = {

        cont.resume(VipCommonUtils.signPay(payType, subjectId.orEmpty()).await())

    }
    httpRequestDsl.loadingType = 0
    httpRequestDsl.requestCode = "v1/vip/sign_pay"
    httpRequestDsl.onError = { _: Throwable ->
        cont.resume(Unit)
    }

}
