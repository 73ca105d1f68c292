/*
 * Fetches the new-user prize for the given type and resumes the continuation with a successful
 * Resource wrapping it. If the await throws, resume is skipped and the exception leaves this
 * function.
 */
package com.lordarix.duanju.ui.viewmodel

import activity.AppHelper
import com.lordarix.duanju.data.response.DeliveryUserSignInData
import com.lordarix.duanju.data.response.Resource
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal suspend fun requestNewWelfare(
    type: Int,
    continuation: CancellableContinuation<Resource<DeliveryUserSignInData?>>
) {
    val data = AppHelper.fetchNewUserPrize(type).await()
    continuation.resume(Resource.success(data))
}
