/*
 * Dispatches a click to one of several actions chosen by caseId, casting target to the type that
 * branch expects. A mismatched caseId and target throws ClassCastException at click time. Several
 * branches pair with ClickDispatchListener: caseId 0 handles the upgrade dialog's confirm button,
 * where that class handles its ignore button, and ConfirmDialog receives false here but true
 * there. Any caseId outside 0 to 8 lands on the collection fragment's edit toggle.
 */
package com.lordarix.duanju.app.upgrade

import android.view.View
import activity.AppHelper
import tracker.EventTracker
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.app.vip.VipMergedDialog
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.view.SearchHomeFragment
import com.lordarix.duanju.share.model.ShareViewModel
import com.lordarix.duanju.ui.activity.shortvideo.VideoRecommendAdapter
import com.lordarix.duanju.ui.activity.young.YoungModeOpenSuccessActivity
import com.lordarix.duanju.ui.dialog.DeleteDialog
import com.lordarix.duanju.ui.dialog.ScoreSimpleDialogFragment
import com.lordarix.duanju.ui.fragment.MineCollectTheaterFragment
import dialog.ConfirmDialog
import core.AppContext
import kotlinx.coroutines.launch

class ViewClickDispatchListener(
    val caseId: Int,
    val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val dialog = target as UpgradeDialog
                // The confirm event is reported only when the host activity and its page name are
                // both non-null.
                val activity = AppHelper.getBaseActivity(dialog)
                if (activity != null) {
                    val pageName = activity.statPageName()
                    if (pageName != null) {
                        EventTracker.report("pop_update_click", pageName, ActionType.EVENT_TYPE_CLICK, null)
                    }
                }
                // A forced upgrade keeps the dialog open with a disabled button.
                var keepShowing = false
                val info = dialog.upgradeInfo
                if (info == null) {
                    dialog.dismiss()
                } else {
                    // goUpgradeForce is launched for both forced and optional upgrades; only
                    // info.force decides whether the button state is changed.
                    autoCatchMainScope.launch { dialog.goUpgradeForce(info) }
                    if (info.force) {
                        dialog.pageVm.confirmEnable.value = false
                        dialog.pageVm.confirmText.value = AppContext.get().getString(2131886667)
                        keepShowing = true
                    }
                }
                // Null info or an optional upgrade reaches dismiss; only a forced upgrade leaves
                // the dialog up.
                if (!keepShowing) {
                    dialog.dismiss()
                }
            }
            1 -> {
                val d = target as VipMergedDialog
                d.dismiss()
            }
            2 -> {
                val f = target as SearchHomeFragment
                SearchHomeFragment.onClearHistoryClick(f, view)
            }
            3 -> {
                val vm = target as ShareViewModel
                // Closing is signalled as a "close" event on the view model's uiEvent instead of
                // acting on a view directly.
                vm.uiEvent.send("close")
            }
            4 -> {
                val adapter = target as VideoRecommendAdapter
                // The listener runs first and the adapter resets afterwards, so the listener sees
                // the state before reset.
                adapter.clickListener?.onClick()
                adapter.reset()
            }
            5 -> {
                val a = target as YoungModeOpenSuccessActivity
                EventTracker.report("page_adolescent_return_click", "page_adolescent_introduce", ActionType.EVENT_TYPE_CLICK, null)
                // Routes to the young mode main screen and finishes this activity, so the success
                // page does not stay in the back stack.
                RouterJump.getRouteURL("/app/young/main").routerBy()
                a.finish()
            }
            6 -> {
                val d = target as DeleteDialog
                d.dismiss()
            }
            7 -> {
                val d = target as ConfirmDialog
                // Passes false to the listener as the cancelling choice; with no listener the
                // click does nothing.
                d.clickListener?.onClick(false)
            }
            8 -> {
                val d = target as ScoreSimpleDialogFragment
                ScoreSimpleDialogFragment.handleClick(d)
            }
            else -> {
                val f = target as MineCollectTheaterFragment
                // The icon, isEditMode and the adapter's b call change together so they stay in
                // step; a click while editing sets isEditMode to false and passes false to b, and
                // the next click reverses both.
                if (f.isEditMode) {
                    f.binding.ivEdit.setImageResource(2131689598)
                    f.isEditMode = false
                    val rvCollectList = f.binding.rvCollectList
                    AppHelper.getBindingAdapter(rvCollectList).b(false)
                } else {
                    f.binding.ivEdit.setImageResource(2131689572)
                    f.isEditMode = true
                    val rvCollectList = f.binding.rvCollectList
                    val adapter = AppHelper.getBindingAdapter(rvCollectList)
                    adapter.b(true)
                }
            }
        }
    }
}
