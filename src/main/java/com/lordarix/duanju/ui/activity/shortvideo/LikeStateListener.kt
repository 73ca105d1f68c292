/*
 * Re-enables liking when the like animation ends. If the holder's PlayItem has a theaterItem, it
 * syncs that item's like info and sets its likeVO enable flag to true. ivLike is re-enabled
 * regardless.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import com.lordarix.duanju.ui.view.LottieStateView

import app.ads.PlayItem

class LikeStateListener(
    private val holder: BindingAdapter.BindingViewHolder,
    private val binding: HolderPlayVideoDetailV2Binding
) : LottieStateView.LottieStateListener {
    override fun onAnimationEnd() {
        val videoItem = holder.getModel<PlayItem>()
        videoItem.theaterItem?.let { vo ->
            vo.syncBindingLikeInfo()
            vo.likeVO?.enable?.set(true)
        }
        binding.ivLike.isEnabled = true
    }
}
