/*
 * Calls getOriginStayPop(1), overrides its is_show with the constructor flag and posts the result
 * to the model's upRetentionData; errors are ignored, leaving that value unchanged.
 */
package com.lordarix.duanju.ui.viewmodel

import app.util.CommonUtils
import com.lib.base_module.net.HttpRequestDsl

internal class RetentionRequest(private val show: Boolean, private val model:MainViewModel) : Function1<HttpRequestDsl, Unit> {
    override fun invoke(request: HttpRequestDsl) {
        request.onRequest = {
            val originStayPopData = CommonUtils.getOriginStayPop(1).await()
            originStayPopData.is_show = show
            model.upRetentionData.value = originStayPopData
        }
        request.onError = RetentionErrorHandler
        request.loadingType = 0
    }
}
