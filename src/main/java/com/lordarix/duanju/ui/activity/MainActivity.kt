/*
 * Hosts the main screen: a ViewPager2 whose pages follow the view model's menu items, plus intent
 * routing, the startup dialog sequence, VIP payment events and the retention offer. handleIntent
 * sets intentHandled and needWelfareTab, and initData reads them to choose between the last-play
 * fallback, the operation dialog and the full dialog sequence. selectTab is the only place pages
 * change, because swiping is off, and it clears tabType after each successful selection. Payment
 * runs across MainActivityRetentionCallback, which stores orderId and pendingPayBean, and
 * receiveEvent, which cancels or polls that order through vipOrderStatusData and countdown.
 */
package com.lordarix.duanju.ui.activity

import app.listeners.MultiObserver2
import app.listeners.EventObserver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.google.gson.Gson
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.lib.common.util.Toaster
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseFloatViewActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.outlink.OutLinkReceiver
import com.lordarix.duanju.app.outlink.loadOutLinkInfo
import com.lordarix.duanju.app.outlink.outLinkInfoLd
import com.lordarix.duanju.app.player.lastplay.notify.PlayerNotificationManager
import com.lordarix.duanju.app.presenter.ADConfigPresent
import com.lordarix.duanju.app.presenter.AppMarketPresenter
import com.lordarix.duanju.app.presenter.DialogLauncher
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent
import com.lordarix.duanju.app.gold.DailyGoldTipPresenter
import com.lordarix.duanju.app.presenter.NewABTestRequester
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.app.upgrade.UpgradeLauncher
import com.lordarix.duanju.app.vip.retrieve.VipFinalRetrieveGoodsDialog
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.member.PayMethod
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.databinding.ActivityMainBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.pay.PaymentBean
import com.lordarix.duanju.push.PushManager
import com.lordarix.duanju.setting.interest.show
import com.lordarix.duanju.ui.activity.push.PushActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdHelper
import com.lordarix.duanju.ui.adapter.MainAdapter
import com.lordarix.duanju.ui.dialog.IMEIPermissionTipsDialog
import com.lordarix.duanju.ui.dialog.TeenagerModelDialog
import com.lordarix.duanju.ui.view.MainMenu
import com.lordarix.duanju.ui.view.RetentionDialog
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import activity.AppHelper
import app.util2.AppIds
import apps.CheckOtherAppUtils
import tracker.EventTracker
import report.PageInfo
import event.FragmentTypeEvent
import event.UnlockEvent
import gift.ActivityDialogBinding
import holder.ValueHolder
import stat.StatReporter
import log.logXError
import login.LoginState
import app.listeners.MultiObserver
import app.listeners.RetentionObserver
import loading.AdApi
import app.ads.VideoSourceUtils
import unnamed.VipCommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * handleIntent compares the path of exportUrl against this route path, /app/main, to detect a jump
 * back to the main screen.
 */
@Route(path = "/app/main")
class MainActivity : BaseFloatViewActivity<MainViewModel, ActivityMainBinding>(R.layout.activity_main),
    VideoDetailAdHelper.RewardInteractionListener.CloseCallback, VideoDetailAdHelper.RewardInteractionListener.SkipCallback {
    /**
     * Read once by handleIntent, which resets it to "" so that a later handleIntent call from
     * onNewIntent does not repeat the jump.
     */
    @Autowired(name = "exportUrl")
    @JvmField
    var exportUrl: String = ""

    @Autowired(name = "pushname")
    @JvmField
    var pushName: String = ""

    /**
     * Theater id passed to openPlayDetail together with pushName whenever exportUrl is non-empty;
     * it stays 0 when no value is supplied.
     */
    @Autowired(name = "pushid")
    @JvmField
    var pushId: Int = 0

    /**
     * Consumed by selectTab, which resets it to "" after any tab is found. onNewIntent also
     * forwards it with subTabType to popupPairData before selecting.
     */
    @Autowired(name = "tab_type")
    @JvmField
    var tabType: String = ""

    /**
     * Read only in onNewIntent, and only when tabType is not blank; it is cleared right after it
     * is forwarded.
     */
    @Autowired(name = "sub_tab_type")
    @JvmField
    var subTabType: String = ""
    /**
     * Set to true by the lifecycle observer's onCreate through postValue, so the value is
     * delivered on the main thread later rather than immediately.
     */
    private val createdLiveData = MutableLiveData<Boolean>()

    companion object {
        // Shared by every instance. It is true from lifecycle onCreate until onDestroy, or until
        // an earlier pause or stop that happens while the activity is finishing.
        @JvmField
        var isActive: Boolean = false
        // Maps a pager position to a DialogLauncher scene: 0→2, 1→1, 2→3, 3→4, 4→5, and any other
        // value to 1. isShowing is reset first so that a flag left from an earlier dialog cannot
        // block this one. The lambda returns 0 while the pager still shows that position and -1
        // once it has moved, so type 2 on page 2 gives scene 3 with a result of 0.
        suspend fun showOperationDialog(activity: MainActivity, type: Int) {

            DialogLauncher.isShowing = false
            DialogLauncher.show(
                activity.supportFragmentManager,
                when (type) {
                    0 -> 2
                    1 -> 1
                    2 -> 3
                    3 -> 4
                    4 -> 5
                    else -> 1
                }
            ) { if (activity.binding.viewPager.currentItem == type) 0 else -1 }
        }
    }

    /**
     * Set by handleIntent for an exportUrl that targets the welfare tab, or by handleOutLinkJump
     * when the out-link count is positive. initData then shows the operation dialog at once
     * instead of the dialog sequence.
     */
    private var needWelfareTab = false
    /**
     * Built from the tabs of menuItems in their order, so pager positions equal menuItems indices.
     * onPageSelected and showOperationDialog rely on this.
     */
    private val adapter: MainAdapter by lazy {
        MainAdapter(this, viewModel.menuItems.map { it.tab })
    }
    /**
     * Replaced on every UnlockEvent; getGiftDialog throws until the first one arrives.
     */
    private var giftDialog: ActivityDialogBinding? = null
    var retentionDialog: RetentionDialog? = null
    @JvmField
    var orderId = ""
    /**
     * Chooses the sticky event code that onClose posts after a rewarded ad succeeds.
     */
    var rechargeStep = 0

    /**
     * Remaining order-status polls. Event 1112 resets it to 5, each unpaid response decrements it
     * after one second, and a paid response sets it to 0 at once.
     */
    @JvmField
    var countdown = 5
    val shortVideoHelper = VideoDetailAdHelper(this, "detail")
    /**
     * Once true, handleIntent skips the out-link check and initData skips registering the
     * last-play fallback.
     */
    @JvmField
    var intentHandled = false
    private val logSender = DefaultLogSender()

    /**
     * Holds the startup dialog sequence while it runs, so that selecting the welfare tab can
     * cancel it.
     */
    private var welfareJob: Job? = null
    /**
     * Tries the stored out-link first, but only while intentHandled is false because of the
     * short-circuit &&. Otherwise it opens the exportUrl play page and observes outLinkInfoLd. The
     * key_action check runs in either case, and the method always returns true.
     */
    override fun handleIntent(): Boolean {
        logXError("handleIntent", TAG)
        super.handleIntent()

        val intent = intent

        PlayerNotificationManager.fromPlayerNotification(intent)
        if(!intentHandled && handleOutLinkJump()){
            intentHandled = true
        }else{
            if (exportUrl?.isNotEmpty() == true){
                intentHandled = true
                val uri = exportUrl.toUri()
                val type = uri.getQueryParameter("tab_type")
                val path = uri.path

                // Example: an exportUrl with path /app/main and tab_type=welfare sets
                // needWelfareTab, and the play page for pushId still opens afterwards.
                if (path?.startsWith("/app/main") == true && (type == MainTab.PAGE_WELFARE.type)) {
                    needWelfareTab = true
                }
                exportUrl = ""
                Log.e("handleIntent", "theaterId$pushId")
                Log.e("handleIntent", "theaterName$pushName")
                Log.e("handleIntent", "跳转")
                ShortVideoActivity2.openPlayDetail(pushId,8,pushName)
            }
            logXError("handleIntent jumpUrl $exportUrl ", TAG)
            // Each pass through this branch adds another observer. The lifecycle observer's
            // onDestroy removes all of them for this owner.
            outLinkInfoLd.value.observe(this, MultiObserver(5,this))
        }
        // An extra key_action of 0 makes protectApp restart the flow through SplashActivity and
        // finish this activity.
        if (intent.getIntExtra("key_action",-1) == 0) {
            protectApp()
        }
        return true
    }

    override fun initData() {
        VideoSourceUtils.setUserUniqueId(User.get()?.user_id)
        // The fallback applies only when no intent was handled. If the first out-link load reports
        // false, checkLastPlayInfo runs, and its lastPlayJumpData result reaches theaterJump
        // through initObserver.
        if(!intentHandled){
            OutLinkReceiver.setAfterOutLinkFirstDataLoadSuccess {
                if(it==false){
                    viewModel.checkLastPlayInfo()
                }
            }
        }
        viewModel.loadData()
        lifecycleScope.launch {
            // Only clears the first-open flag; nothing in this file branches on its earlier value.
            if (ConfigPresenter.kv.decodeBool("is_first_open", true)) {
                ConfigPresenter.kv.encode("is_first_open", false)
            }

            // Called in sequence inside this coroutine, so the steps below wait until this call
            // returns.
            showUpgradeDialog()
            viewModel.showMiniProgramHold(this@MainActivity)

            val currentItem = binding.viewPager.currentItem
            // A welfare page or a pending welfare jump gets only the operation dialog, and in that
            // case the sticky 1119 event below is not posted.
            if (viewModel.menuItems.getOrNull(currentItem)?.tab == MainTab.PAGE_WELFARE || needWelfareTab) {
                showOperationDialog(this@MainActivity, currentItem)
            } else {
                // This is launched on lifecycleScope and is not a child of the outer coroutine. If
                // selectTab cancels it, join still returns normally, so the sticky event below is
                // posted anyway.
                val job = lifecycleScope.launch {
                    this@MainActivity.show()
                    TeenagerModelDialog.showIfNeed(this@MainActivity)
                    logXError("isBenchMarkWithHG", "ab_test")
                    IMEIPermissionTipsDialog.showIfNeed(this@MainActivity, supportFragmentManager)
                    AppMarketPresenter.showIfNeed(
                        this@MainActivity,
                        SPUtils.get(0, "detail_watch_video_time") as Int
                    )
                    // currentItem was captured before the sequence started, but the lambda
                    // compares against the live pager. If the user has moved, the lambda yields
                    // -1.
                    showOperationDialog(this@MainActivity, currentItem)
                }
                welfareJob = job
                job.join()
                welfareJob = null
                logXError("EventBusUtil SHOW_SWIPE_LEFT_DIALOG", "suspendCancellableCoroutine")
                // SHOW_SWIPE_LEFT_DIALOG
                AppHelper.postStickyEvent(ValueHolder<Any>(1119, false))
            }
        }
    }

    private suspend fun showUpgradeDialog() {
        logXError("showUpgradeDialog", "suspendCancellableCoroutine")
        UpgradeLauncher.checkUpgrade(this, false, true)
    }


    /**
     * Connects view-model results to UI actions: retention requests, order polling, VIP display,
     * and ad configuration.
     */
    override fun initObserver() {
        super.initObserver()
        // Only a true value requests retention data. The back key and event 1122 reset the flag to
        // false.
        viewModel.showDialogData.observe(this@MainActivity) {
            if (it != true) return@observe
            viewModel.getRetention(false)
        }
        viewModel.deliveryDialogData.observe(this) {
        }
        viewModel.lastPlayJumpData.observe(this){
            theaterJump("recently_played")
        }
        viewModel.orderCancelData.observe(this){
            if (it == true){
                retentionDialog?.refreshOrderStatus()
            }
        }
        // Trace: event 1112 sets countdown to 5 and sends a request. Each unpaid response waits 1
        // s, decrements, and requests again. The fifth unpaid response brings countdown to 0, and
        // the sixth response shows its description and dismisses the loading view. That makes at
        // most six requests per order.
        viewModel.vipOrderStatusData.observe(this){
            if (it.paySuccess) {
                countdown = 0
            }
            if (countdown == 0) {
                it.pay_status_desc.showToast()
                AdApi.dismissLoading()
            } else {
                // 每秒轮询一次订单状态
                lifecycleScope.launch {
                    delay(1000)
                    countdown--
                    viewModel.getVipOrderStatus(orderId)
                }
            }
        }
        // Each VIP status result toggles the floating offer through updatePageVipStatus.
        viewModel.vipStatusData.observe(this){updatePageVipStatus()}
        viewModel.adDataConfigData.observe(this, EventObserver(2))

        // Each new bean opens the dialog with a fresh callback bound to that bean, so pay and
        // close reports carry its product values.
        viewModel.upRetentionData.observe(this) { bean ->
            retentionDialog?.show(bean, MainActivityRetentionCallback(this, bean))
        }
    }

    override fun initView() {
        super.initView()
        // A user that exists but is not logged in triggers LoginState.login(); a null user skips
        // the check.
        User.get()?.let {
            if(!it.isLogin){
                LoginState.login()
            }
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                isActive = true
                createdLiveData.postValue(true)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                isActive = false
                outLinkInfoLd.value.removeObservers(owner)
            }

            // Clears isActive as soon as a finishing activity pauses, so the flag is false before
            // onDestroy runs.
            override fun onPause(owner: LifecycleOwner) {
                if (isFinishing || isDestroyed) {
                    isActive = false
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                if (isFinishing || isDestroyed) {
                    isActive = false
                }
            }
        })


        // Reports the tab click with the names home, find, welfare, collect and mine, then selects
        // the tab with forceReport true. Tapping the tab that is already showing therefore
        // refreshes its dialog.
        viewModel.menuClickListener = { _, item, _ ->
            EventTracker.report(
                "action_click_tab",
                PageInfo.currentPageId(""),
                ActionType.EVENT_TYPE_CLICK
            ) {
                add("click", "action")
                add("tab", "element_type")
                add(
                    when (item.tab) {
                        MainTab.PAGE_THEATER -> "home"
                        MainTab.PAGE_FIND -> "find"
                        MainTab.PAGE_WELFARE -> "welfare"
                        MainTab.PAGE_COLLECT -> "collect"
                        MainTab.PAGE_MINE -> "mine"
                    }, "element_id"
                )
                add(
                    when (item.tab) {
                        MainTab.PAGE_THEATER -> "home"
                        MainTab.PAGE_FIND -> "find"
                        MainTab.PAGE_WELFARE -> "welfare"
                        MainTab.PAGE_COLLECT -> "collect"
                        MainTab.PAGE_MINE -> "mine"
                    }, "tab"
                )
            }
            selectTab(item.tab.type,true)
        }
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.viewPager.adapter = adapter
        // Swiping is disabled, so pages change only through selectTab.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps exactly one menu item selected: the one at the new position.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.menuItems.forEach { it.selected.value = false }
                viewModel.menuItems[position].selected.value = true
            }
        })
        // If findTabByType finds nothing for tabType, and no theater fallback applies, selectTab
        // returns early and leaves tabType unchanged.
        selectTab(tabType,false)

        dragView?.setOnClickListener(ActivityClickListener(this, 1))
        if (!NetUrl.isProdEnvironment) Toaster.show("测试环境，请注意")

        viewModel.retentionData.observe(this, MainActivityObserver(this,0))
    }

    /**
     * Starts the player notification, runs the daily install report and saves the install flags,
     * requests ad configuration, and creates the retention dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.bootPlayerNotification(this)
        // Reports at most once per calendar day. A stored time from yesterday fails isSameDay, so
        // the report is sent and the time is updated. A second launch on the same day skips it.
        val otherAppLastReportTime: Long = ConfigPresenter.kv.decodeLong("report_other_app_at_today", 0)
        if (!TimeDateUtils.isSameDay(otherAppLastReportTime, System.currentTimeMillis())) {
            val isInstalledHB: String = if (CheckOtherAppUtils.isInstalled(this, "com.phoenix.read")) "1" else "0"
            val isInstalledHema: String = if (CheckOtherAppUtils.isInstalled(this, "com.dz.hmjc")) "1" else "0"
            val isInstalledAlipay: String = if (CheckOtherAppUtils.isInstalled(this, "com.eg.android.AlipayGphone")) "1" else "0"
            EventTracker.report(
                "pub_other_app_monitor",
                statPageName(),
                ActionType.EVENT_TYPE_ACTION
            ) {
                add("action", "action")
                add(isInstalledHB, "is_hongguo")
                add(isInstalledHema, "is_hema")
                add(isInstalledAlipay, "is_aliPay")
            }
            ConfigPresenter.kv.encode("report_other_app_at_today", System.currentTimeMillis())
        }

        val intent: Intent = Intent(this, PushActivity::class.java)
        intent.setData(Uri.parse("demoapp://push.example/push?"))
        intent.setPackage(packageName)
        intent.putExtra("gttask", "")
        intent.putExtra("title", "title_text")
        intent.putExtra("content", "content_text")
        intent.putExtra("scheme", "sampleapp://app.example/app/welfare/redPacketRain")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val uri: String = intent.toUri(Intent.URI_INTENT_SCHEME)
        Log.d("intentUri", uri)
        val intent8: Intent = Intent(this, PushActivity::class.java)
        intent8.setData(Uri.parse("vpushscheme://com.vivo.pushtest/detail?key=value"))
        intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent8.toUri(Intent.URI_INTENT_SCHEME)
        Log.d("intentUrisss", uri)
        // Saves whether two payment apps are installed. This runs on every creation, not once a
        // day.
        ConfigPresenter.kv.encode("user_install_AliPay", CheckOtherAppUtils.isInstalled(this, "com.eg.android.AlipayGphone"))
        ConfigPresenter.kv.encode("user_install_wechat", CheckOtherAppUtils.isInstalled(this, "com.tencent.mm"))
        viewModel.getAdConfig()
        viewModel.getAdDataConfig()
        ConfigPresenter.categoryName = ""
        Log.e("OfflinePushClick", "main")
        // Created here. Every later use goes through ?., so calls made before this point do
        // nothing.
        retentionDialog = RetentionDialog(this)
        visibleLiveData.observe(this,RetentionObserver(this, 0))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun GiftChangeEvent(message: UnlockEvent) {
        // A new binding replaces the previous one on every event; getGiftDialog returns this
        // instance.
        giftDialog = ActivityDialogBinding(this)
        // The saved unlock record opens the gift dialog (MultiObserver2 case 0) when it gives episodes;
        // its position is stored either way.
        viewModel.theaterAdSave(message.theaterId, message.setId)?.observe(this) {
            if ((it.gift_num ?: 0) > 0) MultiObserver2(0, this, message).onChanged(it)
            viewModel.theaterDialogPosition = it.position
        }
    }

    /**
     * On success, rechargeStep 0→1126, 1→1127, 2→1131 and 3→1132. Any other step, or a failure,
     * posts nothing. For example, step 2 with success posts 1131 with true.
     */
    override fun onClose(isSuccess: Boolean) {
        if (isSuccess) {
            // 激励广告奖励事件
            val code = when (rechargeStep) {
                0 -> 1126
                1 -> 1127
                2 -> 1131
                3 -> 1132
                else -> null
            }
            code?.let { AppHelper.postStickyEvent(ValueHolder<Any>(it, true)) }
        }
    }

    /**
     * Posts 1128 whatever the value of rechargeStep.
     */
    override fun onSkip() {
        AppHelper.postStickyEvent(ValueHolder<Any>(1128, true))
    }

    /**
     * Removes the helper's pending handler messages and destroys its feed and express ads, so they
     * do not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (shortVideoHelper.mainHandler != null) {
            shortVideoHelper.mainHandler.removeCallbacksAndMessages(null)
        }
        if (shortVideoHelper.feedAd != null) {
            shortVideoHelper.feedAd!!.destroy()
        }
        if (shortVideoHelper.expressAd != null) {
            shortVideoHelper.expressAd!!.destroy()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeFragmentTypeEvent(msg: FragmentTypeEvent) {
        // A null tabType is ignored. forceReport is false, so selecting the current page does not
        // refresh it.
        lifecycleScope.launch {
            try {
                msg.tabType?.let {
                    selectTab(it,false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var lastBackPressTime = 0L

    /**
     * A back press while showDialogData is true only clears it. Otherwise two presses within 2500
     * ms finish the activity. Since lastBackPressTime starts at 0, the first press always shows
     * the toast. Presses at 0 ms and 2000 ms exit, while 0 ms and 3000 ms show the toast again and
     * restart the window.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                if (viewModel.showDialogData.value != true) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastBackPressTime > 2500) {
                        "再按一次退出".showToast()
                        lastBackPressTime = currentTime
                        false
                    } else {
                        finish()
                        true
                    }
                } else {
                    viewModel.showDialogData.value = false
                    true
                }
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run first, because handleIntent reads the intent property.
        setIntent(intent)
        // 处理新的 Intent
        handleIntent()
        // Forwarding happens before selectTab because selectTab clears tabType.
        if (tabType.isNotBlank()) {
            viewModel.popupPairData.value = Pair(tabType, subTabType)
            subTabType = ""
        }
        selectTab(tabType,false)
    }

    override fun onPause() {
        super.onPause()
        // Records this class name under last_activity in app_prefs each time the activity pauses.
        getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("last_activity", this::class.java.name)
            .apply()
    }

    override fun onRestart() {
        super.onRestart()
        FloatGoldJobPresent.refresh()
        DailyGoldTipPresenter.showIfNeed(this)
    }

    override fun onResume() {
        super.onResume()
        // The reward ad is initialized again on every resume, but only when a slot id is
        // configured.
        val rewardAdId = AppIds.theaterUnlockSlotId
        if (rewardAdId != null) {
            shortVideoHelper.initRewardAdWithContext(this, rewardAdId)
        }
        viewModel.getStatusUp()
        dragViewUtils?.restorePosition()
        viewModel.upRetention()
    }

    /**
     * Refreshes the push switch state, ad configuration, server time and A/B test data.
     */
    override fun onResumeSafely() {
        super.onResumeSafely()
        PushManager.updatePushSwitchState()
        ADConfigPresent.load()
        if (System.currentTimeMillis() - 0L > 3600000L && !AdApi.isExpired) {
            AdApi.isExpired = true
        }
        ServerTimePresent.sync()
        NewABTestRequester.request()
    }

    /**
     * Sends the user through SplashActivity and finishes this activity.
     */
    override fun protectApp() {
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    override fun statusToNavLightMode() = null to null

    override fun isPageLevel() = false

    override fun showToolBar() = false

    override fun registerEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(msg: ValueHolder<Any?>) {
        // Events are dropped whenever onEventLife returns false.
        if (!onEventLife()) return
        when (msg.code) {
            // 用户取消支付
            1107 -> {
                Log.i("lordaRixLog", "PAY_RESULT_CODE 支付结果1")
                // pendingPayBean is set only for pay_way 1, so other payment paths pass null here.
                // orderId is cleared so that no status polling starts for this order.
                viewModel.cancelOrder(pendingPayBean?.order_id)
                AdApi.dismissLoading()
                if (!TextUtils.isEmpty(orderId)) {
                    orderId = ""
                }
                GlobalScope.launch(Dispatchers.IO) {
                    val json =
                        EventReporter.report(
                            this@MainActivity,
                            mapOf(
                                "event_id" to "12",
                                "event_name" to "recharge_fail",
                                "entrance" to ConfigPresenter.entrance,
                                "vip_entrance" to ConfigPresenter.vipEntrance,
                                "vid" to ConfigPresenter.vid,
                                "eid" to ConfigPresenter.eid,
                                "sort" to ConfigPresenter.sort,
                                "balance" to ConfigPresenter.kbNum.toString(),
                                "order_type" to "vip",
                                "sku_id" to ConfigPresenter.skuId,
                                "payment" to ConfigPresenter.payment,
                                "money" to VipCommonUtils.yuanToFen(ConfigPresenter.money),
                                "fail_code" to "用户取消支付",
                                "fail_msg" to "用户取消支付",
                                "order_id" to ConfigPresenter.orderId,
                                "category_name" to ConfigPresenter.categoryName,
                                "ext_body" to ConfigPresenter.body
                            )
                        )
                    Log.i("lordaRixLog", "支付失败 sku_id ${ConfigPresenter.skuId} payment ${ConfigPresenter.payment} money ${ConfigPresenter.money} vid ${ConfigPresenter.vid} ${ConfigPresenter.eid} ${ConfigPresenter.sort} ${ConfigPresenter.orderId} fail_code 用户取消支付 money ${VipCommonUtils.yuanToFen(ConfigPresenter.money)}")
                    logSender.isEnabled(Gson().toJson(json))
                    retentionDialog?.dismiss()
                }
            }

            // 支付成功
            1112 -> {
                // payType 2 records the WeChat method and every other payType records Alipay, as
                // the default for the next payment.
                if (msg.value != null && msg.value is PaymentBean) {
                    SPUtils.put(
                        "last_pay_way_select", if ((msg.value as PaymentBean).payType == 2) {
                            PayMethod.WECHAT.value
                        } else {
                            PayMethod.ALIPAY.value
                        }, false
                    )
                }
                pendingPayBean = null
                AdApi.dismissLoading()
                retrieveDialog?.let {
                    it.dismissAllowingStateLoss()
                    retrieveDialog = null
                }
                // Polling starts only when MainActivityRetentionCallback has stored an order id.
                // countdown is reset to allow up to six status requests.
                if (!TextUtils.isEmpty(orderId)) {
                    AdApi.showLoading(this, "开通中...", null)
                    countdown = 5
                    viewModel.getVipOrderStatus(orderId)
                }
                GlobalScope.launch(Dispatchers.IO) {
                    // The yuan amount is converted to fen. Example: " 19.9 " trims to 19.9, 19.9 ×
                    // 100 gives 1990.0000000000002, which rounds to "1990". A non-numeric amount
                    // gives "".
                    val pay = ConfigPresenter.money.trim().toDoubleOrNull()?.let { Math.round(it * 100).toString() } ?: ""
                    val jsonString =
                        EventReporter.report(
                            this@MainActivity,
                            mapOf(
                                "event_id" to "11",
                                "event_name" to "recharge_success",
                                //来源
                                "entrance" to ConfigPresenter.entrance,
                                //会员入口
                                "vip_entrance" to ConfigPresenter.vipEntrance,
                                //视频id
                                "vid" to ConfigPresenter.vid,
                                //剧集id
                                "eid" to ConfigPresenter.eid,
                                //排序
                                "sort" to ConfigPresenter.sort,
                                //余额
                                "balance" to ConfigPresenter.kbNum.toString(),
                                //订单类型
                                "order_type" to "vip",
                                //商品ID
                                "sku_id" to ConfigPresenter.skuId,
                                //支付方式
                                "payment" to ConfigPresenter.payment,
                                //支付金额
                                "money" to pay,
                                //订单号
                                "order_id" to ConfigPresenter.orderId,
                                "category_name" to ConfigPresenter.categoryName,
                                "ext_body" to ConfigPresenter.body
                            )
                        )
                    Log.i("lordaRixLog", "支付成功 sku_id ${ConfigPresenter.skuId} payment ${ConfigPresenter.payment} money ${ConfigPresenter.money}")
                    ConfigPresenter.setOriginIsWan(false)
                    logSender.isEnabled(Gson().toJson(jsonString))
                    // The view changes below are switched back to the main thread from the IO
                    // coroutine.
                    withContext(Dispatchers.Main) {
                        hideDragView()
                        ConfigPresenter.setOriginAtTime(0)
                        retentionDialog?.dismiss()
                    }
                }
            }

            // Closes the dialog flag only when it is set; the observer ignores false values
            // anyway.
            1122 ->{
                if(viewModel.showDialogData.value==true){
                    viewModel.showDialogData.value = false
                }
            }

            // Requests retention data again without going through showDialogData.
            1129->{
                viewModel.getRetention(false)
            }
        }
    }

    /**
     * Throws before the first UnlockEvent, because giftDialog is only assigned there.
     */
    fun getGiftDialog(): ActivityDialogBinding {
        return giftDialog ?: throw UninitializedPropertyAccessException("lateinit property dialog_gift has not been initialized")
    }

    /** Marks the welfare tab of the bottom bar with a red dot while [show] is true. */
    fun setWelfareRed(show: Boolean) {
        binding.mainMenu.children.filterIsInstance(MainMenu::class.java)
            .filter { it.item?.tab == MainTab.PAGE_WELFARE }
            .forEach { it.showRedDot(show) }
    }

    /**
     * Switches every bottom menu item and the menu background between dark and light; each item is
     * refreshed after its darkMode changes.
     */
    fun setDarkBg(boolean: Boolean) {
        if (boolean) {
            binding.mainMenu.children.filterIsInstance(MainMenu::class.java).forEach {
                it.darkMode = true
                it.refresh()
            }
            binding.mainMenu.setBackgroundColor(ColorUtils.getColor(R.color.black_dark_mode))
        } else {
            binding.mainMenu.children.filterIsInstance(MainMenu::class.java).forEach {
                it.darkMode = false
                it.refresh()
            }
            binding.mainMenu.setBackgroundColor(ColorUtils.getColor(R.color.white))
        }
    }

    /**
     * These type strings are the tab_type values that handleIntent and selectTab compare against.
     */
    enum class MainTab(val type: String) {
        PAGE_THEATER("theater"),
        PAGE_FIND("find"),
        PAGE_WELFARE("welfare"),
        PAGE_COLLECT("collect"),
        PAGE_MINE("mine");

        companion object
    }

    /**
     * findTabByType supplies a (position, tab) pair. A missing find tab falls back to the theater
     * position, but the branches below still test type, so that case posts "recommend". With no
     * match at all, the method returns early and tabType keeps its value.
     */
    fun selectTab(type: String,forceReport: Boolean){
        val (position,tab) = viewModel.findTabByType(type)
            ?: (if(type==MainTab.PAGE_FIND.type) viewModel.findTabByType(MainTab.PAGE_THEATER.type) else null)
            ?: return
        // Only an actual page change posts enter-tab data. The welfare branch leaves categoryName
        // unchanged, while the other four branches clear it.
        if(binding.viewPager.currentItem != position) {
            if (type == MainTab.PAGE_THEATER.type) {
                ConfigPresenter.categoryName = ""
                viewModel.postEnterTab("theater")
                ConfigPresenter.originTabName = "theater"
                refreshDragView()
                viewModel.upRetention()
            } else if (type == MainTab.PAGE_FIND.type) {
                ConfigPresenter.categoryName = ""
                viewModel.postEnterTab("recommend")
                ConfigPresenter.originTabName = "recommend"
                refreshDragView()
                viewModel.upRetention()
            } else if (type == MainTab.PAGE_WELFARE.type) {
                viewModel.postEnterTab("bonus")
                ConfigPresenter.originTabName = "bonus"
                refreshDragView()
                viewModel.upRetention()
            } else if (type == MainTab.PAGE_COLLECT.type) {
                ConfigPresenter.categoryName = ""
                viewModel.postEnterTab("favorite")
                ConfigPresenter.originTabName = "favorite"
                refreshDragView()
                viewModel.upRetention()
            } else if (type == MainTab.PAGE_MINE.type) {
                ConfigPresenter.categoryName = ""
                viewModel.postEnterTab("me")
                ConfigPresenter.originTabName = "me"
                refreshDragView()
                viewModel.upRetention()
            }
            binding.viewPager.setCurrentItem(position, false)
            // 页面尚未创建时记下位置，创建后再弹窗
            val callback = supportFragmentManager.findFragmentByTag("f$position") as? MainAdapter.ShowDialogCallback
            if (callback == null) {
                adapter.pendingDialogPosition = position
            } else {
                callback.showDialog()
            }
        }else{
            //重复切换到当前页面在刷新数据
            if(forceReport){
                // Looks up the fragment by the "f" plus position tag, as the page-change branch
                // does, and refreshes its dialog only when it implements ShowDialogCallback.
                supportFragmentManager.findFragmentByTag("f$position")
                    ?.let { it as? MainAdapter.ShowDialogCallback }?.refreshDialog()
            }
        }
        tabType = ""
        // Selecting welfare cancels a running startup dialog sequence, so its remaining dialogs do
        // not appear over that tab.
        if(tab==MainTab.PAGE_WELFARE){
            if (welfareJob?.isActive == true) {
                welfareJob?.cancel()
            }
            welfareJob = null
        }
    }

    /**
     * For valid stored info, a count of 0 or less reports a theater open, and a positive count
     * instead requests the welfare tab. The stored link_open_info is cleared before routing so the
     * same link is not replayed. Returns false when the info is invalid.
     */
    fun handleOutLinkJump() : Boolean{
        val loadOutLinkInfo = loadOutLinkInfo()
        if(loadOutLinkInfo.isValid()){
            if(loadOutLinkInfo.count <= 0){
                val pageid = statPageName()
                EventTracker.report("theater_open_action", pageid, ActionType.EVENT_TYPE_ACTION)
                {
                    add(loadOutLinkInfo.theaterId, "theater_id")
                    add(loadOutLinkInfo.setId, "set_id")
                    add("link", "source")
                }
            }else{
                needWelfareTab = true
            }

            val jumpUrl = loadOutLinkInfo.url()
            SPUtils.put("link_open_info", "", false)
            jumpUrl.routerBy()
        }else{
            return false
        }
        return true
    }

    /**
     * Opens the play page of the last played drama published by checkLastPlayInfo, at its episode
     * and position; source is the entry reported with it.
     */
    private fun theaterJump(source: String) {
        val info = viewModel.lastPlayJumpData.value?.second ?: return
        ShortVideoActivity2.openPlayDetail(
            info.theaterId, 17, info.dramaTitle,
            theaterNum = info.theaterNum, duration = info.duration,
            extStatMap = StatReporter.StatMap().put(source, "source")
        )
    }

    /** A VIP has no retention offer: the floating offer is hidden for VIPs and shown again otherwise. */
    private fun updatePageVipStatus() {
        if (User.isVip) hideDragView() else refreshDragView()
    }

    /**
     * Set by the retention callback only for pay_way 1. Event 1107 cancels its order, and event
     * 1112 clears it.
     */
    var pendingPayBean : VipPayBean? = null

    /**
     * Dismissed with state loss allowed and cleared when event 1112 arrives.
     */
    @JvmField
    var retrieveDialog: VipFinalRetrieveGoodsDialog? = null


}
