/*
 * Runs a ten-second splash countdown that ticks about once per second. It forwards each remaining
 * time to SplashActivity.onCountdownTick with true, then makes a final call with false and 0.
 */
package app.listeners

import android.os.CountDownTimer
import com.lordarix.duanju.ui.activity.SplashActivity

class SplashCountdownTimer(private val activity: SplashActivity) :
    CountDownTimer(10000.toLong(), 1000.toLong()) {
    override fun onFinish() {
        SplashActivity.onCountdownTick(this.activity, false, 0)
    }

    override fun onTick(millisUntilFinished: Long) {
        SplashActivity.onCountdownTick(this.activity, true, millisUntilFinished)
    }
}
