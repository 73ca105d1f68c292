/*
 * Handles a retry from a Lottie state view by resyncing the follow info of the play item bound to
 * this holder and re-enabling follow.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.ui.view.LottieStateView
import app.ads.PlayItem

class FollowStateCallback(val holder: BindingAdapter.BindingViewHolder) :
    LottieStateView.LottieStateListener {

    override fun onRetry() {
        val data = holder.getModel<PlayItem>().data
        // A row with no data is left untouched.
        if (data != null) {
            data.syncBindingFollowInfo()
            data.followVO?.enable?.set(true)
        }
    }

}
