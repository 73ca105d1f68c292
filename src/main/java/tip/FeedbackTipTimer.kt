package tip

import android.os.CountDownTimer
import android.view.View
import com.lordarix.duanju.melnetia.view.TheaterFragment

/** Hides the theater page's feedback tip [SHOW_MILLIS] after it was shown (if the page is still there). */
class FeedbackTipTimer(private val fragment: TheaterFragment) : CountDownTimer(SHOW_MILLIS, SHOW_MILLIS) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (fragment.isAdded && fragment.view != null) {
            fragment.binding.feedbackTip.root.visibility = View.GONE
        }
    }

    companion object {
        const val SHOW_MILLIS = 5000L
    }
}
