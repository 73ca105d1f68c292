/*
 * Lottie retry listener that restores the like state of this holder's play item by resyncing its
 * like info and setting like back to enabled.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.ui.view.LottieStateView
import app.ads.PlayItem

class LikeStateCallback(val holder: BindingAdapter.BindingViewHolder) : LottieStateView.LottieStateListener {

    override fun onRetry() {
        val data = holder.getModel<PlayItem>().data
        if (data != null) {
            data.syncBindingLikeInfo()
            data.likeVO?.enable?.set(true)
        }
    }

}
