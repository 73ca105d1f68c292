/*
 * Routes each ValueAnimator frame to a target chosen by kind: 0 slides a drag view horizontally, 1
 * writes a money amount into a dialog, and any other value hands the frame to
 * DailySignInProgressBar. The target is cast without a check, so kind must match its type or a
 * ClassCastException is thrown.
 */
package app.util2

import android.animation.ValueAnimator
import app.util.CommonUtils
import com.lordarix.duanju.app.util.DragViewUtils
import com.lordarix.duanju.databinding.DialogTodaytaskBinding
import com.lordarix.duanju.ui.view.signin.DailySignInProgressBar

class AnimationUpdateHandler(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val dragViewUtils = target as DragViewUtils
                val left = animation.animatedValue as Int
                val view = dragViewUtils.dragView
                // Keeps the view's current top and its drag size, so only the left edge follows
                // the animated value.
                view.layoutParams = dragViewUtils.buildLayoutParams(
                    left,
                    view.top,
                    dragViewUtils.dragWidth,
                    dragViewUtils.dragHeight
                )
                dragViewUtils.dragView.requestLayout()
            }

            1 -> {
                val binding = target as DialogTodaytaskBinding
                // Frames whose value is not a Float leave the text unchanged.
                if (animation.animatedValue is Float) {
                    binding.tvAmount.text = CommonUtils.formatMoney((animation.animatedValue as Float))
                }
            }

            else -> {
                DailySignInProgressBar.onProgressAnimationUpdate(target as DailySignInProgressBar, animation)
            }
        }
    }
}
