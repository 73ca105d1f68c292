/*
 * Lottie retry listener that restores the follow state of this holder's play item by resyncing it
 * and switching its follow control back on.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.ui.view.LottieStateView
import app.ads.PlayItem

class FollowStateRetryCallback(
    val holder: BindingAdapter.BindingViewHolder
) : LottieStateView.LottieStateListener {

    override fun onRetry() {
        val data = holder.getModel<PlayItem>().data
        if (data != null) {
            data.syncBindingFollowInfo()
            data.followVO?.enable?.set(true)
        }
    }

}
