package app.listeners

import android.animation.ValueAnimator
import com.lordarix.duanju.ui.activity.MainActivity

/** Applies each animated value as the height (px) of the main page's app bar (collapse / expand). */
class MainActivityHeightListener(private val activity: MainActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        val appBar = activity.binding.appBar
        val params = appBar.layoutParams ?: return
        params.height = height
        appBar.layoutParams = params
    }
}
