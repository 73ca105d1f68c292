/*
 * When the animation ends, copies the bar's target piggy-bank progress into its start progress, so
 * the next animation begins where this one stopped. Start, cancel and repeat do nothing.
 */
package app.piggybank.ui

import android.animation.Animator
import com.lordarix.duanju.ui.view.todaytaskview.PiggyBankProgressBar

/**
 * 动画监听器
 */
class PiggyBankAnimatorListener(@JvmField val bar: PiggyBankProgressBar) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        bar.setStartPiggyBankProgress(bar.targetPiggyBankProgress)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {}
}
