/*
 * Sends a like request for the bean's theater. A Unit result re-enables the like control, and a
 * String or ApiError result calls onLikeFailed.
 */
package com.lordarix.duanju.ui.activity.collection

import com.lordarix.duanju.data.response.RecommendVideoBean
import net.ApiError

internal suspend fun VideoCollectionDetailsActivity.submitTheaterLike(bean: RecommendVideoBean) {
    // Any other result type matches no branch, so nothing happens.
    when (val result =
        viewModel.likeTheater(
            bean.targetId,
            bean.kind,
            bean.is_like
        )
    ) {
        is Unit -> {
            // A null likeVO is skipped.
            bean.likeVO?.enable(true)
        }

        is String -> {
            VideoCollectionDetailsActivity.onLikeFailed(bean, this)
        }

        is ApiError -> {
            VideoCollectionDetailsActivity.onLikeFailed(bean, this)
        }
    }

}
