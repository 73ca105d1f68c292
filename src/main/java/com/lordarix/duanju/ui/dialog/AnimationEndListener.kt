/*
 * Listener that CoinRewardDialog attaches to its Lottie view; when that animation ends, it passes
 * the dialog's content layout to showView.
 */
package com.lordarix.duanju.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import viewutil.showView
import com.lordarix.duanju.databinding.DialogCoinWidgetBinding

internal class AnimationEndListener(
    private val binding: DialogCoinWidgetBinding
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        showView(binding.layoutContent)
    }
}
