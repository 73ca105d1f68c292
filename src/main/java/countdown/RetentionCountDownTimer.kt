package countdown

import android.os.CountDownTimer
import android.widget.TextView
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.view.RetentionDialog
import java.util.Locale

/**
 * Counts the retention offer down once a second into [textView] as HH:mm:ss. When it runs out the
 * text stays at 00:00:00 and the offer flag is cleared, as for a deadline already past.
 */
class RetentionCountDownTimer(
    millisInFuture: Long,
    private val textView: TextView,
    private val dialog: RetentionDialog
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val totalSeconds = millisUntilFinished / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        textView.text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    override fun onFinish() {
        textView.text = "00:00:00"
        ConfigPresenter.setOriginIsWan(false)
    }
}
