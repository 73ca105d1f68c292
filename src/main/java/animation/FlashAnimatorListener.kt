package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.lordarix.duanju.databinding.DialogCoinWidgetBinding

/** The coin dialog's flash behind the coins: shown while it turns, hidden when the turning stops. */
class FlashAnimatorListener(private val binding: DialogCoinWidgetBinding) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        binding.ivFlash.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        binding.ivFlash.visibility = View.GONE
    }
}
