/*
 * Fetches the origin stay pop for argument 1 and overrides its is_show flag with the caller's
 * value before publishing it to retention.
 */
package com.lordarix.duanju.ui.viewmodel

import app.util.CommonUtils

internal suspend fun requestRetention(
    viewModel: ShortVideoViewModel,
    show: Boolean
) {
    val bean = CommonUtils.getOriginStayPop(1).await()
    bean.is_show = show
    viewModel.retention.value = bean
}
