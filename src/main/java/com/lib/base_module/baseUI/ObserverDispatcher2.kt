/*
 * Routes LiveData emissions to screen-specific UI updates. Each instance is built with an integer
 * type code and the object it should update, which may be an activity, a fragment or a view
 * binding. onChanged switches on that code and casts both the emitted value and the target to the
 * types that branch expects. Codes 0 through 28 each have their own branch, and any other code
 * falls into the final branch, which expects a CollectionGroup. Because the pairing is fixed at
 * construction, a code that doesn't match its target or its LiveData's value type only fails, with
 * a cast exception, when the first value arrives.
 */
package com.lib.base_module.baseUI

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import com.drake.brv.BindingAdapter
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.base_module.user.UserBean
import com.lib.common.ext.showToast
import com.lib.common.ext.toast
import com.lib.common.util.Toaster
import com.lordarix.duanju.R
import com.lordarix.duanju.app.player.barrage.compat.HuaweiBarrageInputDialog
import com.lordarix.duanju.app.player.barrage.data.BarrageResult
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.SimpleTheaterListBean
import com.lordarix.duanju.data.response.WithDrawalMoneyInfo
import com.lordarix.duanju.data.response.WithDrawalMoneyInfoBean
import com.lordarix.duanju.databinding.ActivityDebugBinding
import com.lordarix.duanju.findtab.view.SquareFragment
import com.lordarix.duanju.search.view.SearchActivity
import com.lordarix.duanju.search.view.SearchHomeFragment
import com.lordarix.duanju.search.view.SearchResultTheaterFragment
import com.lordarix.duanju.setting.event.UserPreferencesEvent
import com.lordarix.duanju.setting.interest.InterestSettingDialogFragment
import com.lordarix.duanju.setting.interest.MineInterestSettingActivity
import com.lordarix.duanju.melnetia.model.AllRankListTabVM
import com.lordarix.duanju.melnetia.view.AllRankListActivity
import com.lordarix.duanju.melnetia.view.AllRankListPageChangeCallback
import com.lordarix.duanju.melnetia.view.AllRankListPagerAdapter
import com.lordarix.duanju.melnetia.view.TheaterSubBaseFragment
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cFragment
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cWithTopFragment
import com.lordarix.duanju.melnetia.view.TheaterSubListStaggered2cFragment
import com.lordarix.duanju.ui.activity.AccountSafeActivity
import com.lordarix.duanju.ui.activity.AutoBuyRecordActivity
import com.lordarix.duanju.ui.activity.DebugActivity
import com.lordarix.duanju.ui.activity.FreeKBRecordActivity
import com.lordarix.duanju.ui.activity.KbConsumptionRecordActivityActivity
import com.lordarix.duanju.ui.activity.LoginActivity
import com.lordarix.duanju.ui.activity.LoginVerificationCodeActivity
import com.lordarix.duanju.ui.activity.MessageCenterActivity
import com.lordarix.duanju.ui.activity.MineCollectActivity
import com.lordarix.duanju.ui.activity.MineHistoryActivity
import com.lordarix.duanju.ui.activity.NewVipPayContinueActivity
import com.lordarix.duanju.ui.activity.RechargeKbRecordActivity
import com.lordarix.duanju.ui.activity.SettingActivity
import com.lordarix.duanju.ui.activity.SimpleActivity
import com.lordarix.duanju.ui.activity.TheaterDetailActivity
import com.lordarix.duanju.ui.activity.WithDrawalActivity
import com.lordarix.duanju.ui.activity.collected.CollectionTheaterListActivity
import ranktab.RankTabTitleAdapter
import app.melnetia.listener.StateObserver
import collection.CollectionGroup
import events.DeleteEvent
import org.greenrobot.eventbus.EventBus
import uihelper.UiHelper
import util.PhoneUtil
import viewext.ViewExtensions
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Shared LiveData observer; [type] selects which screen handles the change.
 */
class ObserverDispatcher2(
    val type: Int,
    val target: Any
) : Observer<Any?> {

    /**
     * Runs once per emission. The parameter is nullable, but most branches cast t with a non-null
     * cast, so a null emission throws for them. Types 19, 22, 24 and 25 never read t, so any
     * value, including null, triggers them the same way.
     */
    override fun onChanged(t: Any?) {
        when (type) {
            // Calls l(true) on the refresh layout and then passes the emitted flag to w on the
            // same layout. Types 11 and 12 repeat this same pair of calls for their own fragments.
            3 -> {
                val canLoadMore = t as Boolean
                val fragment = target as SquareFragment
                fragment.binding.refreshLayout.l(true)
                val refreshLayout = fragment.binding.refreshLayout
                refreshLayout.w(canLoadMore)
            }
            // Types 0 and 1 pass the flag to the static handlers on the base activity and fragment
            // classes, so any subclass of those bases can share these codes.
            0 -> {
                val isShowLoading = t as Boolean
                BaseViewModelActivity.showLoadingDialogChanged((target as BaseViewModelActivity<*, *>), isShowLoading)
            }
            2 -> {
                HuaweiBarrageInputDialog.onEditFragmentResultChanged((target as HuaweiBarrageInputDialog), t as BarrageResult)
            }
            // The emitted value is ignored. Every emission shows a fixed toast and opens
            // LoginVerificationCodeActivity, passing the phone field's text as read at that moment
            // under the "phone" extra.
            19 -> {
                val activity = target as LoginActivity
                toast("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f")
                val phone = activity.binding.loginPhone.text.toString()
                val intent = Intent(activity, LoginVerificationCodeActivity::class.java)
                intent.putExtra("phone", phone)
                activity.startActivity(intent)
            }
            18 -> {
                val msg = t as Pair<*, *>
                val activity = target as KbConsumptionRecordActivityActivity
                // The Pair's first element chooses the path. When it is true, both elements go to
                // F, so the second must then be a Boolean. When it is false, o(true) is called and
                // isRequesting is cleared.
                if (msg.first as Boolean) {
                    activity.binding.refreshLayout.F(msg.first as Boolean, msg.second as Boolean)
                } else {
                    activity.binding.refreshLayout.o(true)
                    activity.isRequesting = false
                }
            }
            // Follows the same Pair convention as type 18, but the false path calls l(true) and
            // clears no request flag.
            17 -> {
                val msg = t as Pair<*, *>
                val activity = target as FreeKBRecordActivity
                if (msg.first as Boolean) {
                    activity.binding.refreshLayout.F(msg.first as Boolean, msg.second as Boolean)
                } else {
                    activity.binding.refreshLayout.l(true)
                }
            }
            1 -> {
                val isShowLoading = t as Boolean
                BaseViewModelFragment.showLoadingDialogChanged((target as BaseViewModelFragment<*, *>), isShowLoading)
            }
            27 -> {
                val msg = t as Resource<*>
                val activity = target as TheaterDetailActivity
                // The book button is re-enabled before the result is checked, so it becomes
                // clickable again whether the request succeeded or failed.
                activity.binding.tvBook.isEnabled = true
                // Only on success is the local appointment toggled: a booked value is unbooked, an
                // unbooked one is booked, and updateBookState then redraws from that same object.
                // A null appointment skips both the toggle and the redraw.
                if (msg.isSuccessful()) {
                    val value = activity.viewModel.appointment.value
                    if (value != null) {
                        if (value.isBooked()) {
                            value.unBook()
                            showToast("\u5df2\u53d6\u6d88\u9884\u7ea6")
                        } else {
                            value.book()
                            showToast("\u9884\u7ea6\u6210\u529f\uff0c\u4e0a\u7ebf\u540e\u901a\u77e5\u60a8\uff01")
                        }
                        activity.updateBookState(value)
                    }
                }
            }
            26 -> {
                val msg = t as SimpleTheaterListBean
                val activity = target as SimpleActivity
                // If the recycler has no BindingAdapter attached yet, the list from this emission
                // is dropped.
                val adapter = UiHelper.getBindingAdapterOrNull(activity.binding.rvSimpleTheater)
                if (adapter != null) {
                    BindingAdapter.a(adapter, msg.list)
                }
            }
            25 -> {
                val activity = target as SettingActivity
                // Ignores the value. The safe call skips the dismiss when no loading dialog
                // exists, and the logout button is hidden before the screen finishes.
                activity.loadingDialog?.dismiss()
                activity.binding.btnLogout.visibility = View.INVISIBLE
                activity.finish()
            }
            // Shows the empty state with a fixed text on every emission, whatever the value holds.
            24 -> {
                (target as RechargeKbRecordActivity).binding.stateView.showEmpty("\u6682\u65e0\u8bb0\u5f55")
            }
            23 -> {
                val msg = t as Resource<*>
                val activity = target as NewVipPayContinueActivity
                // Treats the Resource as three states. Loading shows a progress message. Success
                // routes to the result page with the order status under "orderStatus", then
                // dismisses loading and finishes. Failure shows the server message and dismisses
                // loading but keeps the screen open. A Resource in none of these states changes
                // nothing.
                if (msg.isLoading()) {
                    UiHelper.showLoading(activity, "\u5f00\u901a\u4e2d...", null)
                } else if (msg.isSuccessful()) {
                    val bundle = Bundle()
                    bundle.putParcelable("orderStatus", msg.data as Parcelable?)
                    RouterJump.getRouteURL("/app/vipRechargeResult").routerBy(activity, bundle)
                    UiHelper.dismissLoading()
                    activity.finish()
                } else if (msg.isFail()) {
                    Toaster.show(msg.msg)
                    UiHelper.dismissLoading()
                }
            }
            22 -> {
                val activity = target as MineHistoryActivity
                showToast("\u5220\u9664\u6210\u529f", null, 16)
                // When every item was selected, the history is reloaded from the view model and
                // the bottom bar is hidden. Otherwise the adapter calls run and one DeleteEvent is
                // posted per checked id.
                if (activity.allSelected) {
                    activity.viewModel.historyRefresh()
                    activity.binding.bottomBar.visibility = View.GONE
                } else {
                    ViewExtensions.getBindingAdapter(activity.binding.rvHistoryList).v.clear()
                    ViewExtensions.getBindingAdapter(activity.binding.rvHistoryList).o()
                    for (id in activity.getCheckedTheaterIds()) {
                        EventBus.getDefault().post(DeleteEvent(id.toInt()))
                    }
                }
            }
            21 -> {
                val editStatus = t as Boolean
                val activity = target as MineCollectActivity
                // Edit state only takes effect while page 0 is current. Emissions while another
                // page is shown leave both the swipe setting and the label untouched.
                if (activity.binding.viewPager.currentItem == 0) {
                    // Swiping is disabled during editing, and the edit label switches between two
                    // fixed texts.
                    activity.binding.viewPager.isUserInputEnabled = !editStatus
                    activity.binding.tvEdit.text = if (editStatus) "\u53d6\u6d88" else "\u7f16\u8f91"
                }
            }
            20 -> {
                val list = t as List<*>
                val activity = target as MessageCenterActivity
                ViewExtensions.getBindingAdapter(activity.binding.rvMsg).m(list)
            }
            16 -> {
                val checked = t as Boolean
                // Here the target is a view binding rather than a screen. The two buttons always
                // end up with opposite selected states: for example, true selects btnOn and
                // deselects btnOff.
                val binding = target as ActivityDebugBinding
                binding.btnOff.isSelected = !checked
                binding.btnOn.isSelected = checked
            }
            // Matches type 18 exactly, including clearing isRequesting on the false path.
            15 -> {
                val msg = t as Pair<*, *>
                val activity = target as AutoBuyRecordActivity
                if (msg.first as Boolean) {
                    activity.binding.refreshLayout.F(msg.first as Boolean, msg.second as Boolean)
                } else {
                    activity.binding.refreshLayout.o(true)
                    activity.isRequesting = false
                }
            }
            14 -> {
                val msg = t as UserBean
                val activity = target as AccountSafeActivity
                // Stores the user globally before touching the views. A null user_id shows an
                // empty hint, and the mobile number passes through PhoneUtil.getMobile before it
                // is displayed.
                User.set(msg)
                val userId = msg.user_id
                activity.binding.itemUserId.setHint(userId ?: "")
                activity.binding.itemMobile.setHint(PhoneUtil.getMobile(msg.mobile))
            }
            13 -> {
                val msg = t as List<*>
                TheaterSubListStaggered2cFragment.onGetTheaterListChanged((target as TheaterSubListStaggered2cFragment), msg)
            }
            12 -> {
                val msg = t as Boolean
                val fragment = target as TheaterSubListNormal3cWithTopFragment
                fragment.binding.refreshLayout.l(true)
                val refreshLayout = fragment.binding.refreshLayout
                refreshLayout.w(msg)
            }
            11 -> {
                val msg = t as Boolean
                val fragment = target as TheaterSubListNormal3cFragment
                fragment.binding.refreshLayout.l(true)
                val refreshLayout = fragment.binding.refreshLayout
                refreshLayout.w(msg)
            }
            10 -> {
                val msg = t as Boolean
                val fragment = target as TheaterSubBaseFragment<*, *>
                // Refreshes only when the flag is true and canRefresh agrees. A false emission is
                // simply ignored rather than cancelling anything.
                if (msg && fragment.canRefresh()) {
                    fragment.refresh()
                }
            }
            9 -> {
                val msg = t as List<*>
                val activity = target as AllRankListActivity
                // An empty tab list leaves the pager, the indicator and the appBarCollapsed
                // subscription untouched.
                if (msg.isNotEmpty()) {
                    // The page callback, the pager adapter and the tab title adapter all receive
                    // the same list, so pager pages and indicator tabs line up by index.
                    activity.binding.viewPager.registerOnPageChangeCallback(AllRankListPageChangeCallback(activity, msg))
                    activity.binding.viewPager.adapter = AllRankListPagerAdapter(activity, msg)
                    val navigator = CommonNavigator(activity)
                    navigator.setAdjustMode(false)
                    navigator.setAdapter(RankTabTitleAdapter(activity, msg))
                    activity.binding.indicator.setNavigator(navigator)
                    // Subscribes the activity to the shared appBarCollapsed state through
                    // StateObserver with code 0.
                    activity.viewModel.shareViewModel.appBarCollapsed.observe(activity, StateObserver(0, activity))
                    // Select the hot tab when requested, otherwise the default one; fall back to the first tab
                    val index = msg.indexOfFirst {
                        val tab = it as AllRankListTabVM
                        if (activity.targetTab == 1) tab.isHot() else tab.isDefault()
                    }
                    // For example, with targetTab 1 and the hot tab at index 2, position is 2. If
                    // no tab matches, indexOfFirst returns -1 and position falls back to the first
                    // tab.
                    val position = if (index == -1) 0 else index
                    // targetTab is reset, so a later non-empty emission looks for the default tab
                    // rather than the hot one.
                    activity.targetTab = 0
                    // Passing false as smoothScroll jumps to the chosen tab without a scroll
                    // animation.
                    activity.binding.viewPager.setCurrentItem(position, false)
                }
            }
            8 -> {
                val msg = t as Resource<*>
                val activity = target as MineInterestSettingActivity
                // Uses the same three-state Resource handling as type 23. Success posts
                // UserPreferencesEvent to EventBus subscribers before finishing, and failure shows
                // a resource string and keeps the screen open.
                if (msg.isLoading()) {
                    val string = activity.getString(R.string.mine_interest_save_tip)
                    UiHelper.showLoading(activity, string, null)
                } else if (msg.isSuccessful()) {
                    EventBus.getDefault().post(UserPreferencesEvent())
                    UiHelper.dismissLoading()
                    activity.finish()
                } else if (msg.isFail()) {
                    showToast(activity.getString(2131886442))
                    UiHelper.dismissLoading()
                }
            }
            7 -> {
                val canSubmit = t as Boolean
                val fragment = target as InterestSettingDialogFragment
                // The confirm button is enabled only when submitting is allowed, and its label
                // switches between two fixed texts to match.
                fragment.binding.tvConfirm.isEnabled = canSubmit
                fragment.binding.tvConfirm.text = if (canSubmit) "\u9009\u597d\u4e86"
                else "\u8bf7\u9009\u62e9\u4f60\u559c\u6b22\u7684\u5206\u7c7b"
            }
            // Types 6, 5, 4 and 2 only cast the value and hand it to a static handler on the
            // target's class.
            6 -> {
                val msg = t as Resource<*>
                SearchResultTheaterFragment.onSearchResultDispatch((target as SearchResultTheaterFragment), msg)
            }
            5 -> {
                val msg = t as List<*>
                SearchHomeFragment.onHotWordsChanged((target as SearchHomeFragment), msg)
            }
            4 -> {
                val msg = t as String
                SearchActivity.onKeyWordHintChanged((target as SearchActivity), msg)
            }
            28 -> {
                val msg = t as WithDrawalMoneyInfoBean
                val activity = target as WithDrawalActivity
                // The content state is shown first, before any section is filled.
                activity.binding.stateView.showContent()
                // Each of the alipay, weixin and rules sections is visible only when its list is
                // non-null and non-empty. Its adapter is filled only in that case, so a hidden
                // section's adapter is left as it was.
                ViewExtensions.setVisible(activity.binding.groupZfb, !msg.alipay.isNullOrEmpty())
                if (!msg.alipay.isNullOrEmpty()) {
                    // Only the alipay list is also kept on the activity as zfbList. This cast
                    // requires the runtime list to be an ArrayList.
                    activity.zfbList = msg.alipay as ArrayList<WithDrawalMoneyInfo>
                    ViewExtensions.getBindingAdapter(activity.binding.rvZfb).m(msg.alipay)
                }
                ViewExtensions.setVisible(activity.binding.groupWx, !msg.weixin.isNullOrEmpty())
                if (!msg.weixin.isNullOrEmpty()) {
                    ViewExtensions.getBindingAdapter(activity.binding.rvWx).m(msg.weixin)
                }
                ViewExtensions.setVisible(activity.binding.groupRules, !msg.rules.isNullOrEmpty())
                if (!msg.rules.isNullOrEmpty()) {
                    ViewExtensions.getBindingAdapter(activity.binding.rvRules).m(msg.rules)
                }
                // Runs after all three sections are handled, whichever of them ended up visible.
                activity.onMoneyInfoLoaded()
            }
            else -> {
                // Any type outside 0 through 28 lands here. The value must then be a
                // CollectionGroup and the target a CollectionTheaterListActivity.
                val msg = t as CollectionGroup
                CollectionTheaterListActivity.onTheaterListChanged((target as CollectionTheaterListActivity), msg)
            }
        }
    }
}
