package timer

import android.os.CountDownTimer
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lordarix.duanju.R
import com.lib.common.util.TimeDateUtils

/**
 * Counts an offer dialog's time down by the second: its tv_count_down shows what is left, and the
 * dialog closes when the time is up.
 */
class CountDownTimerHelper(millis: Long, private val dialog: DialogFragment) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        dialog.view?.findViewById<TextView>(R.id.tv_count_down)?.text =
            TimeDateUtils.formatCountdown(millisUntilFinished / 1000)
    }

    override fun onFinish() {
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }
}
