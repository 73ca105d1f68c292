/*
 * Sends a like request for a bean through RecommendVideoListViewModel and branches on the result's
 * type: Unit re-enables the bean's likeVO, and a String or ApiError shows the like error.
 */
package com.lordarix.duanju.ui.fragment

import api.ApiError
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.ui.viewmodel.RecommendVideoListViewModel

internal suspend fun VideoFragment.likeTheater(bean: RecommendVideoBean) {
    val viewModel = viewModel as RecommendVideoListViewModel
    // A result of any other type matches no branch and is ignored.
    when (val result = viewModel.likeTheater(bean.targetId, bean.kind, bean.is_like)) {
        is Unit -> {
            bean.likeVO?.enable(true)
        }

        is String, is ApiError -> {
            showLikeError(bean, this)
        }
    }
}
