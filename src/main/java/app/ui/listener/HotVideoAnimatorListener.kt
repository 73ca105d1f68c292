/*
 * Moves the hot video list in or out of its visible mode around an animation, and the visible flag
 * picks the direction. At the start it hides the back button and, when entering, hides the top bar
 * and shows the mask. At the end it commits the mode by setting visibleFlag and the view model's
 * visibleLiveData and by toggling the top bar and the back button.
 */
package app.ui.listener

import android.animation.Animator
import android.view.View
import com.lordarix.duanju.ui.fragment.HotVideoListFragment
import com.lordarix.duanju.ui.viewmodel.HotVideoListViewModel

class HotVideoAnimatorListener(
    private val fragment: HotVideoListFragment,
    private val visible: Boolean,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        if (visible) {
            fragment.binding.topBar.visibility = View.GONE
            fragment.visibleFlag = true
            (fragment.viewModel as HotVideoListViewModel).visibleLiveData.value = true
            fragment.binding.backButton.visibility = View.VISIBLE
        } else {
            fragment.binding.topBar.visibility = View.VISIBLE
            // The mask is cleared only on leaving; when entering, it stays visible from
            // onAnimationStart onwards.
            fragment.binding.maskView.visibility = View.GONE
            fragment.visibleFlag = false
            (fragment.viewModel as HotVideoListViewModel).visibleLiveData.value = false
            fragment.binding.backButton.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (visible) {
            fragment.binding.topBar.visibility = View.GONE
            fragment.binding.maskView.visibility = View.VISIBLE
        }
        fragment.binding.backButton.visibility = View.GONE
    }

    /**
     * Cancel does nothing, so after a cancelled animation only the start-time changes have been
     * applied.
     */
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
