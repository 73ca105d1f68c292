/*
 * Resumes the waiting coroutine with a failed Resource that carries code -1 and a message built
 * from the thrown error, so the caller receives a result instead of an exception.
 */
package com.lordarix.duanju.ui.viewmodel

import app.util.CommonUtils
import com.lordarix.duanju.data.response.DeliveryUserSignInData
import com.lordarix.duanju.data.response.Resource
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeliveryWelfareErrorHandler(
    private val continuation: CancellableContinuation<Resource<DeliveryUserSignInData?>>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        continuation.resume(Resource.fail(-1, CommonUtils.errorMessage(it)))
    }

}
