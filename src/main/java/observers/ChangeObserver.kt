/*
 * A single Observer whose integer type decides how each emitted value is applied to the screen
 * object passed in as activity. Each branch casts activity to one concrete activity, dialog or
 * fragment and casts data to the shape that branch expects, so a type paired with the wrong object
 * or value throws a ClassCastException. Branches update text, status views, adapters, item lists,
 * refresh layouts or young-mode state and navigation. Any type other than 0 to 14 falls through to
 * the MelneTiaFragment branch.
 */
package observers

import androidx.lifecycle.Observer

import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lib.common.ext.showTipToast
import com.lib.common.util.SPUtils
import com.lordarix.duanju.data.response.member.KbListBean
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MineIncomeActivity
import com.lordarix.duanju.ui.activity.kb.KbHistoryActivity
import com.lordarix.duanju.ui.activity.young.YoungModeSetPwdActivity
import com.lordarix.duanju.ui.dialog.LoginDialog
import com.lordarix.duanju.ui.dialog.feedback.BarrageReportDialog
import com.lordarix.duanju.ui.dialog.signIn.newuser.NewUserSignInDialog
import com.lordarix.duanju.ui.dialog.todaytask.TodayTaskDialog
import com.lordarix.duanju.ui.fragment.CollectBookFragment
import com.lordarix.duanju.ui.fragment.CollectTheaterFragment
import com.lordarix.duanju.ui.fragment.HotVideoListFragment
import com.lordarix.duanju.ui.fragment.KbConsumerHistoryFragment
import com.lordarix.duanju.ui.fragment.KbGetHistoryFragment
import com.lordarix.duanju.ui.fragment.MineAppointmentFragment
import com.lordarix.duanju.ui.fragment.MineIncomeGoldFragment
import com.lordarix.duanju.ui.fragment.MineIncomeMoneyFragment
import com.lordarix.duanju.ui.fragment.MineLikeItFragment
import com.lordarix.duanju.ui.fragment.MelneTiaFragment
import com.lordarix.duanju.ui.utils.YoungModeHelper
import com.lordarix.duanju.ui.viewmodel.CollectFragmentViewModel
import com.lordarix.duanju.ui.viewmodel.KbGetFragmentViewModel
import ext.getBindingAdapter
import ext.setViewVisibleOrGone
import core.ActivityStack
import kotlin.Pair
import v4.TodayTaskState

/**
 * Key for the KbHistoryActivity branch; the other branches match bare integer literals 1 to 14.
 */
private const val CHANGE_TYPE_KB_TAB_MODE = 0

/**
 * activity is typed Any because it may be an activity, a dialog or a fragment; it is cast only
 * inside the branch chosen by type.
 */
class ChangeObserver(val type: Int, val activity: Any) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Holds the list cast for the list-handling branches (6, 7, 9, 10, 13, 14) and starts as
        // null on every call.
        var newData: Any? = null
        when (type) {
            CHANGE_TYPE_KB_TAB_MODE -> {
                val activity = activity as KbHistoryActivity
                // A null Int is rendered by the string template as the text "null" rather than
                // failing.
                val int = data as Int?
                activity.run {
                    binding.titleText.text = "$int"
                }
            }

            1 -> {
                val activity = activity as YoungModeSetPwdActivity
                // passwordType 1 turns young mode on, 2 turns it off, 3 resets its active time and
                // keeps it on; any other value does nothing.
                when (activity.passwordType) {
                    1 -> {
                        YoungModeHelper.setYoungModeStatus(true)
                        routerBy(RouterJump.getRouteURL("/app/young/openSuccess"))
                        activity.finish()
                    }

                    2 -> {
                        YoungModeHelper.setYoungModeStatus(false)
                        YoungModeHelper.stopLoop(true)
                        // Switches to the theater tab of MainActivity first, then finishes every
                        // open activity whose simple class name is listed in youngModeActivities.
                        RouterJump.toMainTab(activity, MainActivity.MainTab.PAGE_THEATER.type, null, null)
                        // 关闭青少年模式相关页面
                        for (page in ActivityStack.activities) {
                            // Pages are matched by simple class name against youngModeActivities.
                            if (YoungModeHelper.youngModeActivities.contains(page.javaClass.simpleName)) {
                                page.finish()
                            }
                        }
                    }

                    3 -> {
                        // The stored young_mode_active_time is reset to 0 before young mode is
                        // enabled again and reportingRunning is cleared.
                        SPUtils.putLong(0L, "young_mode_active_time")
                        YoungModeHelper.setYoungModeStatus(true)
                        YoungModeHelper.reportingRunning.set(false)
                        activity.finish()
                    }
                }
            }

            //手机号验证码发送成功
            2 -> {
                val activity = activity as LoginDialog
                showToast("验证码发送成功")
                // The emitted value is ignored here; the countdown starts only when countDownTimer
                // is non-null.
                activity.countDownTimer?.start()
            }

            3 -> {
                val activity = activity as BarrageReportDialog
                // The isAdded check skips the dialog once it is detached; inside it, data must be
                // a non-null Boolean or the cast throws.
                if (activity.isAdded) {
                    if (data as Boolean) {
                        showTipToast("弹幕投诉成功")
                        activity.dismiss()
                    }
                }
            }

            4 -> {
                val activity = activity as NewUserSignInDialog
                // Comparing with true lets a null value count as false instead of throwing.
                if ((data as Boolean?) == true) {
                    showTipToast("签到提醒已开启")
                    activity.viewModel.refresh()
                }
            }

            5 -> {
                val activity = activity as TodayTaskDialog
                val it = data as TodayTaskState
                // Content is shown only when status is 2 and finished is true; any other state
                // leaves the status view as it is.
                if (it.status == 2 && it.finished) {
                    activity.binding?.statusView?.showContent()
                }
            }

            6 -> {
                val fragment = activity as CollectBookFragment
                // isDataLoaded is set before the empty check, so a null or empty list still counts
                // as loaded but leaves the status view and adapter untouched.
                fragment.isDataLoaded = true
                newData = data as List<*>?
                if (!newData.isNullOrEmpty()) {
                    fragment.binding.statusView.showContent()
                    getBindingAdapter(fragment.binding.rvCollectBook).m(newData)
                }
            }

            7 -> {
                val fragment = activity as CollectTheaterFragment
                newData = data as List<*>?
                fragment.isDataLoaded = true
                // Unlike branch 6, the list reaches the adapter even when it is null or empty, and
                // the status view is not changed.
                getBindingAdapter(fragment.binding.rvCollect).m(newData)
            }

            8 -> {
                val fragment = activity as HotVideoListFragment
                data as Pair<*, *>
                // lastPosition is reset to -1 on every emission, whichever way the pair is
                // handled.
                fragment.lastPosition=-1
                // data is a Pair of two Booleans; when first is true both are passed on, so (true,
                // false) calls F(true, false), otherwise o(true) is called and loadingMore is
                // cleared.
                if (data.first as Boolean) {
                    fragment.binding.refreshLayout.F(data.first as Boolean, data.second as Boolean)
                } else {
                    fragment.binding.refreshLayout.o(true)
                    fragment.loadingMore = false
                }
            }

            9 -> {
                val fragment = activity as KbConsumerHistoryFragment
                newData = data as List<*>?
                if ((fragment.viewModel as CollectFragmentViewModel).isShortVideoMode == true) {
                    // When isShortVideoMode is true the old items are cleared so the list is
                    // replaced; otherwise new entries are appended. A null or empty list after a
                    // clear leaves items empty without notifying the adapter.
                    fragment.items.clear()
                }
                if (!newData.isNullOrEmpty()) {
                    newData.forEach {
                        // Every element must be a KbListBean or the cast throws partway through,
                        // leaving earlier elements already added.
                        fragment.items.add(it as KbListBean)
                    }
                    fragment.binding.statusView.showContent()
                    getBindingAdapter(fragment.binding.rvVideo).notifyDataSetChanged()
                }
            }

            10 -> {
                val fragment = activity as KbGetHistoryFragment
                newData = data as List<*>?
                if ((fragment.viewModel as KbGetFragmentViewModel).isRefresh == true) {
                    fragment.items.clear()
                }
                if (!newData.isNullOrEmpty()) {
                    newData.forEach {
                        fragment.items.add(it as KbListBean)
                    }
                    fragment.binding.statusView.showContent()
                    getBindingAdapter(fragment.binding.rvVideo).notifyDataSetChanged()
                }
            }

            11 -> {
                val fragment = activity as MineAppointmentFragment
                data as Pair<*, *>
                if (data.first as Boolean) {
                    fragment.binding.refreshLayout.F(data.first as Boolean, data.second as Boolean)
                } else {
                    fragment.binding.refreshLayout.o(true)
                    // In the false case isDataLoaded is reset to false, unlike branch 8 which
                    // clears loadingMore.
                    fragment.isDataLoaded = false
                }
            }

            12 -> {
                val fragment = activity as MineIncomeGoldFragment
                data as Pair<*, *>
                if (data.first as Boolean) {
                    fragment.binding.refreshLayout.F(data.first as Boolean, data.second as Boolean)
                } else {
                    // The false case here calls l(true) and changes no fragment flag.
                    fragment.binding.refreshLayout.l(true)
                }
            }

            13 -> {
                val fragment = activity as MineIncomeMoneyFragment
                newData = data as List<*>?
                if (!newData.isNullOrEmpty()) {
                    fragment.binding.statusView.showContent()
                    fragment.adapter?.m(newData)
                    // fragment.activity is the host; onRecordsLoaded runs only when the host is a
                    // MineIncomeActivity and the list is non-empty.
                    if (fragment.activity is MineIncomeActivity) {
                        (fragment.activity as MineIncomeActivity).onRecordsLoaded()
                    }
                }
            }

            14 -> {
                val fragment = activity as MineLikeItFragment

                newData = data as List<*>?
                if (!newData.isNullOrEmpty()) {
                    fragment.binding.statusView.showContent()
                    // Nothing is bound when adapter is still null, though the status view has
                    // already switched to content.
                    fragment.adapter?.m(newData)
                }
            }

            else -> {
                // Every type not listed above, including negatives, lands here and is cast to
                // MelneTiaFragment.
                val fragment = (activity as MelneTiaFragment)
                // The fallback branch requires a non-null Boolean; a null value throws here.
                val isChecked = data as Boolean
                // Pager swiping is disabled while isChecked is true, and titleLayout visibility
                // follows isChecked through setViewVisibleOrGone.
                fragment.binding.viewPager.isUserInputEnabled = !isChecked
                setViewVisibleOrGone(fragment.binding.titleLayout, isChecked)
            }
        }
    }
}
