/*
 * Handles the end of the like animation for recommend items. It syncs the like info of the
 * holder's PlayItem recommendVideo and sets its likeVO flag back to true. When recommendVideo is
 * null, nothing changes.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.ui.view.LottieStateView

import app.ads.PlayItem

class RecommendLikeStateListener(
    private val holder: BindingAdapter.BindingViewHolder,
) : LottieStateView.LottieStateListener {
    override fun onAnimationEnd() {
        val videoItem = holder.getModel<PlayItem>()
        videoItem.recommendVideo?.let { vo ->
            vo.syncBindingLikeInfo()
            vo.likeVO?.enable?.set(true)
        }
    }
}
