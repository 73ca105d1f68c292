/*
 * Cleans up the swipe hint when its animation ends by saving is_show_swipe_dialog as false, so the
 * hint is not shown again, and removing the hint view from the fragment's root layout. Start,
 * cancel and repeat do nothing.
 */
package com.lordarix.duanju.ui.fragment

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.databinding.FragmentVideoBinding

class SwipeHintAnimatorListener(
    private val fragment: VideoFragment,
    private val view: View
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so a cancelled hint is still removed
     * and marked as shown.
     */
    override fun onAnimationEnd(animation: Animator) {
        //不需要再显示了
        ConfigPresenter.kv.encode("is_show_swipe_dialog", false)
        ((fragment.binding as FragmentVideoBinding).root as ViewGroup).removeView(view)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
