package app.ui.listener

import android.view.View
import ad.AdConfig
import com.lib.common.util.Toaster
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.fragment.WelfareWebFragment
import kotlin.jvm.internal.Ref

/**
 * Mode 0 handles the watch-ad button; any other mode only closes the reward dialog. numRef is read
 * at click time, not construction time.
 */
class WelfareClickListener(
    private val fragment: WelfareWebFragment,
    private val numRef: Ref.IntRef,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.adScene = "signin_extra_bonus_popup"
                val status = AdConfig.rewardAdStatus
                // Only status 1 shows the ad; null or any other value shows a toast instead.
                if (status == null || status != 1) {
                    Toaster.show("广告未准备好，请稍后再试")
                } else {
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.rewardAdScene = 2
                    mainActivity.rewardAdHelper.show()
                }
                // The dialog closes and the event is reported whether or not the ad was shown.
                fragment.rewardDialog.dismiss()
                fragment.viewModel.updateAdScene(fragment.adScene)
                fragment.viewModel.reportEvent("click", "watch_at", "signin", numRef.element.toString())
            }
            else -> {
                fragment.rewardDialog.dismiss()
                fragment.viewModel.reportEvent("click", "close", "task_reward", numRef.element.toString())
            }
        }
    }
}
