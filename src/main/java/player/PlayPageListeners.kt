package player

import android.os.CountDownTimer
import android.widget.PopupWindow
import android.widget.SeekBar
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import com.lordarix.duanju.ui.view.statusview.StatusView
import pay.PayManager as WxPayManager

/** An ad unlock of episode [num] of theater [theaterId] (parent [parentId]) waiting for the reward ad to finish. */
data class AdUnlockRequest(val parentId: Int, val theaterId: Int, val num: Int)

/** Counts down the draw ad on the play page; the swipe tip shows the seconds left, swiping is allowed at the end. */
class DrawAdCountDownTimer(private val activity: ShortVideoActivity2, totalMillis: Long) :
    CountDownTimer(totalMillis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        activity.updateSwipeTip(true, millisUntilFinished)
    }

    override fun onFinish() {
        activity.updateSwipeTip(false, 0L)
    }
}

/** The slide-to-recommend pop closed: its pending job and binding are dropped. */
class RecommendPopDismissListener(private val activity: ShortVideoActivity2) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.slideRecommendJob?.cancel()
        activity.recommendPopupBinding = null
    }
}

/** The play-page seek bar: dragging keeps the controls up, releasing seeks the player. */
class SeekBarChangeListener(private val activity: ShortVideoActivity2) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.isDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.isDragging = false
        activity.videoPlayer.seekTo(seekBar.progress)
    }
}

/** Retry on the play page's error view: loads the theater detail again. */
class StatusRetryListener(private val activity: ShortVideoActivity2) : StatusView.OnRetryListener {
    override fun onRetry() {
        activity.viewModel.loadTheaterDetail()
    }
}

/** The "not paid yet" dialog of a WeChat pay: confirming pays [payBean] again. */
class WxNotPayCallback(private val payBean: VipPayBean, private val activity: ShortVideoActivity2) : WxNotPayDialog.Callback {
    override fun onConfirm(payBean: VipPayBean) {
        WxPayManager.Holder.instance.pay(this.payBean.wx_pay_param)
        activity.shouldShowNoPay = true
    }

    override fun onCancel(payBean: VipPayBean) {}
}
