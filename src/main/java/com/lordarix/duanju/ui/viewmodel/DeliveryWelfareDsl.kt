/*
 * Configures an HttpRequestDsl so the new-user prize request always resumes the given
 * continuation. Success goes through requestNewWelfare, and any request error goes through
 * DeliveryWelfareErrorHandler.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl
import com.lordarix.duanju.data.response.DeliveryUserSignInData
import com.lordarix.duanju.data.response.Resource
import kotlinx.coroutines.CancellableContinuation

internal class DeliveryWelfareDsl(
    private val continuation: CancellableContinuation<Resource<DeliveryUserSignInData?>>
) : (HttpRequestDsl) -> Unit {
    /**
     * Fixed at 1 and passed as the prize type.
     */
    private val type = 1

    override fun invoke(dsl: HttpRequestDsl) {
        dsl.apply {
            setOnRequest { requestNewWelfare(type, continuation) }
            setOnError(DeliveryWelfareErrorHandler(continuation))
        }
    }
}
