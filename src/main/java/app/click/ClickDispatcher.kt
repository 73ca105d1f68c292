/*
 * Routes each click to one of sixteen branches (clickType 0 through 14 plus a default), each
 * working on target cast to the type that branch expects. Most branches close or update a dialog
 * or screen. Some log a click through EventTracker first, and others hand off to helpers on the
 * target's class. The dispatcher holds no state of its own, so the clickType and target given at
 * construction fix the behavior for every click.
 */
package app.click

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showMessage
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.R
import com.lordarix.duanju.app.ext.findParentBaseFragment
import com.lordarix.duanju.app.vip.VipGiftsSuccessDialog
import com.lordarix.duanju.app.vip.VipMergedDialog
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.view.SearchHomeFragment
import com.lordarix.duanju.search.view.SearchResultTheaterFragment
import com.lordarix.duanju.share.model.ShareViewModel
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel
import com.lordarix.duanju.ui.activity.rank.RankRuleDialogFragment
import com.lordarix.duanju.ui.activity.young.YoungModeSetPwdActivity
import com.lordarix.duanju.ui.dialog.OperationDialog
import com.lordarix.duanju.ui.dialog.RankRuleDialog
import com.lordarix.duanju.ui.dialog.ScoreDialogFragment
import com.lordarix.duanju.ui.dialog.ScoreSimpleDialogFragment
import com.lordarix.duanju.ui.dialog.base.CommonDialogConfig
import com.lordarix.duanju.ui.view.statusview.StatusView
import tracker.EventTracker

/**
 * clickType and target must match: if target is not the type the chosen branch casts to, onClick
 * throws ClassCastException. Any clickType outside 0–14 treats target as a StatusView.
 */
class ClickDispatcher(@JvmField val clickType: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> (target as WebActivity).let {
                if (it.webView.canGoBack()) {
                    // canGoBack is true here, so currentIndex - 1 is at least 0 and names the
                    // entry that goBack would show.
                    val history = it.webView.copyBackForwardList()
                    // 需要判断返回到的是否是空白页，如果是空白页退出当前栈
                    if ("about:blank" == history.getItemAtIndex(history.currentIndex - 1)?.originalUrl) it.finish() else it.webView.goBack()
                } else {
                    // With no web history left, back handling passes to the activity itself.
                    it.onBackPressed()
                }
            }
            // The close click is logged only when both a parent base fragment and its page name
            // are non-null; the dialog is dismissed either way.
            1 -> (target as VipGiftsSuccessDialog).apply {
                findParentBaseFragment()?.let {
                    it.statPageName()?.let { it1 ->
                        EventTracker.track(
                            "pop_get_vip_close_click",
                            it1,
                            ActionType.EVENT_TYPE_CLICK,
                            null
                        )
                    }
                }
                dismiss()
            }
            2-> (target as VipMergedDialog).apply {
                dismiss()
            }
            // The clicked view is passed along so the helper can work with the exact view that was
            // tapped.
            3 -> SearchHomeFragment.onChangeHotWordsClick(target as SearchHomeFragment, view)
            4 -> SearchResultTheaterFragment.dispatchRemindClick(target as SearchResultTheaterFragment, view)
            // Always shares to the "wechat" channel, whichever view was clicked.
            5 -> (target as ShareViewModel).shareHelper.share("wechat")
            // Posts the pair ("close", false); observers of actionPair decide what it triggers.
            6 -> (target as TheaterViewModel).actionPair.setValue("close" to false)
            7 -> (target as RankRuleDialogFragment).dismiss()
            8 -> (target as YoungModeSetPwdActivity).apply {
                // passwordType 1 goes back to password setup, 2 closes, and 0 opens the introduce
                // route and then closes. 3 stays open and shows a message saying teen mode can
                // only continue after the password is entered. Any other value closes.
                when (passwordType) {
                    1 -> {
                        resetToSetup()
                    }
                    2 -> {
                        finish()
                    }
                    0 -> {
                        routerBy(RouterJump.getRouteURL("/app/young/introduce"))
                        finish()
                    }
                    3 -> showMessage("青少年模式下只有输入密码后才能继续使用")
                    else -> finish()
                }
            }
            9 -> OperationDialog.handleClick(target as OperationDialog)
            10 -> (target as RankRuleDialog).apply {
                // The event is tracked with pageId before dismiss, so it is recorded while the
                // dialog still exists.
                EventTracker.track(
                    "pop_rank_list_rule_close_click",
                    pageId,
                    ActionType.EVENT_TYPE_CLICK,
                    null
                )
                dismiss()
            }
            11 -> (target as ScoreDialogFragment).apply {
                // A maxLines of exactly 2 means collapsed, and the click expands the text with a
                // collapse label and an up arrow. Any other value counts as expanded and goes back
                // to 2 lines with an expand label and a down arrow.
                if (binding.tvContent.maxLines == 2) {
                    binding.tvContent.maxLines = Integer.MAX_VALUE
                    binding.tvExpand.text = "收起"
                    binding.tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        AppCompatResources.getDrawable(requireContext(), R.mipmap.icon_arrow_top),
                        null
                    )
                } else {
                    binding.tvContent.maxLines = 2
                    binding.tvExpand.text = "展开"
                    binding.tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        AppCompatResources.getDrawable(requireContext(), R.mipmap.icon_arrow_bottom),
                        null
                    )
                }
            }
            12 -> (target as ScoreSimpleDialogFragment).dismissAllowingStateLoss()
            13 -> (target as CommonDialogConfig).apply {
                // Nothing happens unless action and its second element are both non-null; the
                // callback receives this config's dialog.
                action?.let {
                    it.second?.invoke(dialog)
                }
            }
            // The cast is unchecked, so a target that is not a function fails only at invoke time.
            14 -> (target as () -> Unit).invoke()
            else -> (target as StatusView).apply {
                // Does nothing when no retryCallback is set.
                retryCallback?.onRetry()
            }
        }
    }
}
