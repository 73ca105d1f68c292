/*
 * Routes LiveData changes to whichever screen, dialog or view model registered them: one
 * `Observer` class stands in for many per-screen lambdas, and an integer type code picks the
 * handling branch. Each instance is built with a fixed type code and a target object. On every
 * change, `onChanged` casts the target and the value to the types that code expects. It then
 * either forwards them to a companion function of the target's class or updates the target's views
 * and adapters directly. The code and the target must be chosen together when the observer is
 * registered, because nothing checks that they match.
 */
package com.lib.base_module.baseUI

import activity.AppHelper
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.util.CommonUtils
import com.lib.base_module.User
import com.lib.base_module.user.UserBean
import com.lordarix.duanju.app.player.barrage.BarrageInputDialog
import com.lordarix.duanju.app.player.barrage.data.BarrageResult
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent
import com.lordarix.duanju.data.response.IssueListBean
import com.lordarix.duanju.data.response.TodayTaskResult
import com.lordarix.duanju.data.response.TodayTaskWatchAdResult
import com.lordarix.duanju.databinding.DialogTodaytaskBinding
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.findtab.view.SquareFragment
import com.lordarix.duanju.mine.view.EditProfileActivity
import com.lordarix.duanju.search.view.SearchActivity
import com.lordarix.duanju.search.view.SearchForecastFragment
import com.lordarix.duanju.search.view.SearchHomeFragment
import com.lordarix.duanju.search.view.SimplePageState
import com.lordarix.duanju.search.view.SimpleSearchActivity
import com.lordarix.duanju.search.view.SimpleSearchForecastFragment
import com.lordarix.duanju.setting.feedback.FeedBackActivity
import com.lordarix.duanju.setting.feedback.HelpFeedBackActivity
import com.lordarix.duanju.setting.feedback.imageAddLayout
import com.lordarix.duanju.setting.interest.MineInterestSettingActivity
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.MineIncomeActivity
import com.lordarix.duanju.ui.dialog.signIn.newuser.NewUserSignInDialog
import com.lordarix.duanju.ui.dialog.todaytask.TodayTaskDialog
import com.lordarix.duanju.ui.fragment.CollectBookFragment
import com.lordarix.duanju.ui.fragment.CollectTabFragment
import com.lordarix.duanju.ui.fragment.CollectTheaterFragment
import com.lordarix.duanju.ui.fragment.FindTabFragment
import com.lordarix.duanju.ui.fragment.KbConsumerHistoryFragment
import com.lordarix.duanju.ui.fragment.KbGetHistoryFragment
import com.lordarix.duanju.ui.fragment.MeFragment
import com.lordarix.duanju.ui.fragment.MineAppointmentFragment
import com.lordarix.duanju.ui.fragment.MineCollectBookFragment
import com.lordarix.duanju.ui.fragment.MineIncomeGoldFragment
import com.lordarix.duanju.ui.fragment.MineIncomeMoneyFragment
import com.lordarix.duanju.ui.fragment.MineLikeItFragment
import signin.SignInDetailVM as SignInData
import v4.LoadStatus

/**
 * Observer派发：按 observerType 把数据变化分发给对应的页面
 */
class ObserverDispatcher<T>(
    private val observerType: Int,
    private val target: Any
) : Observer<T> {

    /**
     * A type code paired with the wrong target or value fails at the `as` cast with a
     * `ClassCastException`. Casts to generic types such as `List<String>` or `Pair<Boolean,
     * Boolean>` only check the outer class, so wrong element types surface later, where the
     * elements are used.
     */
    override fun onChanged(value: T) {
        when (observerType) {
            0 -> {
                // Codes 0 and 1 cover the two base classes, activity and fragment. Both hand the
                // `LoadStatus` to the matching companion handler.
                BaseViewModelActivity.onLoadStatusChanged(
                    target as BaseViewModelActivity<*, *>,
                    value as LoadStatus
                )
            }

            1 -> {
                BaseViewModelFragment.onLoadStatusChanged(
                    target as BaseViewModelFragment<*, *>,
                    value as LoadStatus
                )
            }

            2 -> {
                // The barrage dialog receives the posted result unchanged.
                BarrageInputDialog.onBarrageResult(target as BarrageInputDialog, value as BarrageResult)
            }

            3 -> {
                // The value is a pair of main-bar tab type and find-tab name. The `return`
                // statements inside `let` exit `onChanged` itself, not just the lambda.
                target as FindFragment
                (value as Pair<String, String>).let {
                    val defaultIndex = FindFragment.defaultIndex
                    // 选中指定首页栏
                    val (barTab, findTab) = it
                    // Only events aimed at the find page of the main bar move this fragment's
                    // pager.
                    if (barTab != MainActivity.MainTab.PAGE_FIND.type) return
                    var targetIndex = -1
                    // A blank tab name falls back to the recommend tab.
                    val tab = findTab.takeIf { name -> name.isNotBlank() }
                        ?: FindFragment.FindTab.TAB_RECOMMEND.type
                    // The first tab whose name matches, ignoring case, wins. For example, with
                    // tabs ["recommend", "Hot", "hot"] and name "HOT", index 1 is chosen.
                    target.tabs.forEachIndexed { index, tabBean ->
                        if (targetIndex == -1 && tabBean.tab.equals(tab, ignoreCase = true)) {
                            targetIndex = index
                        }
                    }
                    // An unknown tab name leaves the pager where it is. When there is a match, the
                    // pager jumps without a smooth-scroll animation.
                    if (targetIndex != -1) {
                        target.binding.pager.setCurrentItem(targetIndex, false)
                    }
                }
            }

            4 -> {
                target as SquareFragment
                val showEmpty = value as Boolean?
                val defaultIndex = SquareFragment.defaultIndex
                // `o(true)` always runs. `x` runs only when a non-null flag was posted; a null
                // value skips it.
                target.binding.refreshLayout.o(true)
                showEmpty?.apply {
                    target.binding.refreshLayout.x(this)
                }
            }

            5 -> {
                // The posted value is ignored; the change only triggers the profile refresh.
                EditProfileActivity.refreshProfile(target as EditProfileActivity)
            }

            6 -> {
                SearchActivity.onCustomTextFilled(target as SearchActivity, value as String)
            }
            7 -> {
                SearchForecastFragment.onForecastWordsChanged(
                    target as SearchForecastFragment,
                    value as List<String>
                )
            }

            8 -> {
                SearchHomeFragment.onSearchHistoryChanged(
                    target as SearchHomeFragment,
                    value as List<String>
                )
            }

            9 -> {
                SimpleSearchActivity.onPageStateChanged(
                    target as SimpleSearchActivity,
                    value as SimplePageState
                )
            }

            10 -> {
                SimpleSearchForecastFragment.onForecastWordsChanged(
                    target as SimpleSearchForecastFragment,
                    value as List<String>
                )
            }

            11 -> {
                target as FeedBackActivity
                val images = value as List<String>
                // The add-image button stays visible while fewer than three images are attached.
                // With 2 images it shows; with 3 it hides.
                val showAddButton = images.size < 3
                val defaultIndex = FeedBackActivity.defaultIndex
                Log.i("lordaRixLog", "Observed images size=${images.size}")

                target.binding.imageAddLayout.isVisible = showAddButton

                // After the new list is handed over, a full data-set-changed notification follows,
                // so every row is rebound.
                target.imageAdapter.submitList(images)
                target.imageAdapter.notifyDataSetChanged()
            }

            12 -> {
                target as HelpFeedBackActivity
                val issueListBean = value as IssueListBean?
                val defaultIndex = HelpFeedBackActivity.defaultIndex
                // A null issue list keeps the adapter's current items. The two refresh-layout
                // calls below still run in either case.
                if (issueListBean != null) {
                    Log.i("lordaRixLog", "刷新items")
                    target.helpAdapter.submitList(issueListBean.items)
                }
                target.binding.refreshLayout.z(false)
                target.binding.refreshLayout.F(true, false)
            }

            13 -> {
                target as MineInterestSettingActivity
                val data = value as List<Any>
                val index = MineInterestSettingActivity.index
                // The data goes to the adapter obtained from the interest list. The empty layout
                // is shown whatever the list contains.
                target.run {
                    val recyclerView = binding.rvInterest
                    AppHelper.getBindingAdapter(recyclerView).m(data)
                    AppHelper.showView(binding.emptyLayout)
                }
            }

            14 -> {
                target as TheaterViewModel
                value as Int
                // The back-to-top flag turns on only when the value is strictly greater than 662
                // converted by `dpToPxInt`. If that conversion returned 1324, a value of 1400
                // would set the flag to true, and 1324 would set it to false.
                target.mShowBackToTopBtn = value > CommonUtils.dpToPxInt(662)
            }

            15 -> {
                target as NewUserSignInDialog
                // 注册签到数据返回后刷新ui
                (value as Pair<Boolean, SignInData>?)?.let {
                    val defaultIndex = NewUserSignInDialog.defaultIndex
                    if (!it.first) return
                    val data = it.second
                    // The reload receives the sign-in data together with a fixed label string.
                    NewUserSignInDialog.reloadSignInData(target, data, "signInDataLiveData")
                }
            }

            16 -> {
                // In codes 16 and 17 the target is a binding or a result object rather than a
                // screen. The toast helpers receive both target and value as they are.
                TodayTaskDialog.showPiggyBankToast(
                    target as DialogTodaytaskBinding,
                    value as Pair<Boolean, String>
                )
            }

            17 -> {
                TodayTaskDialog.showCoinRewardToast(
                    target as TodayTaskResult,
                    value as TodayTaskWatchAdResult
                )
            }

            18 -> {
                target as CollectBookFragment
                val refreshData = value as Pair<Boolean, Boolean>
                val defaultIndex = CollectBookFragment.defaultIndex
                // The first element of the pair selects the branch, and the second is passed on to
                // `F`. Only the else branch clears the fragment's `isRefreshing` flag.
                if (refreshData.first) {
                    target.binding.refreshLayout.z(false)
                    target.binding.refreshLayout.F(refreshData.first, refreshData.second)
                } else {
                    target.binding.refreshLayout.o(true)
                    target.isRefreshing = false
                }
            }

            19 -> {
                target as CollectTabFragment
                val showSearchForecastLayout = value as Boolean
                val defaultIndex = CollectTabFragment.defaultIndex
                // The tab layout is hidden only when the pager is on its first page and the flag
                // is true. That early return leaves the empty layout untouched.
                if (target.binding.viewPager.currentItem == 0) {
                    if (showSearchForecastLayout) {
                        AppHelper.setViewVisibleOrInvisible(target.binding.tabLayout, false)
                        return
                    }
                }
                // In every other case the tab layout is shown and the empty layout is hidden, even
                // when the flag is true on a later page.
                AppHelper.setViewVisibleOrInvisible(target.binding.tabLayout, true)
                AppHelper.setViewVisibleOrGone(target.binding.emptyLayout, false)
            }

            20 -> {
                target as CollectTheaterFragment
                val refreshData = value as Pair<Boolean, Boolean>
                val defaultIndex = CollectTheaterFragment.defaultIndex
                // Same branching as code 18, but without resetting any refreshing flag.
                if (refreshData.first) {
                    target.binding.refreshLayout.z(false)
                    target.binding.refreshLayout.F(refreshData.first, refreshData.second)
                } else {
                    target.binding.refreshLayout.o(true)
                }
            }

            21 -> {
                val showSearchForecast = value as Boolean
                val defaultIndex = FindTabFragment.defaultIndex
                (target as FindTabFragment).binding.viewPager.isUserInputEnabled =
                    !showSearchForecast
                AppHelper.setViewVisibleOrGone(target.binding.emptyLayout, showSearchForecast)
            }

            22 -> {
                (target as KbConsumerHistoryFragment).run {
                    val refreshData = value as Pair<Boolean, Boolean>
                    val defaultIndex = KbConsumerHistoryFragment.defaultIndex
                    // Inside this branch the literal `true` equals `refreshData.first`. Codes 22
                    // and 23 differ only in the fragment class they cast to.
                    if (refreshData.first) {
                        target.binding.refreshLayout.z(false)
                        target.binding.refreshLayout.F(true, refreshData.second)
                    } else {
                        target.binding.refreshLayout.o(true)
                    }
                }
            }

            23 -> {
                (target as KbGetHistoryFragment).run {
                    val refreshData = value as Pair<Boolean, Boolean>
                    val defaultIndex = KbGetHistoryFragment.defaultIndex
                    if (refreshData.first) {
                        target.binding.refreshLayout.z(false)
                        target.binding.refreshLayout.F(true, refreshData.second)
                    } else {
                        target.binding.refreshLayout.o(true)
                    }
                }
            }

            24 -> {
                target as MeFragment
                val userBean = value as UserBean?
                val defaultIndex = MeFragment.defaultIndex
                // The global user is stored before the refresh runs, even when the value is null.
                // The screen's user info is updated only for a non-null bean.
                User.set(userBean)
                FloatGoldJobPresent.refresh()
                userBean?.apply {
                    target.updateUserInfo(this)
                }
            }

            25 -> {
                (target as MineAppointmentFragment).run {
                    val refreshData = value as Pair<Boolean, Boolean>
                    val defaultIndex = MineAppointmentFragment.defaultIndex
                    // Unlike codes 18 to 23, this branch calls `F` without a preceding `z`, and
                    // the else branch uses `l` instead of `o`. Code 26 follows the same pattern.
                    if (refreshData.first) {
                        binding.refreshLayout.F(refreshData.first, refreshData.second)
                    } else {
                        binding.refreshLayout.l(true)
                    }
                }
            }

            26 -> {
                (target as MineCollectBookFragment).run {
                    val refreshData = value as Pair<Boolean, Boolean>
                    val defaultIndex = MineCollectBookFragment.defaultIndex
                    if (refreshData.first) {
                        binding.refreshLayout.F(true, refreshData.second)
                    } else {
                        binding.refreshLayout.l(true)
                    }
                }
            }

            27 -> {
                (target as MineIncomeGoldFragment).run {
                    val data = value as List<Any?>?
                    val defaultIndex = MineIncomeGoldFragment.defaultIndex
                    // A null or empty list returns early, leaving the refresh layout and the
                    // adapter as they were. The adapter call is skipped when the fragment has no
                    // adapter.
                    if (data.isNullOrEmpty()) {
                        return
                    }
                    binding.refreshLayout.f()
                    adapter?.m(data)
                    // The income total is refreshed only when the fragment is hosted by a
                    // `MineIncomeActivity`.
                    if (activity is MineIncomeActivity) {
                        (activity as MineIncomeActivity).refreshIncome()
                    }
                }
            }

            28 -> {
                (target as MineIncomeMoneyFragment).run {
                    val defaultIndex = MineIncomeMoneyFragment.defaultIndex
                    // The posted value is ignored. Every change passes the same fixed text to the
                    // refresh layout.
                    binding.refreshLayout.b("暂无记录")
                }
            }

            else -> {
                // Any code not listed above, including negative codes or codes above 28, is
                // treated as the liked-list fragment, and the value is ignored.
                MineLikeItFragment.refreshList(target as MineLikeItFragment)
            }
        }
    }
}
