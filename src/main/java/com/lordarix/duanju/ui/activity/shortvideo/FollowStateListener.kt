/*
 * Re-enables the follow control when its Lottie animation ends. If the adapter has a current
 * theater, it syncs that theater's follow info and sets its followVO enable flag to true.
 * ivCollect is re-enabled even when currentTheater is null.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log

import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import com.lordarix.duanju.ui.view.LottieStateView

class FollowStateListener(
    private val binding: HolderPlayVideoDetailV2Binding,
    private val videoDetailAdapter: VideoDetailAdapter
) : LottieStateView.LottieStateListener {

    override fun onAnimationEnd() {
        val currentTheater = videoDetailAdapter.currentTheater
        currentTheater?.apply {
            Log.i("appLog", "点追剧")
            syncBindingFollowInfo()
            followVO?.enable?.set(true)
        }
        binding.ivCollect.isEnabled = true
    }
}
