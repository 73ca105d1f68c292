/*
 * Runs the theater page: a search bar with flipping hot words, a tab indicator over a ViewPager2
 * of category pages, a switch to a hot-ranking fragment, and a last-watch bar that can bring up a
 * feedback tip. initView wires clicks, pull-to-refresh and retry; initData starts the first load
 * and the ranking/find-drama switch; initObserver binds the view model's LiveData to the views.
 * The tabList observer fills a Ref that the pager adapter built on tabsReady reads, so tabList
 * must have emitted before the pager asks for its items. findDramaSelected is shared state: it
 * gates reselectTheater and, with floatVisible and VIP status, drives the drag layout. EventBus
 * events and the status view retry reload the tab and page data.
 */
package com.lordarix.duanju.melnetia.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.google.gson.Gson
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lib.common.util.Toaster
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.DeliveryUserPresent
import com.lordarix.duanju.app.presenter.DialogLauncher
import com.lordarix.duanju.app.util.SaturationManager
import com.lordarix.duanju.app.vip.model.VipGiftsStatus
import com.lordarix.duanju.app.vip.VipGiftsReceiver
import com.lordarix.duanju.config.ReportContentBuilder
import com.lordarix.duanju.databinding.FragmentTheaterBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.search.view.SearchActivity
import com.lordarix.duanju.setting.event.UserPreferencesEvent
import com.lordarix.duanju.melnetia.model.MelneTiaBean
import com.lordarix.duanju.melnetia.viewmodel.TheaterViewModel
import com.lordarix.duanju.melnetia.widget.MelneTiaLayout
import com.lordarix.duanju.ui.adapter.MainAdapter
import com.lordarix.duanju.ui.fragment.BaseFragment
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import holder.ValueHolder
import app.AppContext
import common.RecyclerAttachListener
import expose.PageDayExposureMaxHelper
import ext.dpToPx
import unnamed.setThrottledClickListener as clickWithTrigger
import com.lordarix.duanju.app.ext.setStatusBarNavColorMode
import com.lordarix.duanju.app.upgrade.UpgradeLauncher
import ext.getRecyclerView
import ext.logD
import guide.TheaterGuide
import page.PageFlags
import stat.StatReporter
import statusview.StatusViewHelper
import tab.TabReselectListener
import tip.FeedbackTipTimer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * BaseFragment is given fragment_theater as its layout; the interfaces let MainAdapter request a
 * dialog, let tab reselection reach reselectTheater and mark this as a page-level screen.
 */
class TheaterFragment :
    BaseFragment<TheaterViewModel, FragmentTheaterBinding>(layoutResId = R.layout.fragment_theater),
    MainAdapter.ShowDialogCallback, TabReselectListener, PageFlags {

    /**
     * Both flags return false, so the page is not full screen and does not ask for a light status
     * bar; onResume sets the bar color mode itself.
     */
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    /**
     * Kept in a field because initObserver creates it and then hands it to
     * VipGiftsReceiver.status; only RECEIVE reacts, by starting the login-then-receive action.
     */
    var vipGiftsObserver: Observer<VipGiftsStatus>? = null

    /**
     * Latest value of viewModel.tabList; TheaterPageChangeCallback indexes it by page position, so
     * it must hold at least as many items as the pager shows.
     */
    var tabBeans: List<MelneTiaBean>? = null

    /**
     * Set true when the bar's show animation starts and false only by a non-intercepted
     * hideLastWatchView.
     */
    private var isLastWatchShown = false
    /**
     * Assigned at the start of showBottom and cleared by a non-intercepted hide; hideLastWatchView
     * does nothing while it is null.
     */
    private var lastWatchView: View? = null
    internal val mainViewModel: MainViewModel by activityViewModels()
    /**
     * The showBottom coroutine; hideLastWatchView cancels it, so a bar still waiting out the 600
     * ms delay is not shown after being hidden.
     */
    private var animationJob: Job? = null
    /**
     * Held so that a later tabsReady emission can unregister the old callback before registering a
     * new one, leaving one callback on the pager.
     */
    private var pageChangeCallback: TheaterPageChangeCallback? = null


    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    override fun isPageLevel(): Boolean = true

    /**
     * Waits until the fragment is resumed, then shows DialogLauncher with argument 1 in the child
     * fragment manager unless a DialogLauncher dialog is already showing.
     */
    override fun showDialog() {
        lifecycleScope.launchWhenResumed {
            if (!DialogLauncher.isShowing) {
                requireContext()
                DialogLauncher.show(childFragmentManager, 1, null)
            }
        }
    }

    /**
     * TheaterPagerAdapter adds each created page that is a TheaterSubListBaseFragment;
     * onDestroyView clears it, so it only lists pages made for the current view.
     */
    val subFragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Starts as pull_down and is switched to click_theater_icon when reselectTheater starts a
     * refresh.
     */
    private var refreshSource: String = "pull_down"
    private val logSender = DefaultLogSender()

    /**
     * Mirrors the two header tabs: true makes hot rank 24sp in the main color and find drama 18sp
     * in the sub color, false swaps them; the status view is hidden while hot rank is selected so
     * it does not cover the ranking.
     */
    private fun updateTabStyle(
        fragment: TheaterFragment,
        isSelected: Boolean
    ) {
        fragment.binding.tvHotRank.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 24f else 18f)
            setTextColor(
                ColorUtils.getColor(
                    if (isSelected) com.lib.base_module.R.color.tab_black_main
                    else com.lib.base_module.R.color.tab_black_sub
                )
            )
        }
        fragment.binding.tvFindDrama.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 18f else 24f)
            setTextColor(
                ColorUtils.getColor(
                    if (isSelected) com.lib.base_module.R.color.tab_black_sub
                    else com.lib.base_module.R.color.tab_black_main
                )
            )
        }
        fragment.binding.statusView.visibility =
            if (isSelected) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing before the page is prepared or while findDramaSelected is not true. Otherwise it
     * refreshes, expands the app bar without animation and emits actionEvent.
     */
    override fun reselectTheater() {
        if (!isPrepared()) return
        if (viewModel.findDramaSelected.value == true) {
            refreshSource = "click_theater_icon"
            binding.refreshLayout.autoRefresh()
            binding.appBarLayout.setExpanded(true, false)
            viewModel.actionEvent.value = Unit
        }
    }


    override fun initData() {
        // The first load of the tabs and pages (what TheaterObserver kind 2 runs).
        viewModel.loadTabAndPageData()

        // The hot fragment lives in the activity's fragment manager under a fixed tag: the first
        // click creates it in fcv_hot, later clicks find and reuse the same instance.
        binding.tvHotRank.clickWithTrigger {
            updateTabStyle(this, true)
            val supportFragmentManager = requireActivity().supportFragmentManager
            var hotFragment =
                supportFragmentManager.findFragmentByTag("TheaterHotFragment")
            if (hotFragment == null) {
                hotFragment = TheaterHotFragment.newInstance(1)
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.fcv_hot,
                        hotFragment,
                        "TheaterHotFragment"
                    )
                    .commitAllowingStateLoss()
            }
            // Runs for both the new and the reused fragment; commitAllowingStateLoss lets the
            // switch commit even after state is saved, though such a commit may be lost on
            // restore.
            supportFragmentManager.beginTransaction().hide(this)
                .show(hotFragment)
                .commitAllowingStateLoss()
            // False makes reselectTheater ignore taps and, through the findDramaSelected observer,
            // updates the drag layout.
            viewModel.findDramaSelected.value = false
            // The ranking_list page_enter report is built and passed to logSender on an IO thread,
            // off the click handler.
            GlobalScope.launch(Dispatchers.IO) {
                val json = ReportContentBuilder.build(
                    AppContext.get(),
                    mapOf(
                        "event_id" to "29",
                        "event_name" to "page_enter",
                        "page_name" to "ranking_list",
                        "source" to "theater",
                        "action" to "show",
                        "rank" to ""
                    )
                )
                Log.i("lordaRixLog", "展现剧场热榜")
                logSender.isEnabled(Gson().toJson(json))
            }
        }

        // Reverses the switch: if the hot fragment exists it is hidden and this one shown; if it
        // was never created nothing is swapped, but the style and flag still change.
        binding.tvFindDrama.clickWithTrigger {
            updateTabStyle(this, false)
            Log.i("lordaRixLog", "点击找剧")
            val supportFragmentManager = requireActivity().supportFragmentManager
            supportFragmentManager.findFragmentByTag("TheaterHotFragment")
                ?.let {
                    supportFragmentManager.beginTransaction().hide(it)
                        .show(this)
                        .commitAllowingStateLoss()
                }
            viewModel.findDramaSelected.value = true
        }

        // Any VIP status change recomputes the drag float layout.
        User.isVip().observe(viewLifecycleOwner) {
            updateDragLayout()
        }
    }

    @SuppressLint("NewApi")
    override fun initObserver() {
        vipGiftsObserver = Observer { status ->
            when (status) {
                VipGiftsStatus.RECEIVE -> TheaterVipGiftsLoginAction(this).invoke()
                else -> Unit
            }
        }

        // Only delivery users are handled, and only once the page is resumed; getUserType picks
        // the branch, and any value other than 1 or 2 does nothing.
        DeliveryUserPresent.signInEvent.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                if (DeliveryUserPresent.isDeliveryUser) {
                    lifecycleScope.launch {
                        // 1: sign in directly, 2: log in first and sign in on success
                        when (DeliveryUserPresent.getUserType(requireActivity())) {
                            1 -> {
                                // The success toast waits for resume again because the request can
                                // finish after the page has paused; a failure shows the server
                                // message instead.
                                val resource = viewModel.getNewWelfare()
                                if (resource.isSuccessful) {
                                    lifecycleScope.launchWhenResumed {
                                        Toaster.show("领取成功", false, R.mipmap.ic_toast_success, 17)
                                    }
                                } else {
                                    resource.msg.showToast()
                                }
                            }

                            2 -> {
                                // login suspends until the login flow reports back; a false result
                                // ends this coroutine before any welfare request.
                                val loginSuccess = DeliveryUserPresent.login(requireActivity())
                                logD("loginSuccess$loginSuccess", "suspendCancellableCoroutine")
                                if (!loginSuccess) return@launch
                                val resource = viewModel.getNewWelfare()
                                if (resource.isSuccessful) {
                                    lifecycleScope.launchWhenResumed {
                                        Toaster.show("领取成功", false, R.mipmap.ic_toast_success, 17)
                                    }
                                } else {
                                    resource.msg.showToast()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Observers with empty bodies use no values, but they keep these LiveData active for the
        // view's lifetime.
        viewModel.cateState.observe(viewLifecycleOwner) { }

        viewModel.pageDialog.observe(viewLifecycleOwner) { }

        // Each list replaces the flipper words by title; clickSearchBarArea later indexes this
        // same list by the flipper's displayedChild.
        viewModel.searchHotWords.observe(viewLifecycleOwner) { words -> binding.hotWordFlipper.setWords(words.map { it.title }) }
        // vipGiftsObserver was assigned at the top of this method, so the non-null assertion
        // holds.
        VipGiftsReceiver.status.observe(viewLifecycleOwner, vipGiftsObserver!!)

        viewModel.tabsConfig.observe(viewLifecycleOwner) { }

        viewModel.findDramaSelected.observe(viewLifecycleOwner) {
            updateDragLayout()
        }
        viewModel.pageState.observe(viewLifecycleOwner) { }
        viewModel.adState.observe(viewLifecycleOwner) { }
        // showBottom delays by 600 ms and skips the show report when the id is 0.
        viewModel.lastPlayTheaterId.observe(viewLifecycleOwner) {
            showBottom(it)
        }
        viewModel.actionPair.observe(viewLifecycleOwner, TheaterLastPlayObserver(2, this))
        // A mutable holder shared with the pager adapter: the adapter keeps this reference, so
        // later tabList values reach it without building a new adapter.
        val tabs = Ref.ObjectRef<List<MelneTiaBean>>()
        viewModel.tabList.observe(viewLifecycleOwner) {
            tabs.element = it
            tabBeans = it
        }
        // Each emission builds a new adapter that takes the emitted value as pageMode, swaps the
        // page change callback, and 200 ms later scrolls the indicator to the selected tab,
        // waiting for it to be attached when it is not yet.
        viewModel.tabsReady.observe(viewLifecycleOwner) {
            binding.viewPager.adapter = TheaterPagerAdapter(this, tabs, it)
            pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = TheaterPageChangeCallback(this)
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
            lifecycleScope.launch {
                delay(200L)
                val tabIndicator = binding.tabIndicator
                if (ViewCompat.isAttachedToWindow(tabIndicator)) {
                    binding.tabIndicator.scrollToSelected(false)
                } else {
                    tabIndicator.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(view: View) {
                            // The listener removes itself first, so the scroll runs once for each
                            // emission.
                            tabIndicator.removeOnAttachStateChangeListener(this)
                            binding.tabIndicator.scrollToSelected(false)
                        }

                        override fun onViewDetachedFromWindow(view: View) {}
                    })
                }
            }
        }
        viewModel.floatVisible.observe(viewLifecycleOwner) {
            updateDragLayout()
        }
    }

    override fun initView() {
        // Gives the layout's data-binding expressions the view model and the view lifecycle, so
        // bound LiveData updates the views only while the view exists.
        binding.setVm(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)

        viewModel.updateTab("others", ConfigPresenter.originTabName)
        // The icon passes true as longClick; the flipper and the bar pass false.
        binding.searchIcon.setOnClickListener {
            clickSearchBarArea(true)
        }

        binding.hotWordFlipper.setOnItemClickListener {
            clickSearchBarArea(false)
        }
        binding.searchBar.clickWithTrigger { clickSearchBarArea(false) }

        // Pull-to-refresh reloads tabs and pages, the same call the retry button and the EventBus
        // handlers make.
        binding.refreshLayout.onRefreshListener = {
            viewModel.loadTabAndPageData()
        }
        // getRecyclerView returns the ViewPager2's inner RecyclerView or null, so the listener is
        // attached only when one is found.
        val recyclerView = binding.viewPager.getRecyclerView()
        recyclerView?.addOnAttachStateChangeListener(RecyclerAttachListener())
        // Back-to-top does the reselect scroll without the refresh: the app bar jumps open and
        // actionEvent fires.
        binding.vBackToTop.clickWithTrigger {
            binding.appBarLayout.setExpanded(true, false)
            viewModel.actionEvent.value = Unit
        }
        binding.statusView.let {
            StatusViewHelper.setFailedImage(
                it,
                R.drawable.img_load_failed_content
            )
            // Retry reloads the data and also runs the upgrade check with flags false and true.
            StatusViewHelper.setRetryListener(it) {
                viewModel.loadTabAndPageData()
                Log.i("lordaRixLog", "loadTabAndPageData initial")
                lifecycleScope.launch {
                    UpgradeLauncher.checkUpgrade(activity as AppCompatActivity, false, true)
                }
            }
        }
        binding.tabIndicator.setScrollChangedListener(object :
            MelneTiaLayout.ScrollChangedListener {
            override fun onScrollChanged(i: Int) {
                // firstChildWidth holds the indicator's own width and totalWidth the last child's
                // width minus it; tabs count as scrollable while the indicator has a width and the
                // offset is below that gap. Example: indicator 1080 px and last child 1500 px give
                // 420, so offset 300 is true and 420 is false.
                val firstChildWidth = binding.tabIndicator.width
                val lastChildWidth =
                    binding.tabIndicator.children.lastOrNull()?.width ?: 0
                val totalWidth = lastChildWidth - firstChildWidth

                viewModel.tabScrollable = firstChildWidth > 0 && i < totalWidth
            }
        })

        TheaterGuide(requireActivity())
    }

    /**
     * Reports the click, notifies the view model, then opens search with the hot word the flipper
     * is showing. Example: three words and displayedChild 1 open search with the second title.
     * With no words or an index past the list, search opens with an empty keyword and no longClick
     * flag.
     */
    fun clickSearchBarArea(longClick: Boolean) {
        val index = binding.hotWordFlipper.displayedChild
        val tabBean = viewModel.searchHotWords.value
        StatReporter.report("page_theater_click_search", "page_theater", ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put(statPageName(), "page")
            put("top_search", "element_type")
        }
        viewModel.postSearchClick()
        if (tabBean != null && index < tabBean.size) {
            SearchActivity.start(
                requireContext(),
                tabBean[index].title,
                longClick
            )
        } else {
            SearchActivity.start(requireContext(), "")
        }
    }

    /**
     * The view is stored in lastWatchView before the delay, so a hideLastWatchView during the wait
     * finds it and cancels this job; the show animation only sets VISIBLE and the flag at its
     * start.
     */
    private fun showBottom(theaterId: Int) {
        animationJob = lifecycleScope.launch {
            lastWatchView = binding.lastWatchLayout.root
            if (theaterId == 0) {
                delay(600L)
            }
            val root = binding.lastWatchLayout.root
            root.animate()
                .setDuration(500L)
                .withStartAction {
                    root.visibility = View.VISIBLE
                    isLastWatchShown = true
                }
                .start()
            Log.d("swqfqwqq", "执行了")
            // Each time the bar is shown, the feedback tip may also appear.
            dd()
            // Raises back-to-top by 72 dp above the bar; hideLastWatchView returns it to 0.
            binding.vBackToTop.animate()
                .translationY(dpToPx(-72f))
                .setDuration(500L)
                .start()
            // The show event is reported only for a real theater id, not for the 0 case.
            if (theaterId != 0) {
                StatReporter.report(
                    "page_theater_last_watch_view",
                    "page_theater",
                    ActionType.EVENT_TYPE_SHOW,
                    TheaterLastWatchShowAction(theaterId, this@TheaterFragment)
                )
            }
        }
    }

    // Feedback tip: at most three times, at least one day apart
    private fun dd() {
        // install_toast_time is written below as millis / 1000, so remainTimeStamp is seconds
        // since the last tip and 86400 is one day. Example: stored 1,000,000 and now 1,090,000
        // give 90,000, enough to show; a missing key reads 0, so the first check passes.
        val installToastTime = ConfigPresenter.kv.decodeLong("install_toast_time", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        val remainTimeStamp = currentTimeMillis / 1000 - installToastTime
        Log.i("shanHaiLog66", "remainTimeStamp: $remainTimeStamp")
        Log.i("shanHaiLog667", "remainTimeStamp: \$86400")
        // The tip also needs feedback_status to be false and fewer than three earlier shows.
        if (remainTimeStamp >= 86400L
            && !ConfigPresenter.kv.decodeBool("feedback_status", false)
            && ConfigPresenter.kv.decodeInt("feedback_toast_count", 0) < 3
        ) {
            binding.feedbackTip.root.visibility = View.VISIBLE
            // Tapping submit opens the feedback route, hides the tip and sends a feedback_page
            // page_enter report on an IO thread.
            binding.feedbackTip.tvFeedbackSubmit.clickWithTrigger {
                RouterJump.getRouteURL("/app/setting/feedback").routerBy()
                binding.feedbackTip.root.visibility = View.GONE
                GlobalScope.launch(Dispatchers.IO) {
                    val json = ReportContentBuilder.build(
                        AppContext.get(),
                        mapOf(
                            "event_id" to "29",
                            "event_name" to "page_enter",
                            "page_name" to "feedback_page",
                            "source" to "theater",
                            "action" to "show",
                            "rank" to ""
                        )
                    )
                    logSender.isEnabled(Gson().toJson(json))
                }
            }
            // The timestamp and count change when the tip is shown, not when it is tapped, so
            // three shows use up the limit and each resets the one-day wait.
            ConfigPresenter.kv.encode("install_toast_time", System.currentTimeMillis() / 1000)
            val count = ConfigPresenter.kv.decodeInt("feedback_toast_count", 0) + 1
            ConfigPresenter.kv.encode("feedback_toast_count", count)
            FeedbackTipTimer(this).start()
        }
    }

    /**
     * Cancels a pending showBottom, slides the bar to translationY 0 and sets it GONE when the
     * animation ends, and brings back-to-top down. With isInterceptAnimation true the state fields
     * stay set, so a later call can hide the same view again.
     */
    internal fun hideLastWatchView(isInterceptAnimation: Boolean) {
        val view = lastWatchView ?: return
        animationJob?.cancel()
        view.animate()
            .translationY(0f)
            .setDuration(500L)
            .withEndAction {
                view.visibility = View.GONE
            }
            .start()
        binding.vBackToTop.animate()
            .translationY(0f)
            .setDuration(500L)
            .start()
        if (!isInterceptAnimation) {
            isLastWatchShown = false
            lastWatchView = null
        }
    }

    /**
     * A null value in either LiveData counts as false.
     */
    internal fun updateDragLayout() {
        binding.dragFloatLayout.updateState(
            viewModel.findDramaSelected.value == true,
            viewModel.floatVisible.value == true
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pages belong to the destroyed view's pager, so the list is emptied with it.
        subFragments.clear()
    }

    override fun onPause() {
        super.onPause()
        val currentPageName = statPageName()
        // Records when this page was hidden, keyed by statPageName, for daily exposure tracking.
        PageDayExposureMaxHelper.pageHideTime(currentPageName, System.currentTimeMillis())
    }

    override fun onResume() {
        super.onResume()
        // Saturation is applied on every resume and reset in onStop, so it is only in effect while
        // the page is visible.
        SaturationManager.applySaturation(requireActivity().window, true)
        setStatusBarNavColorMode(true)
        viewModel.onPageResume()
    }

    override fun onStop() {
        // requireActivity throws once the fragment is detached, so the reset runs only while it is
        // still added.
        if (isAdded) {
            SaturationManager.resetSaturation(requireActivity())
        }
        super.onStop()
    }

    /**
     * Sticky, so a matching event posted before registration is still delivered; both this and
     * receiveEvent take ValueHolder, so each one gets every ValueHolder post and checks only its
     * own code.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRewardAdClosed(event: ValueHolder<Any>) {
        if (event.code == 1131) {
            viewModel.reloadVipGifts(2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPreferencesChanged(event: UserPreferencesEvent) {
        // The reload waits until resumed, so changes made on another screen are applied when the
        // user comes back.
        lifecycleScope.launchWhenResumed {
            viewModel.loadTabAndPageData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: ValueHolder<Any>) {
        if (event.code == 1116) {
            lifecycleScope.launchWhenResumed {
                viewModel.loadTabAndPageData()
            }
        }
    }

    override fun registerEventBus() = true

    /**
     * Used as the page name in stat reports, in the last-play report builders and in onPause
     * exposure timing.
     */
    override fun statPageName(): String = "page_theater"

    /**
     * The three status hooks route load, error and success states to the status view, whose retry
     * reloads the data.
     */
    override fun showErrorUi(errMessage: String) {
        binding.statusView.showError(errMessage)
    }

    override fun showLoadingUi() {
        binding.statusView.showLoading()
    }

    override fun showSuccessUi() {
        binding.statusView.showContent()
    }

    /**
     * The type strings are matched against each tab's show_type in TheaterPagerAdapter; Book's
     * string is Bookstore, the others equal their names.
     */
    enum class MelneTia(val type: String) {
        StaggeredFeeds2Col("StaggeredFeeds2Col"),
        NormalFeeds3ColWithDes("NormalFeeds3ColWithDes"),
        NormalFeeds3ColNoDes("NormalFeeds3ColNoDes"),
        Book("Bookstore"),
        NormalFeeds3ColWithTOP("NormalFeeds3ColWithTOP")
    }

    /**
     * Returns a bare View with no content.
     */
    class EmptyFragment : Fragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return View(context)
        }
    }

}
