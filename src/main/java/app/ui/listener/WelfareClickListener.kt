/*
 * Handles the two buttons of the sign-in bonus dialog. Mode 0 tags the ad source, shows a reward
 * ad through MainActivity if the ad state allows it, closes the dialog and posts a "watch" click
 * event. Other modes close the dialog and post a "close" click event. Both events report the
 * number held in the shared Ref.
 */
package app.ui.listener

import android.view.View
import app.util2.AppIds
import com.lib.common.util.Toaster
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.fragment.WelfareWebFragment
import kotlin.jvm.internal.Ref

class WelfareClickListener(
    private val fragment: WelfareWebFragment,
    private val numRef: Ref.IntRef,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.source = "signin_extra_bonus_popup"
                val status = AppIds.adState
                // Only an ad state of exactly 1 lets the reward ad show; null or any other value
                // shows a not-ready toast instead.
                if (status == null || status != 1) {
                    Toaster.show("广告未准备好，请稍后再试")
                } else {
                    // The cast assumes the fragment is hosted by MainActivity, and it throws if
                    // the fragment is hosted by any other activity.
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.rechargeStep = 2
                    mainActivity.shortVideoHelper.showRewardAd()
                }
                // The dialog is dismissed and the event is posted whether or not the ad was shown.
                fragment.dialog.dismiss()
                fragment.viewModel.setAdSource(fragment.source)
                // numRef.element is read at click time, so the reported number reflects any update
                // made to the shared Ref after this listener was created.
                fragment.viewModel.postBonusPopup("click", "watch_at", "signin", numRef.element.toString())
            }
            else -> {
                fragment.dialog.dismiss()
                fragment.viewModel.postBonusPopup("click", "close", "task_reward", numRef.element.toString())
            }
        }
    }
}
