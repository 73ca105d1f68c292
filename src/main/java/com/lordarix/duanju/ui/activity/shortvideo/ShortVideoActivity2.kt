/*
 * Plays one drama's episodes, with ad pages mixed in, in a vertically paging RecyclerView that
 * shares a single player view across pages. The view model loads the theater detail, and playItems
 * is built from it through addPlayItem. pageChangeListener reports each settled page to
 * changePageAndPlay, which records currentPosition, pauses playback, clears preloads and ad
 * caches, and starts a coroutine that plays the target page. Ad pages can lock swiping through the
 * layout manager's isScrollLocked flag until a countdown sets isSwipeAllowed. Episodes unlock
 * through the kb balance, rewarded ads or a VIP purchase, and payment results arrive as EventBus
 * codes in receiveEvent.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import adconfig.AdIds
import adconfig.ScreenUtils
import adpresenter.AdCacheManager
import adpresenter.AdUnlockTheaterViewPresenter
import adpresenter.FeedAdLoader
import adpresenter.UnlockAdPresenter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import core.ActivityStack as AppStateTracker
import base.AppContext
import bus.EventMessage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.drake.brv.BindingAdapter
import com.google.gson.reflect.TypeToken
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.gson
import com.lib.common.ext.toast
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.BaseFloatViewActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.ext.countDownTimer as launchDelay
import com.lordarix.duanju.app.outlink.loadOutLinkInfo as getOutLinkInfo
import com.lordarix.duanju.app.player.PlayItemVm
import com.lordarix.duanju.app.player.barrage.BarragePlayController
import com.lordarix.duanju.app.player.lastplay.LastPlayHelper
import com.lordarix.duanju.app.player.lastplay.notify.PlayerNotificationManager
import com.lordarix.duanju.app.player.speed.SpeedController
import com.lordarix.duanju.app.player.speed.SpeedPopup
import com.lordarix.duanju.app.presenter.ABTestPresenter
import com.lordarix.duanju.app.presenter.ActivePresenter
import com.lordarix.duanju.app.presenter.AppMarketPresenter
import com.lordarix.duanju.app.presenter.DeliveryUserPresent
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent
import com.lordarix.duanju.app.presenter.NewABTestRequester
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.app.presenter.TheaterOpenTrack
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.app.vip.retrieve.VipFirstWelfareOpenDialog
import com.lordarix.duanju.app.vip.retrieve.VipRetrieveGoodsDialog
import com.lordarix.duanju.data.response.MarkConfig
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.data.response.member.PayMethod
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.databinding.ActivityShortVideoBinding
import com.lordarix.duanju.databinding.HolderPlayVideoAdBinding
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.databinding.PopupBottomRecommandTheaterBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.pay.PaymentBean
import com.lordarix.duanju.ui.activity.shortvideo.ad.PlayPageDrawAdSkipHelper
import com.lordarix.duanju.ui.dialog.NewVideoDialog
import com.lordarix.duanju.ui.dialog.NewVipRechargeDialog
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import com.lordarix.duanju.ui.dialog.member.expire.MemberExpireDialog
import com.lordarix.duanju.ui.tiktok.StopDownAbleViewPagerLayoutManager
import com.lordarix.duanju.ui.view.RetentionDialog
import com.lordarix.duanju.ui.viewmodel.ExpiryVideoBaseViewModel
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import com.ss.ttvideoengine.TTVideoEngine
import common.AppGlobal
import event.FollowChangeEvent
import event.LikeChangeEvent
import event.PlayerChangeEvent
import event.RetentionUnlockEvent
import event.UserKbChangeEvent
import ext.AppExt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import v4.LoadStatus
import network.NetworkMonitor
import okhttp3.internal.toLongOrDefault
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.OnViewPagerListener
import player.AdUnlockRequest
import player.DrawAdCountDownTimer
import app.ads.ExpressInteractionListener
import app.ads.FeedAdListener
import app.ads.NativeToBannerListener
import app.ads.PlayItem
import app.ads.PlayerControl
import player.RecommendPopDismissListener
import player.SeekBarChangeListener
import app.ads.ShortVideoClickListener
import app.ads.ShortVideoDismissListener
import player.StatusRetryListener
import app.ads.VideoPlayerManager
import app.ads.VideoSourceUtils
import player.WxNotPayCallback
import retrieve.BaseRetrieveDialog
import retrieve.VipRetrieveData
import reward.RewardAdCallback
import report.PageInfo as StatPage
import stat.StatReporter
import status.StatusViewExt
import app.util.CommonUtils
import unnamed.setThrottledClickListener as clickWithTrigger
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.CancellationException

@Route(path = "/home/playDetail")
class ShortVideoActivity2 :
    BaseFloatViewActivity<ShortVideoViewModel, ActivityShortVideoBinding>(2131558468),
    RewardAdCallback,
    AppStateTracker.AppStateListener,
    PlayerControl,
    PlayDetailAdHelper.Listener.DrawAdListener,
    PlayDetailAdHelper.Listener.RewardListener {

    var vipFirstWelfareDialog: VipFirstWelfareOpenDialog? = null
    /**
     * Unlock request held until a rewarded ad closes; onIncentiveAdClosedHandle saves the unlock
     * through the view model only when the reward was earned and this is non-null.
     */
    var pendingAdUnlock: AdUnlockRequest? = null
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; dispatchTouchEvent copies it into
     * the layout manager's isTouching on every touch event.
     */
    var isTouchDown: Boolean = false
    var lastScrollState: Int = 0
    /**
     * Wall-clock seconds at the latest onResume, from currentTimeMillis divided by 1000.
     */
    var lastResumeSeconds: Long = 0L
    var idleTime: Long = 0L

    /**
     * 业务挽留
     */
    var retentionDialog: RetentionDialog? = null
    /**
     * Coroutine that hides the controls after a delay. updateImmersiveState restarts it, and it is
     * cancelled on every page change, on a new theater intent and in onDestroy.
     */
    var hideViewJob: Job? = null
    /**
     * Cleared by resetImmerse, which cancels it and sets it to null before anything else runs.
     */
    var immerseJob: Job? = null
    /**
     * Becomes true when the swipe countdown finishes (updateSwipeTip with isCounting false). The
     * next locked scroll on an ad page uses it up: onLockedScroll sets it back to false and calls
     * stopScrollTimer.
     */
    var isSwipeAllowed: Boolean = false
    /**
     * Draw-ad countdown started by onDrawAdCountDownStart; it is cancelled when a normal episode
     * page is selected and in onDestroy.
     */
    var drawAdTimer: CountDownTimer? = null

    /**
     * 当前播放剧集item
     */
    var currentItem: ItemVideoPlayBinding? = null

    // 广告请求数量
    var rewardCount: Int = 0

    /**
     * 当前显示的itemView绑定数据
     */
    var currentBinding: ViewDataBinding? = null

    /**
     * 当前剧集item
     */
    var currentTheaterItem: TheaterDetailItemBean? = null
    /**
     * Only read by onBackPressed, where it is one of the conditions for the exit-recommend branch.
     */
    var isMemberShown: Boolean = false
    /**
     * Set when the page was opened from an out-link or a channel theater (initData). It makes back
     * presses within 2 seconds of startTime do nothing and makes onDestroySafely report a time_out
     * open state.
     */
    var isFirstEnter: Boolean = false
    /**
     * While true, updateImmersiveState never enters immersive mode and does not schedule the
     * auto-hide job.
     */
    var isDragging: Boolean = false
    /**
     * When true, onDestroy skips posting the RetentionUnlockEvent.
     */
    var pendingRetention: Boolean = false
    /**
     * Ticker that counts the coupon down once per second; countDownTimerStart cancels any active
     * instance before it launches a new one.
     */
    var couponCountDownJob: Job? = null

    /**
     * 剧集详情数据
     */
    var theaterDetail: TheaterDetailBean? = null

    @JvmField
    @Autowired(name = "push_id")
    var pushId: String? = null

    /**
     * Theater id taken from the route. openPlayDetail never routes with 0, and onNewIntent
     * compares this value before and after handleIntent to decide whether to reload.
     */
    @JvmField
    @Autowired(name = "theater_id")
    var theaterId: Int = 0

    /**
     * Entry source from the route. The code gives 29, 51 and 99 their own handling in initData,
     * onNewIntent and onDestroySafely.
     */
    @JvmField
    @Autowired(name = "from_type")
    var fromType: Int = 0

    @JvmField
    @Autowired(name = "from_type_id")
    var fromTypeId: String? = null

    /**
     * Episode number from the route. onNewIntent with the same theater jumps to theaters index
     * theaterNum - 1.
     */
    @JvmField
    @Autowired(name = "theater_num")
    var theaterNum: Int = 0

    @JvmField
    @Autowired(name = "duration")
    var duration: Int = 0

    @JvmField
    @Autowired(name = "forceSwitch")
    var forceSwitch: Boolean = false

    @JvmField
    @Autowired(name = "entrance_scene")
    var entranceScene: Int = 0

    var selectedNum: Int = 0
    /**
     * Created in initView. Its models give the next ad position in changePageAndPlay, and its last
     * position tells onCompletion whether to scroll on or show the recommendation.
     */
    var detailAdapter: VideoDetailAdapter? = null
    var recommendJob: Job? = null
    var startTime: Long = 0L
    var videoDialog: NewVideoDialog? = null
    var openVipClickJob: Job? = null
    var vipRechargeDialog: NewVipRechargeDialog? = null
    /**
     * Paging layout manager. isScrollLocked blocks swiping off ad pages, isLockPending is cleared
     * together with it, and onLockedScroll and onScrollAtLast are its hooks.
     */
    var layoutManager: StopDownAbleViewPagerLayoutManager? = null
    /**
     * When true, updateImmersiveState treats the page as immersive whatever visibility it is
     * given, unless isDragging.
     */
    @JvmField
    var isImmersive: Boolean = false
    /**
     * Entry code of the current VIP purchase (4 from onOpenVipClick); it is passed to
     * WxNotPayDialog.setData.
     */
    var openVipFrom: Int = 0
    var slideRecommendJob: Job? = null
    var isDrawShow: Boolean = false
    var recommendPopupBinding: PopupBottomRecommandTheaterBinding? = null
    /**
     * Guards onDrawSuccessHandle so its preload and reload run only on the first successful draw
     * ad while an ad page is bound.
     */
    var isDrawLoadSuccess: Boolean = false
    /**
     * While this job is active, reaching the last item again shows no further "last episode"
     * toast.
     */
    var lastEpisodeJob: Job? = null
    /**
     * Reset to false on every onPageSelected.
     */
    var isAutoPlay: Boolean = false
    var speedPopup: SpeedPopup? = null
    var changePageJob: Job? = null
    var unlockAdPresenter: UnlockAdPresenter? = null
    /**
     * Set when an unpaid order should be shown on return. onResumeSafely shows the WxNotPayDialog
     * and clears it, and the pay events 1107 and 1112 clear it as well.
     */
    var shouldShowNoPay: Boolean = false
    var openTrack: TheaterOpenTrack? = null
    /**
     * Set by pay-success event 1112. On the next onResumeSafely with no not-pay dialog pending, an
     * existing WxNotPayDialog is dismissed and the flag is reset.
     */
    var isPaySuccess: Boolean = false
    var retrieveGoodsDialog: BaseRetrieveDialog? = null
    var wxNotPayDialog: WxNotPayDialog? = null
    var memberExpireDialog: MemberExpireDialog? = null
    /**
     * Order data for the not-pay dialog; set to null on a successful payment so a stale order is
     * not offered again.
     */
    var vipPayBean: VipPayBean? = null
    var isAdUnlocking: Boolean = false
    var vipGoodsBean: VipGoodsBean? = null
    var isWatchDreamCycle: Boolean = false
    /**
     * When set, onResumeSafely checks the app-market prompt once, either now or through a pending
     * app-state listener if another activity is on top.
     */
    var pendingMarketCheck: Boolean = false

    /**
     * The only player for every page. initView binds it to currentItem and flPlayer,
     * changePageAndPlay pauses it, and onDestroy releases it and clears
     * VideoPlayerManager.sharedPlayer.
     */
    var videoPlayer: VideoPlayerManager = VideoPlayerManager("page_drama_detail")
    /**
     * Index into playItems of the page being played; -1 means none. changePageAndPlay turns a
     * negative value into 0, and onNewIntent resets it to -1.
     */
    var currentPosition: Int = -1

    /**
     * 播放列表数据
     */
    val playItems: ArrayList<PlayItem> = ArrayList()
    /**
     * Lets only the first onInitComplete start playback; later layout completions leave it to
     * onPageSelected.
     */
    var isFirstInit: Boolean = true
    /**
     * Reset to 5 each time a successful payment starts polling the order status.
     */
    var retryTimes: Int = 5

    /**
     * Bound in initView with lambdas that read the current episode id and playback position each
     * time they are called, so danmaku follows page changes.
     */
    val barrageController = BarragePlayController()

    @JvmField
    var isFirstResume: Boolean = true
    /**
     * Gates the top bar: updateImmersiveState shows it only when this is true and the page is not
     * immersive.
     */
    var isTopBarEnable: Boolean = true
    var recommendSource: String = ""
    var recommendId: String = ""
    /**
     * View model of the shared seek-bar item; updateImmersiveState sets vipSeekbarImmerse on it.
     */
    val playItemVm: PlayItemVm = PlayItemVm()
    /**
     * Id of the VIP order in progress; an empty string means none. Event 1107 queries it and then
     * clears it, and event 1112 polls it when it is non-empty.
     */
    var orderId: String = ""

    init {
        (SPUtils.getValue(0.0F, "last_detail_draw_ecpm") as Number).toFloat()
    }

    /**
     * "-10000" is also the value openPlayDetail puts in the route when no show id is given.
     */
    @JvmField
    @Autowired(name = "show_id")
    var showId: String = "-10000"

    /**
     * URL-encoded JSON of extra stat fields; getExtStatMap decodes it, and its entries are added
     * to the page-view report.
     */
    @JvmField
    @Autowired(name = "ext_stat_json")
    var extStatJson: String = "{}"

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Owns the banner, draw and reward ads for the "detail" scene. This activity registers as its
     * listener in onResume and destroys its native and express ads in onDestroy.
     */
    val adHelper: PlayDetailAdHelper = PlayDetailAdHelper(this, "detail")

    /**
     * Callbacks from the paging layout manager: a page about to settle, a page released, first
     * layout done, and a page settled.
     */
    val pageChangeListener: OnViewPagerListener = object : OnViewPagerListener {
        // Decides, before a page settles, whether swiping must be locked for it; the lock lives in
        // layoutManager.isScrollLocked.
        override fun onPageWillSelected(position: Int, dy: Int, isUp: Boolean) {
            if (position == currentPosition) {
                return
            }
            val playItem = playItems.getOrNull(position)
            CommonUtils.logD("onPageWillSelected item.viewType=${playItem?.viewType}", "shortVideoActivity2")
            // Only type-2 items that were not already swipe-unlocked by stopScrollTimer can lock
            // scrolling.
            if (playItem != null && playItem.viewType == 2 && !playItem.swipeUnlocked) {
                val itemView = layoutManager?.findViewByPosition(position)
                // Without a laid-out view the visible part cannot be measured, so the lock is
                // released instead of being set blindly.
                if (itemView == null) {
                    layoutManager?.isScrollLocked = false
                    logNotScrollable("onPageWill selected 找不到广告的item 非广告取消禁滑")
                    return
                }
                // getGlobalVisibleRect fills rect with the part of the item that is on screen;
                // only its height is used below.
                val rect = Rect()
                CommonUtils.logD(
                    "onPageWillSelected item.visible=${itemView.getGlobalVisibleRect(rect)}, height=${rect.height()}, itemView.measuredHeight=${itemView.measuredHeight}, itemView.y=${itemView.y}",
                    "ShortVideoActivity2"
                )
                // Moving downward, the lock is released while the visible height plus dy is still
                // short of the full height. For example, 600 visible plus dy 200 is 800, below
                // 1920 measured, so it stays unlocked; 1800 plus 200 reaches it and locks. Moving
                // upward always locks.
                if (!isUp && rect.height() + dy < itemView.measuredHeight) {
                    layoutManager?.isScrollLocked = false
                    logNotScrollable(
                        "onPageWill selected：tr$isUp  hi+dy:${rect.height()} measureHeight${itemView.measuredHeight} 取消禁滑"
                    )
                } else {
                    layoutManager?.isScrollLocked = true
                    logNotScrollable(
                        "onPageWill selected ：tr$isUp  hi+dy:${rect.height()} measureHeight${itemView.measuredHeight} 开启禁滑"
                    )
                }
                return
            }
            // Any normal episode, or an ad already unlocked, clears the lock.
            layoutManager?.isScrollLocked = false
            logNotScrollable("onPageWill selected 非禁滑广告取消禁滑")
        }

        // On leaving a page, an ad item's loading flag and both lock flags are cleared. With kb
        // auto-unlock on and the balance at least the unlock cost (a missing cost counts as 0),
        // the released item's episode is bought through kbUnlock.
        override fun onPageRelease(position: Int, isNext: Boolean) {
            Log.i(
                "lordaRixLog",
                "onPageRelease $position isDrawShow $isDrawShow curIsAdBinding ${currentBinding is HolderPlayVideoAdBinding}\n滑动结束"
            )
            logNotScrollable("onPageRelease isNext：$isNext position$position")
            val playItem = playItems.getOrNull(position)
            if (playItem != null) {
                if (playItem.isAd()) {
                    playItem.loading = false
                    logNotScrollable("onPageRelease 取消禁滑")
                    val manager = layoutManager
                    manager?.isScrollLocked = false
                    manager?.isLockPending = false
                }
            }
            if (ConfigPresenter.isKbUnlocked) {
                val balance = ConfigPresenter.kbNum
                if (balance >= (theaterDetail?.kb_data?.kb_unlock_cost ?: 0)) {
                    val item = playItems.getOrNull(position)?.item
                    if (ConfigPresenter.kbNum >= (theaterDetail?.kb_data?.kb_unlock_cost ?: 0) && item != null) {
                        kbUnlock(item.num)
                    }
                }
            }
        }

        // Fires after layout; isFirstInit makes only the first one play, starting at position 0
        // through changePageAndPlay's default index.
        override fun onInitComplete() {
            Log.i("lordaRixLog", "onInitComplete isDrawShow $isDrawShow")
            CommonUtils.logD("onInitComplete", "shortVideoActivity2")
            if (isFirstInit) {
                isFirstInit = false
                changePageAndPlay()
            }
        }

        // Plays the settled page. Any item whose viewType is not 0 shows the ad tip and the
        // countdown, and an episode page cancels a running draw-ad countdown.
        override fun onPageSelected(position: Int, isBottom: Boolean) {
            CommonUtils.logD(
                "onPageSelected position:$position,currentPositon:$currentPosition",
                "ShortVideoActivity2"
            )
            changePageAndPlay(position)
            if (playItems[position].viewType != 0) {
                binding.clAdTip.visibility = View.VISIBLE
                binding.clAdCountDown.visibility = View.VISIBLE
            } else {
                Log.i("lordaRixLog", "非广告取消定时器")
                drawAdTimer?.cancel()
            }
            isAutoPlay = false
            Log.i(
                "lordaRixLog",
                "onDraw onPageSelected isDrawLoadSuccess $isDrawLoadSuccess  \nisSwipeAllowed $isSwipeAllowed \nisAutoPlay $isAutoPlay"
            )
        }
    }

    /** Taps on the video within the double-tap wait (adapterItemClick1). */
    var tapCount: Int = 0

    /**
     * Click throttle for opening VIP: startOpenVipClickTimer sets it to false and a delayed task
     * restores it after vipClickInterval milliseconds.
     */
    var isVipClickAllowed: Boolean = true
    val vipClickInterval: Int = 3000

    init {
        Rect()
    }

    val logSender: DefaultLogSender = DefaultLogSender()
    /**
     * Time in milliseconds before immersive mode starts, read once in the init block below.
     */
    val enterImmerseMillis: Long

    /**
     * Loads the config and makes sure AppGlobal.configMap is not null by storing an empty map in
     * it, so later readers share the same instance.
     */
    init {
        ConfigPresenter.loadConfig()
        var configMap = AppGlobal.configMap
        if (configMap == null) {
            configMap = HashMap(0)
            AppGlobal.configMap = configMap
        }
        // Parses the config entry with toLongOrDefault: "5000" gives 5000, and a missing or
        // non-numeric entry gives 3000.
        enterImmerseMillis = (configMap["enter_immersive_mode_time"] ?: "").toLongOrDefault(3000L)
        getJumpAdTime()
    }

    // 广告限制次数
    val maxDrawLoad: Int = 3

    /**
     * A TypeToken subclass keeps the generic HashMap type for Gson when getExtStatMap parses the
     * stat JSON.
     */
    class HashMapTypeToken : TypeToken<HashMap<String?, String?>>()

    /**
     * Ignores every app-activation callback except success, which asks AppMarketPresenter to show
     * the market prompt with code 2.
     */
    class AppMarketListener : AppMarketPresenter.ConversionListener {
        override fun onAppActiveStart() {}

        override fun onAppActiveSuc() {
            AppMarketPresenter.shouldShowAppMarket(2)
        }

        override fun onAppActiveFail() {}

        override fun onDestroy() {}
    }

    /**
     * Flips the like state and posts a LikeChangeEvent with source 2 before it adjusts the count
     * by one in the new direction and toggles the bound likeVO.
     */
    fun toggleLike(bean: TheaterDetailItemBean) {
        bean.is_like = !bean.is_like
        val event = LikeChangeEvent(bean.parent_id, bean.num, bean.is_like)
        event.source = 2
        EventBus.getDefault().post(event)
        if (bean.is_like) {
            bean.like_num = bean.like_num + 1
        } else {
            bean.like_num = bean.like_num - 1
        }
        bean.likeVO?.toggle()
    }

    /**
     * 预加载当前及前后一集的视频源和封面
     */
    fun preloadAround(position: Int) {
        val current = playItems.getOrNull(position)
        if (current != null) {
            val source = current.source
            if (source != null) {
                VideoSourceUtils.preloadSource(source)
            }
            CommonUtils.preloadImage(this, current.coverUrl)
        }
        // Each neighbour is looked up with getOrNull, so at position 0 the previous one (index -1)
        // is skipped, and at the last index the next one is skipped.
        val next = playItems.getOrNull(position + 1)
        if (next != null) {
            val source = next.source
            if (source != null) {
                VideoSourceUtils.preloadSource(source)
            }
            CommonUtils.preloadImage(this, next.coverUrl)
        }
        val previous = playItems.getOrNull(position - 1)
        if (previous != null) {
            val source = previous.source
            if (source != null) {
                VideoSourceUtils.preloadSource(source)
            }
            CommonUtils.preloadImage(this, previous.coverUrl)
        }
    }

    /**
     * Only logs the lock state when scrolling goes idle; it changes nothing.
     */
    fun processLogicWhenIdle() {
        logNotScrollable(
            "processLogicWhenIdle mNeedJumpNextPositionWhenIdle=false, mNeedAutoJumpCountdownWhenIdle=false, mCurrentPosition=$currentPosition"
        )
    }

    /**
     * Waits a second and then decrements couponCountDown once per second. From 2 it writes 1 with
     * its text; from 1 it writes 0 and empty text and cancels couponCountDownJob. A null value
     * just keeps the loop waiting.
     */
    suspend fun startCouponCountDownTimer() {
        delay(1000L)
        while (true) {
            val value = viewModel.couponCountDown.value
            if (value != null) {
                if (value > 1L) {
                    viewModel.couponCountDown.value = value - 1L
                    viewModel.couponCountDownText.value = formatCountDown(value - 1L)
                } else {
                    viewModel.couponCountDown.value = 0L
                    viewModel.couponCountDownText.value = SpannableStringBuilder("")
                    couponCountDownJob?.cancel()
                }
            }
            delay(1000L)
        }
    }

    /**
     * Ends the swipe lock for the current ad page. Marking a type-2 item swipeUnlocked makes
     * onPageWillSelected leave it unlocked if the user comes back to it.
     */
    fun stopScrollTimer() {
        val position = currentPosition
        if (position >= 0 && position < playItems.size) {
            val playItem = playItems[currentPosition]
            if (playItem.viewType == 2) {
                playItem.swipeUnlocked = true
            }
        }
        val manager = layoutManager
        manager?.isScrollLocked = false
        manager?.isLockPending = false
        logNotScrollable("stopScrollTimer 禁滑任务取消，停止禁滑")
    }

    /**
     * Updates the swipe hint. While counting it shows the seconds left, rounded up by integer
     * division: 4300 ms gives (4300 + 1000) / 1000 = 5, and 0 ms gives 1. When done it shows the
     * arrow hint with a 15 dp margin and allows the next swipe.
     */
    fun updateSwipeTip(isCounting: Boolean, millisUntilFinished: Long) {
        if (isCounting) {
            binding.tvSwipeTip.visibility = View.VISIBLE
            binding.tvSwipeTip.text = " 后可上滑继续看剧"
            binding.tvSwipeTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvCountDown.visibility = View.VISIBLE
            val tvCountDown = binding.tvCountDown
            val second = 1000L
            tvCountDown.text = "${(millisUntilFinished + second) / second}秒"
            val params = binding.tvSwipeTip.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = ScreenUtils.dp2px(this, 0.0F)
            binding.tvSwipeTip.layoutParams = params
        } else {
            binding.tvCountDown.visibility = View.GONE
            binding.tvSwipeTip.text = " 上滑继续看剧"
            binding.tvSwipeTip.setCompoundDrawablesWithIntrinsicBounds(2131689791, 0, 0, 0)
            val params = binding.tvSwipeTip.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = ScreenUtils.dp2px(this, 15.0F)
            binding.tvSwipeTip.layoutParams = params
            isSwipeAllowed = true
            Log.d("lordaRixLog", "倒计时结束 isSwipeAllowed $isSwipeAllowed")
        }
    }

    /**
     * Appends to list. Types 1, 2 and 100 become a placeholder with no source or cover, and other
     * non-zero types are dropped. Type 0 needs a bean and gets a direct source built from its ids,
     * number, expiry (null becomes 0) and URL (null becomes empty).
     */
    fun addPlayItem(item: TheaterDetailItemBean?, viewType: Int, list: ArrayList<PlayItem>) {
        if (viewType != 0) {
            if (viewType == 1 || viewType == 2 || viewType == 100) {
                list.add(PlayItem(null, "", viewType))
            }
        } else if (item != null) {
            val expiryTime = item.video_expiry_time
            val source = VideoSourceUtils.buildDirectSource(
                item.parent_id,
                item.id,
                item.num,
                expiryTime ?: 0L,
                item.son_video_url.orEmpty()
            )
            val playItem = PlayItem(source, item.vframe0_image_url, viewType)
            playItem.item = item
            list.add(playItem)
        }
    }

    /**
     * Colours the text from index 3, just after the three-character prefix, to the end. Zero or
     * negative seconds give an empty builder, which is what startCouponCountDownTimer writes at
     * the end.
     */
    fun formatCountDown(value: Long): SpannableStringBuilder {
        if (value > 0L) {
            val builder = SpannableStringBuilder("限时 " + TimeDateUtils.formatTime(value))
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFF624")), 3, builder.length, 34)
            return builder
        }
        return SpannableStringBuilder("")
    }

    /**
     * The text is hidden (empty) only when the detail's theater_auth has show_vip_tip equal to 2,
     * and a null bean or auth keeps it.
     */
    fun getVipTip(bean: TheaterDetailBean?): String {
        val auth = bean?.theater_auth
        return if (auth != null && auth.show_vip_tip == 2) "" else "会员专享"
    }

    /**
     * Opens a detail page from episode 0, offset 0 and no forced switch; the null showId becomes
     * "-10000" in openPlayDetail.
     */
    fun goPlayDetail(
        theaterId: Int = 0,
        fromType: Int,
        theaterName: String? = "",
        fromTypeId: String? = "",
        extStatMap: StatReporter.StatMap = StatReporter.StatMap()
    ) {
        openPlayDetail(theaterId, fromType, theaterName, fromTypeId, 0, 0, false, extStatMap, null)
    }

    /**
     * An episode counts as unlocked for a VIP user, when the detail reports the user unlocked that
     * number, or when pay_type is 0. A null bean for a non-VIP user therefore means locked.
     */
    fun isTheaterUnlocked(bean: TheaterDetailBean?, num: Int): Boolean {
        if (!User.isVipUser() && !(bean != null && bean.isUserUnlockTheaterByNum(num))) {
            val payType = bean?.pay_type
            if (!(payType != null && payType == 0)) {
                return false
            }
        }
        return true
    }

    /** The pause ad shows on a tapped episode unless the banner is hidden for VIP users (as initData loads it). */
    fun shouldShowPauseAd(num: Int): Boolean = num > 0 && !(AdIds.vipHideBanner == 1 && User.isVipUser())

    /** Shows the pause banner: the one initData loaded is rendered again, or a new one is loaded. */
    fun loadPauseAd() {
        val ad = adHelper.expressAd
        if (ad != null) {
            ad.render()
            return
        }
        // The container is stored before loading so the FeedAdListener given adHelper can place
        // the banner once it arrives.
        adHelper.bannerContainer = binding.flBanner
        val slot = AdSlot.Builder().setCodeId(AdIds.pauseBannerCodeId).setAdCount(1).build()
        TTAdSdk.getAdManager().createAdNative(this).loadBannerExpressAd(slot, FeedAdListener(adHelper))
    }

    /**
     * Every trace about swipe locking goes to the one error-level tag, so the lock history can be
     * followed in one filter.
     */
    fun logNotScrollable(message: String) {
        Log.e("not_scroll_able", message)
    }

    /**
     * The order flow runs in lifecycleScope, so it is cancelled with the activity; onCreated is
     * passed through to createVipOrderFlow.
     */
    fun createVipOrder(goods: VipGoodsBean, payType: Int, vipFrom: Int?, onCreated: () -> Unit) {
        lifecycleScope.launch {
            createVipOrderFlow(goods, this@ShortVideoActivity2, payType, vipFrom, onCreated)
        }
    }

    /**
     * A view may not be laid out right after a scroll, so the lookup is retried up to five more
     * times 200 ms apart (about one second). currentBinding keeps the raw result even when the
     * safe cast to T gives null for another binding type.
     */
    suspend fun <T : ViewDataBinding> getCurrBinding(position: Int): T? {
        currentBinding = findViewBinding(position)
        var leftTime = 5
        while (leftTime > 0 && currentBinding == null) {
            CommonUtils.logD("curItemBinding null and retry,leftTime: $leftTime", "lordaRixLog")
            leftTime--
            delay(200L)
            currentBinding = findViewBinding(position)
        }
        if (currentBinding == null) {
            CommonUtils.logD("curItemBinding null and stop", "jumpIndex")
        }
        @Suppress("UNCHECKED_CAST")
        return currentBinding as? T
    }

    /**
     * True only after more than 3 seconds since startTime, for a positive theater id with a watch
     * record, when the user has not marked it. Type 1 gives a threshold of scoring_pop_win_time
     * minutes: 5 would mean 300 watched seconds; any other type means 1200. A marked theater
     * stores markState 1 so it never pops.
     */
    fun canShowScorePop(): Boolean {
        val watchTime = System.currentTimeMillis() - startTime
        var result = false
        if (watchTime > 3000L) {
            val id = theaterDetail?.id ?: 0
            val isMark = theaterDetail?.is_mark ?: 0
            if (id > 0) {
                val record = VideoWatchPresent.watchRecords()[id]
                if (record != null) {
                    if (isMark == 1) {
                        record.markState = 1
                    } else if (record.markState != 1) {
                        val watchSeconds = record.watchSeconds
                        val config = MarkConfig(1, 5, 20)
                        if (watchSeconds >= (if (config.type == 1) config.scoring_pop_win_time * 60 else 1200)) {
                            result = true
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Uses the first jump-list theater, or nothing when getPlayPosition gives -1. It sets the play
     * scene, fetches its recommendation and opens it with fromType 18 and this theater's id as
     * from_theater_id.
     */
    fun playEndRecommend() {
        val recommendTheaterId = getPlayPosition().takeIf { it != -1 }
        if (recommendTheaterId != null) {
            ConfigPresenter.setPlayScene("player_end_recommend")
            viewModel.fetchRecommendTheater(
                ConfigPresenter.getProductId(),
                recommendTheaterId.toString(),
                "end_recommend"
            )
            val statMap = StatReporter.StatMap()
            statMap.add("${theaterDetail?.id}", "from_theater_id")
            goPlayDetail(recommendTheaterId, 18, extStatMap = statMap)
        }
    }

    /**
     * 看币足够时自动解锁该集
     */
    fun kbUnlock(num: Int) {
        // Already unlocked episodes are skipped; otherwise the first playItem with that episode
        // number is bought.
        if (!isUnlocked(num)) {
            val playItem = playItems.firstOrNull { it.item?.num == num }
            if (playItem != null) {
                val item = playItem.item ?: return
                // The balance is reduced locally right after the purchase request, not after its
                // response: with kbNum 50 and cost 30, 20 is stored and posted as the remaining
                // balance.
                viewModel.buyTheaterByKb(theaterDetail?.id ?: 0, item.id, 2)
                // As the callers' balance checks, a missing cost counts as 0.
                val cost = theaterDetail?.kb_data?.kb_unlock_cost ?: 0
                val balance = ConfigPresenter.kbNum - cost
                ConfigPresenter.kbNum = balance
                viewModel.postExpendKcoins(
                    item.parent_id.toString(),
                    item.id.toString(),
                    theaterNum.toString(),
                    balance.toString()
                )
            }
        }
    }

    /**
     * Makes a page current and plays it. Index -1 means currentPosition, and a negative result
     * becomes 0, so the first call with currentPosition -1 plays page 0. It returns early when the
     * target is already current unless forceRefresh, and a missing network only shows a toast
     * before it carries on.
     */
    fun changePageAndPlay(index: Int = -1, forceRefresh: Boolean = false) {
        if (!NetworkMonitor.isAvailable) {
            toast(getString(com.lib.base_module.R.string.network_error_toast))
        }
        // Held in a Ref so the playback coroutine launched at the end reads the same resolved
        // target.
        val targetPosition = Ref.IntRef()
        var position = index
        if (position < 0) {
            position = currentPosition
        }
        targetPosition.element = position
        if (position < 0) {
            targetPosition.element = 0
        }
        if (targetPosition.element == currentPosition && !forceRefresh) {
            logNotScrollable("changePageAndPlay 被return")
            return
        }
        logNotScrollable("changePageAndPlay")
        Log.i("lordaRixLog", "changePageAndPlay isNeedDetailDrawAd ${AppExt.isNeedDetailDrawAd()} theatertype true")
        // In A/B group "B" of draw_refresh_ot, the first ad model after the target is searched
        // for. With models [episode, episode, ad, episode] and target 0 the result is 2, with none
        // it is -1, and the result is stored in adHelper.nextAdPosition.
        if (AppExt.isNeedDetailDrawAd()) {
            val current = targetPosition.element
            if (TextUtils.equals("B", ABTestPresenter.getGroup("draw_refresh_ot", "M"))) {
                val adapter: BindingAdapter? = detailAdapter
                var nextAdPosition = -1
                if (adapter != null) {
                    val models = adapter.models
                    if (models != null && current >= 0 && current < models.size) {
                        for (i in current + 1 until models.size) {
                            if (models[i] is PlayItem) {
                                if ((models[i] as PlayItem).isAd()) {
                                    nextAdPosition = i
                                    break
                                }
                            }
                        }
                    }
                }
                Log.d("lordaRixLog", "nextAdPosition=$nextAdPosition, currPosition=$current")
                Log.d(
                    "JZAD_detailpgdraw",
                    "nextAdPosition=$nextAdPosition, mNextAdPosition=${adHelper.nextAdPosition}"
                )
                if (adHelper.nextAdPosition != nextAdPosition) {
                    adHelper.nextAdPosition = nextAdPosition
                }
            }
            CommonUtils.logD("hasNormalDrawAd", "memory")
        }
        if (currentPosition != targetPosition.element) {
            playItems.getOrNull(currentPosition)
        }
        // currentPosition is set before the pause and the launch, so callbacks arriving meanwhile
        // already see the new page.
        currentPosition = targetPosition.element
        hideViewJob?.cancel()
        viewModel.isChangingPage = true
        videoPlayer.pause()
        TTVideoEngine.cancelAllPreloadTasks()
        AdCacheManager.clear()
        // Cancelling the previous job lets only the latest page's playback coroutine run when
        // pages change quickly.
        changePageJob?.cancel()
        refreshUnlockView()
        changePageJob = lifecycleScope.launch(
            Dispatchers.Main,
            block = `ShortVideoActivity2$changePageAndPlay$1`(targetPosition, this, null)
        )
    }

    /**
     * Only one ticker may run, so an active coupon job is cancelled and cleared before a new one
     * starts.
     */
    fun countDownTimerStart() {
        val job = couponCountDownJob
        if (job != null && job.isActive) {
            couponCountDownJob?.cancel()
            couponCountDownJob = null
        }
        couponCountDownJob = lifecycleScope.launch {
            startCouponCountDownTimer()
        }
    }

    /**
     * Returns null when the position has no laid-out view. DataBindingUtil.bind hands back the
     * view's binding, and the unchecked cast trusts the caller's type.
     */
    fun <T : ViewDataBinding> findViewBinding(position: Int): T? {
        val manager = layoutManager
        if (manager != null) {
            val view = manager.findViewByPosition(position)
            if (view != null) {
                val itemBinding = DataBindingUtil.bind<ViewDataBinding>(view)
                CommonUtils.logD("findViewBinding bind?:$itemBinding", "findViewBinding")
                @Suppress("UNCHECKED_CAST")
                return itemBinding as T?
            }
        }
        return null
    }

    /**
     * The A/B map here starts empty, so the result comes from the "show_jump_ad_time" config entry
     * in milliseconds, with 600000 when it is missing or not a number. A missing configMap is
     * created and stored first.
     */
    fun getJumpAdTime(): Long {
        val map = HashMap<String, String>(0)
        val group = ABTestPresenter.getGroup("draw_auto_play", "M")
        return if (!map.isEmpty() && group.length > 0 && map.containsKey(group) &&
            (TextUtils.equals("A", group) || TextUtils.equals("B", group) || TextUtils.equals("C", group))
        ) {
            (map[group] ?: "").toLongOrDefault(600000L)
        } else {
            var configMap = AppGlobal.configMap
            if (configMap == null) {
                configMap = HashMap(0)
                AppGlobal.configMap = configMap
            }
            (configMap["show_jump_ad_time"] ?: "").toLongOrDefault(600000L)
        }
    }

    /**
     * URL-decodes extStatJson and parses it into a string map. The default "{}" gives an empty
     * map, and any decoding or parsing error is printed and also gives an empty map.
     */
    fun getExtStatMap(): HashMap<String, String> {
        return try {
            val json = URLDecoder.decode(extStatJson, "UTF-8")
            val type = HashMapTypeToken().type
            val map: HashMap<String, String> = gson.fromJson(json, type)
            map
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }
    }

    /**
     * Parent id of the first jump-list theater, or -1 when the list is empty or null; the callers
     * treat -1 as no recommendation.
     */
    fun getPlayPosition(): Int {
        val bean = viewModel.jumpTheaterList.value?.firstOrNull()
        return bean?.theater_parent_id ?: ("-1".toIntOrNull() ?: -1)
    }

    /**
     * True only when look_ad_style is non-zero, the user has no draw-ad privilege,
     * "is_show_not_ad" is false, and the next item is an episode with a bean the detail does not
     * report as unlocked. Any failed check returns false at once.
     */
    fun shouldShowAdBeforeNext(position: Int): Boolean {
        if (ConfigPresenter.kv.decodeInt("look_ad_style", 0) == 0) {
            return false
        }
        if (User.isPassDetailDrawAdPrivilege()) {
            return false
        }
        if (SPUtils.getBool(false, "is_show_not_ad")) {
            return false
        }
        val next = playItems.getOrNull(position + 1) ?: return false
        val item = next.item
        if (next.viewType != 0) {
            return false
        }
        if (item == null) {
            return false
        }
        val detail = theaterDetail
        return !(detail != null && detail.isUserUnlockTheaterByNum(item.num))
    }

    /**
     * Tracks whether the same theater is opened again. The stored id defaults to -100, so the
     * first visit stores theaterId and gives false, the same id gives true, and a different id
     * replaces it and gives false. onDestroy resets the stored id to -100.
     */
    fun checkWatchDreamCycle() {
        val cycleParentId = ConfigPresenter.kv.decodeInt("watch_theater_cycle_parent_id", -100)
        if (cycleParentId <= 0) {
            ConfigPresenter.kv.encode("watch_theater_cycle_parent_id", theaterId)
            isWatchDreamCycle = false
        } else if (cycleParentId == theaterId) {
            isWatchDreamCycle = true
        } else {
            isWatchDreamCycle = false
            ConfigPresenter.kv.encode("watch_theater_cycle_parent_id", theaterId)
        }
        CommonUtils.logD("isWatchDreamCycle->:$isWatchDreamCycle", "zdg")
    }

    /**
     * Pauses only when the player is playing, unlike pause(), which always forwards.
     */
    fun pauseVideo() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause()
        }
    }

    override fun pause() {
        videoPlayer.pause()
    }

    override fun play() {
        videoPlayer.play()
    }

    override fun stop() {
        videoPlayer.videoEngine?.stop()
    }

    /**
     * Showing the controls runs the same path as a VISIBLE change: no immersion unless
     * isImmersive, and an auto-hide job is scheduled.
     */
    override fun show2() {
        updateImmersiveState(View.VISIBLE)
    }

    fun isUnlocked(num: Int): Boolean {
        return isTheaterUnlocked(theaterDetail, num)
    }

    /**
     * Points the view model at theaterId and reloads its state and jump list. It finishes the
     * previous open-time track and starts a new one, and installs the provider that adHelper calls
     * for its report parameters.
     */
    fun refView() {
        viewModel.theaterId = theaterId
        viewModel.refreshTheaterState(false)
        viewModel.loadJumpList()
        openTrack?.finish()
        openTrack = TheaterOpenTrack(theaterId)
        adHelper.reportParamsProvider = {
            val params = PlayDetailAdHelper.ReportParams()
            (theaterDetail?.id ?: theaterId).toString()
            viewModel.currentNum.value
            params
        }
    }

    /**
     * The detail-page bottom-ad privilege hides both the banner and its spacer and marks the
     * bottom as ad-free; without it all three flip.
     */
    fun updateBottomAdState() {
        viewModel.showBottomBanner.value = !User.isPassDetailBottomAdPrivilege()
        viewModel.isBottomAdFree.value = User.isPassDetailBottomAdPrivilege()
        viewModel.showBottomSpace.value = !User.isPassDetailBottomAdPrivilege()
    }

    /**
     * Refreshes only attached children; findBinding gives null for items of other layouts, and a
     * failing child is printed without stopping the rest.
     */
    fun refreshUnlockView() {
        Log.i("lordaRixLog", "refreshUnlockView")
        val childCount = binding.recyclerView.childCount
        for (i in 0 until childCount) {
            val childAt = binding.recyclerView.getChildAt(i)
            try {
                val itemBinding: HolderPlayVideoDetailV2Binding? = DataBindingUtil.findBinding(childAt)
                if (itemBinding != null) {
                    itemBinding.unlockView?.refreshView()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each close preloads the next reward ad when a code id is set. An earned reward raises the
     * total and the daily count, restarting it at 1 on a new server day, and stores both in
     * SPUtils before saving the pending unlock.
     */
    override fun onIncentiveAdClosedHandle(rewardValue: Boolean) {
        Log.i("lordaRixLog", "关闭激励广告")
        val codeId = AdIds.rewardCodeId
        if (codeId != null) {
            adHelper.loadRewardAd(this, codeId)
        }
        if (rewardValue) {
            CommonUtils.logD("addUnlockTime", "AdUnlockTheaterViewPresenter")
            AdUnlockTheaterViewPresenter.totalUnlockTime++
            val serverTime = ServerTimePresent.getServerTime()
            val dailyUnlock = AdUnlockTheaterViewPresenter.dailyUnlock!!
            if (dailyUnlock.isSameDay(serverTime)) {
                dailyUnlock.unlockTime = dailyUnlock.unlockTime + 1
            } else {
                dailyUnlock.timestamp = serverTime
                dailyUnlock.unlockTime = 1
            }
            SPUtils.put(AdUnlockTheaterViewPresenter.totalUnlockTime, "total_ad_unlock_time")
            SPUtils.put(gson.toJson(AdUnlockTheaterViewPresenter.dailyUnlock!!), "today_ad_unlock_time")
            val request = pendingAdUnlock
            if (request != null) {
                viewModel.saveTheaterAd(request.parentId, request.theaterId, request.num)
                    ?.observe(this, ShortVideoDataObserver(this, 1))
            }
        }
    }

    /**
     * 检查当前视频源是否过期，过期则替换后从原进度继续播放
     */
    fun checkVideoSourceExpired(refreshExpiry: Boolean = true, progress: Int? = null) {
        // Skipped while the first-welfare dialog or the today-task dialog is up, or when the
        // activity is not resumed.
        val dialog = vipFirstWelfareDialog?.dialog
        val isWelfareShowing = dialog != null && dialog.isShowing
        if (!isWelfareShowing && supportFragmentManager.findFragmentByTag("today_task_dialog") == null) {
            if (!isResume()) {
                return
            }
            val item = currentTheaterItem
            // Only an unlocked current episode with a non-idle player is checked, after the view
            // model refreshes its expiry data when asked.
            if (item != null && isUnlocked(item.num) && !videoPlayer.isIdle()) {
                if (refreshExpiry) {
                    (viewModel as ExpiryVideoBaseViewModel).checkExpiry(false)
                }
                val source = videoPlayer.strategySource
                val expiryTime = VideoSourceUtils.getSourceTag(source)
                val leftTime = expiryTime - ServerTimePresent.getServerTime()
                // A source is expired when its tag time is positive and not later than server
                // time, or when there is none: tag 1000 with server time 1005 leaves -5 and is
                // replaced. Tag 0 with a source counts as never expiring.
                if (expiryTime > 0L && leftTime <= 0L || source == null) {
                    // New URLs from viewModel.playUrls replace the items' sources; the player
                    // re-prepares them only when the replacement reports success and the page is
                    // still resumed.
                    if (VideoSourceUtils.replaceSourcePlayUrls(playItems, viewModel.playUrls, 0) && isResume()) {
                        videoPlayer.prepareStrategySources(playItems, false)
                    }
                    val playItem = playItems.getOrNull(currentPosition)
                    if (playItem != null) {
                        val bean = playItem.item
                        // Replays only if the current page still holds the same episode and its
                        // new source carries a positive, unexpired tag, seeking to the given
                        // progress or else to the current position.
                        if (bean != null && bean.id == item.id) {
                            val tag = playItem.source?.tag()
                            val tagTime = tag as? Long
                            if ((tagTime ?: 0L) > 0L && !playItem.isExpired()) {
                                val seekPosition = progress ?: videoPlayer.getCurrentPosition()
                                VideoSourceUtils.logDebug("替换未过期的源,进度为：$seekPosition")
                                videoPlayer.playItem(playItem, false)
                                videoPlayer.seekTo(seekPosition)
                                videoPlayer.play()
                            }
                        }
                    }
                } else {
                    // A valid source just resumes, and the pause banner and its close button are
                    // hidden.
                    videoPlayer.play()
                    binding.flBanner.visibility = View.GONE
                    binding.btnClose.visibility = View.GONE
                }
            }
        }
    }

    /**
     * At the end of an episode, the next position is scrolled to smoothly; at the last position
     * the recommendation popup shows instead. A null last position does nothing.
     */
    override fun onCompletion() {
        val adapter = detailAdapter
        if (adapter != null) {
            val lastPosition = adapter.getLastPosition()
            if (lastPosition != null) {
                if (currentPosition < lastPosition) {
                    binding.recyclerView.smoothScrollToPosition(currentPosition + 1)
                } else {
                    showSlideToRecommendPop()
                }
            }
        }
    }

    /**
     * A VipRetrieveData result opens the retrieve-goods dialog when the activity state still
     * allows a fragment transaction. A String result leaves the recharge dialog open, any other
     * result dismisses it, and the goods list is reloaded in every case.
     */
    suspend fun retrieveDialog(dialog: NewVipRechargeDialog) {
        val result = viewModel.loadRetrieveGoods()
        if (result is VipRetrieveData) {
            dialog.binding.checkBtn.isSelected
            val goodsDialog = VipRetrieveGoodsDialog()
            goodsDialog.retrieveData = result
            AppGlobal(this, dialog, result)
            goodsDialog.onGoodsBuy = `ShortVideoActivity2$showRetrieveGoodsDialog$2`(this)
            retrieveGoodsDialog = goodsDialog
            if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
                goodsDialog.show(supportFragmentManager, "retrieve_goods")
            }
        } else if (result !is String) {
            dialog.dismiss()
        }
        ShortVideoViewModel.loadVipGoods(viewModel)
    }

    /**
     * Only DOWN, UP and CANCEL change the flag; MOVE keeps its value, so the layout manager sees a
     * finger held down through a whole drag.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouchDown = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchDown = false
            }
        }
        layoutManager?.isTouching = isTouchDown
        return super.dispatchTouchEvent(ev)
    }

    /**
     * On the first successful draw ad while an ad page is bound, the next one is preloaded and an
     * ad is loaded into the page's container; isDrawLoadSuccess blocks any repeat.
     */
    override fun onDrawSuccessHandle() {
        if (!isDrawLoadSuccess && currentBinding is HolderPlayVideoAdBinding) {
            Log.i("lordaRixLog", "onDrawSuccess 显示完预加载一次")
            adHelper.preloadDrawAd()
            isDrawLoadSuccess = true
            val itemBinding = currentBinding
            if (itemBinding is HolderPlayVideoAdBinding) {
                adHelper.loadDrawAd(itemBinding.flAdContainer)
            }
        }
    }

    /**
     * Immersive means not dragging and either isImmersive or a GONE visibility. Immersive hides
     * the seek bar and speed button and dismisses the speed popup; otherwise the top bar, the VIP
     * tag for non-VIP users and an auto-hide job follow. vipSeekbarImmerse is true only for GONE
     * while the bottom is ad-free and isImmersive is false.
     */
    fun updateImmersiveState(visibility: Int) {
        val immersive = !isDragging && (isImmersive || visibility == View.GONE)
        viewModel.isImmersive.value = immersive
        viewModel.showTopBar.value = !immersive && isTopBarEnable
        val bean = theaterDetail
        val showVipTag = if ((bean?.is_vip_theater ?: false) && !User.isVipUser() && !immersive) {
            val auth = theaterDetail?.theater_auth
            !(auth != null && auth.show_vip_tip == 2)
        } else {
            false
        }
        viewModel.showVipTag.value = showVipTag
        viewModel.vipTagText.value = getVipTip(theaterDetail)
        playItemVm.vipSeekbarImmerse.value =
            if (isImmersive || viewModel.isBottomAdFree.value != true || visibility != View.GONE) false else true
        currentItem?.clSeekBar?.visibility = if (immersive) View.GONE else View.VISIBLE
        if (immersive) {
            speedPopup?.dismiss()
            AppExt.gone(currentItem?.ivSpeed)
        } else {
            if (viewModel.showSpeed && !videoPlayer.isIdle()) {
                AppExt.visible(currentItem?.ivSpeed)
            }
            if (!isDragging && !videoPlayer.isIdle()) {
                hideViewJob?.cancel()
                hideViewJob = lifecycleScope.launch {
                    hideViewCountDown()
                }
            }
        }
    }

    /**
     * Clicks within 3 seconds of the last accepted one are dropped. An accepted click records
     * entry 4 and reloads the goods, whose observers carry the purchase on.
     */
    fun onOpenVipClick() {
        Log.d("safaqwf", "发了接口7")
        if (isVipClickAllowed) {
            startOpenVipClickTimer()
            openVipFrom = 4
            Log.d("safaqwf", "发了接口8")
            ShortVideoViewModel.loadVipGoods(viewModel)
        }
    }

    /**
     * Reloads the draw ad on the bound ad page while rewardCount is below maxDrawLoad (3). The
     * count rises only when loadDrawAd returns without throwing, so at most three successful
     * reloads happen.
     */
    override fun onDrawAdFail() {
        Log.d(
            "lordaRixLog",
            "draw广告播放失败，跳到下一集 isDrawLoadSuccess $isDrawLoadSuccess \nloading ${playItems[currentPosition].loading} \nviewtype ${playItems[currentPosition].viewType} \nneedJumpAd false"
        )
        val itemBinding = currentBinding
        if (itemBinding is HolderPlayVideoAdBinding) {
            if (rewardCount < maxDrawLoad) {
                try {
                    adHelper.loadDrawAd(itemBinding.flAdContainer)
                    rewardCount++
                    Log.d("lordaRixLog", "loadDrawAd 执行成功，当前次数：$rewardCount")
                } catch (e: Exception) {
                    Log.e("lordaRixLog", "loadDrawAd 执行失败，错误信息：${e.message}")
                }
            } else {
                Log.w("lordaRixLog", "loadDrawAd 超过最大次数：$maxDrawLoad，不再执行")
            }
        }
    }

    /**
     * Needs a recommended theater. It waits 100 ms and checks again, then shows an untouchable
     * popup for 3 seconds with show and slide reports around it, and opens the recommendation. If
     * the job is cancelled during either delay, the popup is dismissed.
     */
    fun showSlideToRecommendPop() {
        val recommendTheaterId = getPlayPosition().takeIf { it != -1 }
        if (recommendTheaterId != null) {
            viewModel.loadJumpList()
            slideRecommendJob?.cancel()
            slideRecommendJob = lifecycleScope.launchWhenResumed {
                var popupWindow: PopupWindow? = null
                try {
                    delay(100L)
                    if (getPlayPosition().takeIf { it != -1 } == null) {
                        return@launchWhenResumed
                    }
                    val popBinding = PopupBottomRecommandTheaterBinding.inflate(layoutInflater)
                    recommendPopupBinding = popBinding
                    updateRecommendPopTitle()
                    val window = PopupWindow(popBinding.root, -2, -2)
                    popupWindow = window
                    window.isOutsideTouchable = true
                    window.isFocusable = false
                    window.isTouchable = false
                    window.showAtLocation(binding.root, 17, 0, CommonUtils.dpToPx(-40))
                    window.setOnDismissListener(RecommendPopDismissListener(this@ShortVideoActivity2))
                    // The popup's show is reported before the 3-second wait and the slide action
                    // after it, and playEndRecommend runs only after both.
                    tracker.EventTracker.report(
                        "page_drama_detail-rec_theater-show",
                        StatPage.pageName(""),
                        ActionType.EVENT_TYPE_SHOW,
                        ShowSlideToRecommendPopShowReport(this@ShortVideoActivity2)
                    )
                    delay(3000L)
                    window.dismiss()
                    tracker.EventTracker.report(
                        "page_drama_detail-rec_theater-slide_up",
                        StatPage.pageName(""),
                        ActionType.EVENT_TYPE_ACTION,
                        ShowSlideToRecommendPopSlideReport(this@ShortVideoActivity2)
                    )
                    playEndRecommend()
                } catch (e: CancellationException) {
                    val window = popupWindow
                    if (window != null && window.isShowing) {
                        window.dismiss()
                    }
                }
            }
        }
    }

    override fun onPlayerDrawAdShow() {
        Log.d("lordaRixLog", "广告关闭，继续播放视频")
        binding.flBanner.visibility = View.GONE
        binding.btnClose.visibility = View.GONE
    }

    /**
     * Blocks VIP clicks now and re-enables them after vipClickInterval; a new call cancels the
     * previous timer so the window restarts.
     */
    fun startOpenVipClickTimer() {
        isVipClickAllowed = false
        openVipClickJob?.cancel()
        openVipClickJob = launchDelay(vipClickInterval) {
            isVipClickAllowed = true
        }
    }

    /**
     * Only the shown theater is updated. Following adds one to the collect count and unfollowing
     * removes one, with null counted as 0 or 1 so the result is 1 or 0. Source 2 toggles followVO,
     * and other sources resync the bound follow info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFollowChangeEvent(event: FollowChangeEvent) {
        CommonUtils.logD("FollowChangeEvent target id:${event.theaterId}", "handleFollowChangeEvent")
        val detail = theaterDetail
        if (detail != null && detail.id == event.theaterId) {
            theaterDetail?.is_collect = if (event.isFollow) 1 else 0
            if (event.isFollow) {
                val bean = theaterDetail
                if (bean != null) {
                    bean.collect_number = (bean.collect_number ?: 0) + 1
                }
            } else {
                val bean = theaterDetail
                if (bean != null) {
                    bean.collect_number = (bean.collect_number ?: 1) - 1
                }
            }
            if (event.source == 2) {
                theaterDetail?.followVO?.toggle()
            } else {
                theaterDetail?.syncBindingFollowInfo()
            }
        }
    }

    /**
     * A balance change refreshes the unlock views once the page is resumed, but only while the
     * current episode is still locked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleUserKbChangeEvent(event: UserKbChangeEvent) {
        if (theaterDetail != null) {
            val item = currentTheaterItem
            if (item != null && !isUnlocked(item.num)) {
                lifecycleScope.launchWhenResumed {
                    refreshUnlockView()
                }
            }
        }
    }

    /**
     * The countdown length is drawCountDownSeconds times 1000: 5 seconds gives a 5000 ms
     * DrawAdCountDownTimer.
     */
    override fun onDrawAdCountDownStart() {
        Log.i("lordaRixLog", "开始倒计时")
        val countDownSeconds = AdIds.drawCountDownSeconds
        val totalTime: Long? = if (countDownSeconds != null) (countDownSeconds * 1000).toLong() else null
        Log.d("lordaRixLog", "开始倒计时 totalTime $totalTime")
        drawAdTimer = DrawAdCountDownTimer(this, totalTime!!).start()
    }

    /**
     * Cancels and drops the immersive job before the jump-ad time is read again.
     */
    fun resetImmerse() {
        immerseJob?.cancel()
        immerseJob = null
        getJumpAdTime()
    }

    /**
     * Preloads the reward ad and, unless a VIP user has vipHideBanner set to 1, the pause banner
     * at 300 by 250 dp. It reports link and channel opens, loads VIP goods, and then re-registers
     * four observers, removing the old ones first so the repeated call from onNewIntent does not
     * double them.
     */
    override fun initData() {
        val codeId = AdIds.rewardCodeId
        if (codeId != null) {
            adHelper.loadRewardAd(this, codeId)
        }
        val vipHideBanner = AdIds.vipHideBanner
        if (!(vipHideBanner != null && vipHideBanner == 1 && User.isVipUser())) {
            val container = binding.flBanner
            val btnClose = binding.btnClose
            adHelper.bannerContainer = container
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false)
                .setVolume(0.5F)
                .setUseSurfaceView(false)
                .setBidNotify(true)
                .setAllowShowCloseBtn(false)
                .setMediationNativeToBannerListener(NativeToBannerListener())
                .build()
            Log.i(
                "lordaRixLog",
                "PAUSE_BANNER_AD ${AdIds.pauseBannerCodeId} screenWidth ${adHelper.activity.applicationContext.resources.displayMetrics.widthPixels} screenHeight ${ScreenUtils.getScreenHeight(adHelper.activity)}"
            )
            val adSlot = AdSlot.Builder()
                .setCodeId(AdIds.pauseBannerCodeId)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setMediationAdSlot(mediationAdSlot)
                .setImageAcceptedSize(
                    ScreenUtils.dp2px(adHelper.activity, 300.0F),
                    ScreenUtils.dp2px(adHelper.activity, 250.0F)
                )
                .build()
            val adNative = TTAdSdk.getAdManager().createAdNative(adHelper.activity)
            val adListener = FeedAdListener(adHelper)
            adHelper.interactionListener = ExpressInteractionListener(adHelper, btnClose)
            adHelper.dislikeListener = ShortVideoDismissListener(this)
            adNative.loadBannerExpressAd(adSlot, adListener)
        }
        Log.e("OfflinePushClick", "播放")
        val outLinkInfo = getOutLinkInfo()
        // An out-link aimed at this theater is consumed here: the stored link info is cleared so
        // it is not reused, and the page counts as a first entry.
        if (theaterId == outLinkInfo.theaterId) {
            SPUtils.putString("link_open_info", "", false)
            ConfigPresenter.kv.encode("delivery_teenager_dialog", true)
            isFirstEnter = true
            StatReporter.report("theater_open_page", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
                add(theaterId, "theater_id")
                add("link", "source")
            }
        }
        if (isFirstEnter) {
            ConfigPresenter.kv.encode("channel_theater", 0)
        } else if (theaterId == ConfigPresenter.channelTheater) {
            StatReporter.report("theater_open_page", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
                add(theaterId, "theater_id")
                add(if (fromType == 29) "link_open" else "walle", "source")
            }
            ConfigPresenter.kv.encode("channel_theater", 0)
            isFirstEnter = true
        }
        ShortVideoViewModel.loadVipGoods(viewModel)
        viewModel.configs.removeObservers(this)
        viewModel.payResult.removeObservers(this)
        viewModel.retainResult.removeObservers(this)
        viewModel.retention.removeObservers(this)
        viewModel.configs.observe(this, ShortVideoEventObserver(this, 4))
        viewModel.payResult.observe(this, ShortVideoObserver(5, this))
        viewModel.retainResult.observe(this, ShortVideoObserver2(this, 5))
        viewModel.retention.observe(this, ShortVideoDataObserver(this, 6))
    }

    /**
     * Registers the remaining observers once. Network changes are handled only while resumed, and
     * the activity joins the app-state listeners that onDestroy removes again.
     */
    override fun initObserver() {
        super.initObserver()
        viewModel.urlsUpdated.observe(this, ShortVideoObserver(0, this))
        viewModel.shareResult.observe(this, ShortVideoObserver2(this, 2))
        NetworkMonitor.stateFlow.onEach { isAvailable ->
            lifecycleScope.launchWhenResumed {
                shortVideoActivity2InitObserver3(isAvailable, this@ShortVideoActivity2)
            }
        }.launchIn(lifecycleScope)
        AppStateTracker.addListener(this)
        DeliveryUserPresent.userLiveData.observe(this, ShortVideoDataObserver(this, 4))
        User.isVip().observe(this, ShortVideoEventObserver(this, 2))
        viewModel.vipStatus.observe(this, ShortVideoObserver(3, this))
        viewModel.vipOrderStatus.observe(this, ShortVideoObserver2(this, 3))
        viewModel.vipGoods.observe(this, ShortVideoDataObserver(this, 5))
        viewModel.recommendVip.observe(this, ShortVideoEventObserver(this, 3))
        viewModel.vipGoodsResult.observe(this, ShortVideoObserver(4, this))
        viewModel.theaterDetailRecommend.observe(this, ShortVideoObserver2(this, 4))
        viewModel.theaterDetail.observe(this, ShortVideoObserver2(this, 0))
        viewModel.jumpTheaterList.observe(this, ShortVideoDataObserver(this, 2))
        PlayPageDrawAdSkipHelper.skipStateFlow
            .onEach { shortVideoActivity2InitObserver14(it) }
            .launchIn(lifecycleScope)
        viewModel.speedText.observe(this, ShortVideoEventObserver(this, 0))
        viewModel.vipUnlock.observe(this, ShortVideoObserver(1, this))
        viewModel.theaterAdUnlock.observe(this, ShortVideoObserver2(this, 1))
        viewModel.memberActivities.observe(this, ShortVideoDataObserver(this, 3))
        viewModel.operationConfig.observe(this, ShortVideoEventObserver(this, 1))
        viewModel.firstWelfareGoods.observe(this, ShortVideoObserver(2, this))
    }

    /**
     * Builds the page in a fixed order: bottom-ad state, layout manager with its lock and
     * last-item hooks, RecyclerView and pool, adapter callbacks, shared player item and player
     * callbacks, then refView, speed controls and the status view.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun initView() {
        super.initView()
        if (ConfigPresenter.getAdSwitch("ad_bottomfeed_auth", false) && !User.isPassDetailBottomAdPrivilege()) {
            FeedAdLoader.scope
        }
        ConfigPresenter.setPageSource("player")
        updateBottomAdState()
        refreshDragView()
        viewModel.theaterId = theaterId
        viewModel.loadTheaterDetail()
        binding.lifecycleOwner = this
        binding.setVm(viewModel)
        startTime = System.currentTimeMillis()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        window.addFlags(128)
        val manager = StopDownAbleViewPagerLayoutManager(this)
        layoutManager = manager
        manager.viewPagerListener = pageChangeListener
        // 广告页禁滑时的处理：倒计时结束放开，否则抖动提示
        manager.onLockedScroll = {
            val playItem = playItems.getOrNull(currentPosition)
            if (playItem != null && playItem.isAd()) {
                Log.i("lordaRixLog", "是否支持滑动 isSwipeAllowed $isSwipeAllowed")
                // The first locked scroll after the countdown releases the lock. Before that, the
                // hint shakes 10 px each way for three 100 ms runs (repeatCount 2) and a toast
                // shows.
                if (isSwipeAllowed) {
                    isSwipeAllowed = false
                    stopScrollTimer()
                } else {
                    val animator = ObjectAnimator.ofFloat(binding.llSwipeTip, View.TRANSLATION_Y, -10.0F, 10.0F)
                    animator.duration = 100L
                    animator.repeatCount = 2
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.start()
                    toast("倒计时结束后可滑动", null, 17)
                }
            }
        }
        // Fires only at the last index; while lastEpisodeJob is active no second toast appears.
        layoutManager?.onScrollAtLast = {
            if (currentPosition == playItems.size - 1) {
                val job = lastEpisodeJob
                if (!(job != null && job.isActive)) {
                    toast("当前已是最后一集")
                    lastEpisodeJob = lifecycleScope.launch {
                        clearLastItemJob(this@ShortVideoActivity2)
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        // With no item-view cache, pages leave through the pool, which keeps at most one view for
        // each of the three layout types.
        binding.recyclerView.setItemViewCacheSize(0)
        val recyclerView = binding.recyclerView
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(2131558670, 1)
        pool.setMaxRecycledViews(2131558669, 1)
        pool.setMaxRecycledViews(2131558671, 1)
        recyclerView.setRecycledViewPool(pool)
        // Any scroll hides the pause banner and the ad tip. Each attached ad item gets its own
        // coroutine calling handleAdItemAttached with its adapter position.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.flBanner.visibility = View.GONE
                binding.btnClose.visibility = View.GONE
                val childCount = binding.recyclerView.childCount
                for (i in 0 until childCount) {
                    val childAt = binding.recyclerView.getChildAt(i)
                    if (childAt != null) {
                        val adapterPosition = binding.recyclerView.getChildAdapterPosition(childAt)
                        val playItem = playItems.getOrNull(adapterPosition)
                        if (playItem != null && playItem.isAd()) {
                            binding.clAdTip.visibility = View.GONE
                            lifecycleScope.launch(Dispatchers.Main) {
                                handleAdItemAttached(this@ShortVideoActivity2, adapterPosition)
                            }
                        } else {
                            binding.clAdTip.visibility = View.GONE
                        }
                    }
                }
            }
        })
        // Every user action on a page is routed back to this activity; item taps run
        // adapterItemClick1 in a coroutine, and barrage input goes to barrageController.
        val adapter = VideoDetailAdapter(this, viewModel)
        adapter.onKbClick = `ShortVideoActivity2$initAdapter$1`(this)
        adapter.onItemClick = { item, position -> lifecycleScope.launch { adapterItemClick1(position, item) } }
        adapter.onLikeClick = `ShortVideoActivity2$initAdapter$2`(this)
        adapter.onFollowClick = ShortVideoActivity2InitAdapter1(this)
        adapter.onShareClick = `ShortVideoActivity2$initAdapter$4`(this)
        adapter.onSelectDramaClick = `ShortVideoActivity2$initAdapter$5`(this)
        adapter.onCloseAdClick = ShortVideoActivity2InitAdapter9(this)
        adapter.onDescExpandChanged = `ShortVideoActivity2$initAdapter$7`(this)
        adapter.onSkipAdClick = ShortVideoActivity2InitAdapter8(this)
        adapter.onChargeClick = `ShortVideoActivity2$initAdapter$9`(this)
        adapter.onWatchAdClick = ShortVideoActivity2InitAdapter12(this)
        adapter.onVipMoreClick = ShortVideoActivity2InitAdapter11(this)
        adapter.onRetryClick = `ShortVideoActivity2$initAdapter$12`(this)
        adapter.onCommentClick = `ShortVideoActivity2$initAdapter$13`(this)
        adapter.onDanmakuClick = ShortVideoActivity2InitAdapter7(this)
        adapter.onBarrageInputClick = { barrageController.showInput(this, it) }
        detailAdapter = adapter
        binding.recyclerView.adapter = detailAdapter
        val inflater = LayoutInflater.from(this)
        // One seek-bar item is inflated without a parent and bound with flPlayer to the player, so
        // all pages share a single player view.
        currentItem = DataBindingUtil.inflate(inflater, 2131558726, null, false)
        playItemVm.isHighSeekBar = true
        currentItem?.setVariable(16, playItemVm)
        currentItem?.lifecycleOwner = this
        currentItem?.clSeekBar?.visibility = View.VISIBLE
        val player = videoPlayer
        player.bindPlayer(currentItem!!, binding.flPlayer)
        barrageController.bind(this, binding.danmakuView, { playItems.getOrNull(currentPosition)?.item?.id }, { videoPlayer.getCurrentPosition().toLong() })
        // The player's callbacks (VideoEngineListener): each time update, playing, paused, stopped,
        // left playing, completed and failed.
        videoPlayer.onPrepared = `ShortVideoActivity2$initTTPlayerEngine$1`(this)
        viewModel.bindEngine(videoPlayer.videoEngine)
        videoPlayer.onCompletion = PlayStartListener(this)
        videoPlayer.onSeekDone = VideoPauseListener(this)
        videoPlayer.onRenderStart = TTPlayerProgressListener(this)
        videoPlayer.onBufferingUpdate = VideoInterruptListener(this)
        videoPlayer.onVideoSizeChanged = TTPlayerCompleteListener(this)
        videoPlayer.onError = TTPlayerErrorListener(this)
        currentItem!!.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))
        val ivBack = binding.ivBack
        ivBack.clickWithTrigger {
            onBackPressed()
        }
        // Runs after the player is bound so the ad report provider and open track start for this
        // theater.
        refView()
        val parent = findViewById<ViewGroup>(android.R.id.content)
        viewModel.initData()
        val ivSpeed = binding.ivSpeed
        // Speed control takes the content root so its popup and guides attach above the page; long
        // press raises the speed on the engine and release restores it.
        ivSpeed.clickWithTrigger(`ShortVideoActivity2$initSpeedControl$1`(this, parent))
        viewModel.showScrollOrSpeedGuideIfNeeded(parent)
        val speedAdapter = detailAdapter
        if (speedAdapter != null) {
            speedAdapter.onSpeedClick = `ShortVideoActivity2$initSpeedControl$2`(this, parent)
            speedAdapter.onSpeedChanged = `ShortVideoActivity2$initSpeedControl$3`(this)
            speedAdapter.onLongPressStart = { viewModel.startLongPressSpeed(videoPlayer.videoEngine, parent) }
            speedAdapter.onLongPressEnd = { viewModel.stopLongPressSpeed(videoPlayer.videoEngine) }
        }
        // The status view gets colours and icons before content and error states are set up; retry
        // goes through StatusRetryListener.
        val statusView = binding.statusView
        statusView.mStatusConfig.backgroundColor = ContextCompat.getColor(AppContext.get(), 2131099702)
        statusView.mStatusConfig.loadingDrawable = 2131231322
        statusView.mStatusConfig.errorIcon = 2131689985
        StatusViewExt.initContent(statusView)
        StatusViewExt.initError(statusView)
        statusView.mRetryListener = StatusRetryListener(this)
        checkWatchDreamCycle()
        ActivePresenter.check()
        retentionDialog = RetentionDialog(this)
        val clickListener = ShortVideoClickListener(this)
        dragView?.setOnClickListener(clickListener)
    }

    /**
     * Jumps to the episode at the detail's theaters index. It falls back to position 0 when no
     * playItem matches and returns when that page is current, scrolling without animation before
     * playing.
     */
    fun switchChapter(index: Int) {
        Log.i("lordaRixLog", "switchChapter")
        val detail = theaterDetail ?: return
        val targetItem = detail.theaters.getOrNull(index)
        if (targetItem != null) {
            var position = playItems.indexOfFirst { it.item?.id == targetItem.id }
            if (position < 0) {
                position = 0
            }
            if (currentPosition == position) {
                return
            }
            binding.recyclerView.scrollToPosition(position)
            changePageAndPlay(position)
        }
    }

    /**
     * Uses the titled string when the first jump theater has a title, and the plain one otherwise.
     */
    fun updateRecommendPopTitle() {
        val popBinding = recommendPopupBinding
        if (popBinding != null) {
            val bean = viewModel.jumpTheaterList.value?.firstOrNull()
            val title: CharSequence = bean?.title ?: ""
            if (title.length > 0) {
                popBinding.tvTitle.text = getString(2131886601, title)
            } else {
                popBinding.tvTitle.text = getString(2131886600)
            }
        }
    }

    /**
     * Back presses within 2 seconds of a first entry do nothing.
     */
    override fun onBackPressed() {
        if (isFirstEnter && System.currentTimeMillis() - startTime < 2000L) {
            return
        }
        // Closing is held back before the A/B checkpoint: with checkpoint 5 on episode 3, the
        // previous episode 2 is below 5, so canClose is false. With checkpoint 0 an ad page's 0
        // passes, and with no current page canClose is false.
        val position = currentPosition
        var canClose = true
        if (position >= 0) {
            val playItem = playItems.getOrNull(position)
            val itemBean = playItem?.item
            var num = if (playItem != null && playItem.viewType == 0 && itemBean != null) itemBean.num else 0
            if (num <= (theaterDetail?.getABCheckPoint() ?: 0)) {
                val previous = playItems.getOrNull(currentPosition - 1)
                if (previous != null && previous.viewType == 0) {
                    num = previous.item?.num ?: 0
                }
                if (num < (theaterDetail?.getABCheckPoint() ?: 0)) {
                    canClose = false
                }
            }
        } else {
            canClose = false
        }
        // A normal close pauses playback, reports it and marks the play page off; the
        // exit-recommend branch does not close the page.
        if (canClose) {
            CommonUtils.logD(
                "播放时长${videoPlayer.getCurrentPosition()}, 总时长${videoPlayer.getDuration()}",
                "lordaRixLog"
            )
            videoPlayer.pause()
            reportClose()
            LastPlayHelper.offPlayPage()
            super.onBackPressed()
        } else if (viewModel.theaterDetailRecommend.value != null && !isMemberShown && ConfigPresenter.isShowExitRecommend()) {
            viewModel.theaterDetailRecommend.value?.list?.isEmpty()
        } else {
            reportClose()
            LastPlayHelper.offPlayPage()
            super.onBackPressed()
        }
    }

    /**
     * Reports the close click with its parameters built by ShortVideoActivity2ReportClose.
     */
    private fun reportClose() {
        tracker.EventTracker.report(
            "page_drama_detail_click_close",
            "page_drama_detail",
            ActionType.EVENT_TYPE_CLICK,
            ShortVideoActivity2ReportClose(this)
        )
    }

    /**
     * Stores the background time and marks the play page so LastPlayHelper can act on it;
     * onForeground consumes it.
     */
    override fun onBackground(activity: Activity, duration: Long) {
        LastPlayHelper.saveBackgroundTimestamp()
        LastPlayHelper.onPlayPage()
    }

    /**
     * For a locked current episode, posts a retention offer unless one is pending or the unlock
     * number is 0. With episode 4, number 3 and total 10 the range is "4-6" and 6 ≤ 10 posts;
     * episode 9 would need 11 and posts nothing. Number 1 gives "4".
     */
    override fun onDestroy() {
        val detail = theaterDetail
        if (detail != null) {
            val item = currentTheaterItem
            if (item != null && !detail.isUserUnlockTheaterById(item.id) && !pendingRetention &&
                detail.retention_present_unlock_number != 0
            ) {
                val unlockNumber = detail.retention_present_unlock_number
                val numText = if (item.num + unlockNumber - 1 <= detail.total &&
                    detail.retention_present_unlock_number > 1
                ) {
                    "${item.num}-${item.num + (detail.retention_present_unlock_number - 1)}"
                } else {
                    item.num.toString()
                }
                if (detail.retention_present_unlock_number + item.num - 1 <= detail.total) {
                    val event = RetentionUnlockEvent(
                        detail.title,
                        item.parent_id,
                        item.id,
                        detail.cover_url,
                        item.num,
                        detail.retention_present_unlock_freq,
                        detail.retention_present_unlock_number,
                        numText
                    )
                    EventBus.getDefault().post(event)
                }
            }
        }
        // Stops timers and jobs, releases the player, ads and speed controller, removes the
        // app-state listener, and resets the stored cycle id, scene and push state before the base
        // class runs.
        hideViewJob?.cancel()
        drawAdTimer?.cancel()
        videoPlayer.release()
        AppStateTracker.listeners.remove(this)
        AdCacheManager.clear()
        SpeedController.release()
        playItems.getOrNull(currentPosition)
        adHelper.handler.removeCallbacksAndMessages(null)
        adHelper.nativeAd?.destroy()
        adHelper.expressAd?.destroy()
        openTrack?.finish()
        VideoPlayerManager.sharedPlayer = null
        couponCountDownJob?.cancel()
        Log.e("ddwfqfwqss", "移除了2")
        memberExpireDialog = null
        ConfigPresenter.kv.encode("watch_theater_cycle_parent_id", -100)
        LastPlayHelper.saveBackgroundTimestamp()
        LastPlayHelper.onPlayPage()
        ConfigPresenter.setPushOpenState("")
        ConfigPresenter.setPlayScene("")
        ConfigPresenter.getProductId()
        ConfigPresenter.kv.encode("Body", "")
        super.onDestroy()
    }

    /**
     * A first entry still open at destroy is reported as time_out, with source "link_open" for 29,
     * "walle" for 99 and "link" otherwise.
     */
    override fun onDestroySafely() {
        super.onDestroySafely()
        if (isFirstEnter) {
            StatReporter.report("theater_open_state", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
                add(theaterId, "theater_id")
                add(if (fromType != 29) (if (fromType != 99) "link" else "walle") else "link_open", "source")
                add("time_out", "state")
            }
        }
    }

    override fun onForeground(activity: Activity, duration: Long) {
        LastPlayHelper.consume()
    }

    /**
     * Ignores intents without extras. The theater id is compared across handleIntent, and a
     * same-theater intent with fromType 51 changes nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.extras == null) {
            return
        }
        val oldTheaterId = theaterId
        setIntent(intent)
        handleIntent()
        if (oldTheaterId > 0 && fromType == 51 && oldTheaterId == theaterId) {
            return
        }
        currentTheaterItem = null
        currentPosition = -1
        checkWatchDreamCycle()
        // A different theater resets everything: the engine stops, the lists, URL fetch, jobs and
        // adapter models are cleared, then refView and initData run again. The same theater only
        // switches to episode theaterNum.
        if (viewModel.theaterId != theaterId) {
            Log.i("lordaRixLog", "暂停1")
            viewModel.theaterId = theaterId
            viewModel.loadTheaterDetail()
            videoPlayer.videoEngine?.stop()
            viewModel.bindEngine(videoPlayer.videoEngine)
            viewModel.jumpTheaterList.setValue(emptyList())
            startTime = System.currentTimeMillis()
            currentPosition = -1
            playItems.clear()
            val baseViewModel: ExpiryVideoBaseViewModel = viewModel
            baseViewModel.fetchJob?.cancel()
            baseViewModel.playUrls.clear()
            baseViewModel.urlsUpdated.value = false
            slideRecommendJob?.cancel()
            lastEpisodeJob?.cancel()
            val adapter: BindingAdapter? = detailAdapter
            adapter?.models = playItems
            videoDialog = null
            hideViewJob?.cancel()
            refView()
            initData()
        } else {
            pauseVideo()
            switchChapter(theaterNum - 1)
        }
    }

    /**
     * Records watch time, pauses the player and stores this class name as "last_activity" in
     * "app_prefs".
     */
    override fun onPause() {
        CommonUtils.logXDebug("onPause", "VideoActivity")
        super.onPause()
        ShortVideoViewModel.recordWatchDuration(durationTs)
        viewModel.defaultTextColor.value = 2131689878
        pauseVideo()
        videoPlayer.pause()
        getSharedPreferences("app_prefs", 0).edit()
            .putString("last_activity", ShortVideoActivity2::class.java.name)
            .apply()
    }

    /**
     * Only VIP signing and theater-detail failures show their message; other request errors stay
     * silent here.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        val requestCode = loadStatus.requestPath
        if (requestCode == "v1/vip/sign_pay" || requestCode == "lordarix-theater/v2/theater_parent/detail") {
            toast(loadStatus.errorMsg)
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Re-prepares sources when the player lost its cache and stops early until a layout manager
     * exists. It then updates the notification, checks source expiry, refreshes balance and VIP
     * status, and takes back the ad listener.
     */
    override fun onResume() {
        super.onResume()
        lastResumeSeconds = System.currentTimeMillis() / 1000
        NewABTestRequester.request()
        if (System.currentTimeMillis() - 0L > 3600000L && !AppGlobal.hourlyChecked) {
            AppGlobal.hourlyChecked = true
        }
        if (!videoPlayer.hasCachedSource() && playItems.size > 0) {
            videoPlayer.prepareStrategySources(playItems, true)
        }
        if (binding.recyclerView.layoutManager == null) {
            return
        }
        val item = currentTheaterItem
        if (item != null) {
            PlayerNotificationManager.set(
                theaterDetail?.id,
                theaterDetail?.cover_url,
                theaterDetail?.title,
                item.num
            )
        }
        checkVideoSourceExpired()
        viewModel.getBalance()
        viewModel.getVipStatus()
        binding.clTop.visibility = View.VISIBLE
        adHelper.listener = this
        refreshUnlockView()
    }

    /**
     * Shows the not-pay dialog once per flag, creating it only the first time. After a success it
     * dismisses that dialog, and then it reports the page view with route and ext-stat fields.
     */
    override fun onResumeSafely() {
        super.onResumeSafely()
        if (pendingMarketCheck) {
            pendingMarketCheck = false
            val activity = AppContext.topActivity()
            if (activity?.javaClass?.simpleName == "ShortVideoActivity2") {
                AppMarketPresenter.shouldShowAppMarket(2)
            } else {
                AppStateTracker.pendingListener = com.lordarix.duanju.ui.activity.shortvideo.AppMarketListener()
            }
        }
        if (shouldShowNoPay) {
            AppGlobal.dismissLoading()
            val payBean = vipPayBean
            if (payBean != null) {
                if (wxNotPayDialog == null) {
                    wxNotPayDialog = WxNotPayDialog(payBean, WxNotPayCallback(payBean, this))
                }
                val dialog = wxNotPayDialog
                if (dialog != null) {
                    val goodsText = "${vipGoodsBean?.price} + ${vipGoodsBean?.product_name}"
                    dialog.setData(openVipFrom, goodsText, orderId, theaterDetail?.id ?: 0)
                }
                Log.i("lordaRixLog", "showWxNoPayDialog openVipDialogFrom $openVipFrom")
                wxNotPayDialog?.show(supportFragmentManager, "no_pay_dialog")
            }
            Log.i("lordaRixLog", "onResumeSafely 55 $shouldShowNoPay")
            shouldShowNoPay = false
        }
        if (isPaySuccess && !shouldShowNoPay && wxNotPayDialog != null) {
            Log.i("lordaRixLog", "shouldShowNoPay1 $shouldShowNoPay dialog ${wxNotPayDialog != null}")
            wxNotPayDialog?.dismiss()
            wxNotPayDialog = null
            isPaySuccess = false
        }
        StatReporter.report("page_drama_detail_view", "page_drama_detail", ActionType.EVENT_TYPE_SHOW) {
            add("show", "action")
            add(statPageName(), "page")
            add(theaterId, "theater_id")
            add(fromType, "entrance")
            val map = getExtStatMap()
            for (key in map.keys) {
                add("" + map[key], key)
            }
        }
        FloatGoldJobPresent.refresh()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Handled only while onEventLife is true. 1107 re-queries the order and clears it; 1112 is a
     * payment success; 1116 reopens this theater; 1120 unfollows; 1123 counts a share; 1130
     * reloads retention.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: EventMessage<Any>) {
        if (onEventLife()) {
            when (event.code) {
                1107 -> {
                    // The status query reads orderId before it is cleared below.
                    viewModel.getVipOrderStatus(orderId)
                    Log.i("lordaRixLog", "PAY_RESULT_CODE 2 $shouldShowNoPay")
                    shouldShowNoPay = false
                    AppGlobal.dismissLoading()
                    if (!TextUtils.isEmpty(orderId)) {
                        orderId = ""
                    }
                }

                1112 -> {
                    // Closes the purchase dialogs and remembers the pay method. It polls the order
                    // with 5 retries when an order id exists and refreshes VIP status otherwise,
                    // reporting the order when "ORDER_VIP" is false, then resets the unlock count.
                    isPaySuccess = true
                    vipPayBean = null
                    Log.i("lordaRixLog", "PAY_RESULT_SUCCESSED_CODE 3 $shouldShowNoPay")
                    shouldShowNoPay = false
                    AppGlobal.dismissLoading()
                    retrieveGoodsDialog?.dismiss()
                    retrieveGoodsDialog = null
                    vipFirstWelfareDialog?.dismissAllowingStateLoss()
                    vipFirstWelfareDialog = null
                    val data = event.data
                    if (data is PaymentBean) {
                        SPUtils.putString(
                            "last_pay_way_select",
                            (if (data.payType == 2) PayMethod.WECHAT else PayMethod.ALIPAY).value,
                            false
                        )
                    }
                    if (!TextUtils.isEmpty(orderId)) {
                        AppGlobal.showLoading(this, "开通中...", null)
                        retryTimes = 5
                        viewModel.getVipOrderStatus(orderId)
                        if (!ConfigPresenter.kv.decodeBool("ORDER_VIP", true)) {
                            viewModel.reportVipOrder("player")
                        }
                    } else {
                        viewModel.getVipStatus()
                        if (!ConfigPresenter.kv.decodeBool("ORDER_VIP", true)) {
                            viewModel.reportVipOrder("recharge_page")
                        }
                    }
                    ConfigPresenter.setVipChanged(true)
                    refreshDragView()
                    ConfigPresenter.setUnlockCount(0)
                    retentionDialog?.dismiss()
                }

                // Finishes and reopens the same theater once resumed, so the page is rebuilt from
                // scratch.
                1116 -> {
                    lifecycleScope.launchWhenResumed {
                        finish()
                        goPlayDetail(theaterId, fromType)
                    }
                }

                1120 -> {
                    val detail = theaterDetail
                    // Acts only when collected: it clears the flag, lowers the count with null
                    // taken as 1, and resyncs the bound follow info.
                    if (detail != null && detail.is_collect == 1) {
                        theaterDetail?.is_collect = 0
                        val bean = theaterDetail
                        if (bean != null) {
                            bean.collect_number = (bean.collect_number ?: 1) - 1
                        }
                        theaterDetail?.syncBindingFollowInfo()
                    }
                }

                1123 -> {
                    val value = viewModel.theaterDetail.value
                    if (value != null) {
                        value.share_num = (value.share_num ?: 0) + 1
                        value.syncShare()
                    }
                }

                1130 -> {
                    viewModel.getRetention(false)
                }
            }
        }
    }

    override fun showErrorUi(errMessage: String) {
        binding.statusView.showError(errMessage)
    }

    override fun showLoadingUi() {
        binding.statusView.showLoading()
    }

    override fun showSuccessUi() {
        binding.statusView.showContent()
    }

    override fun statusToNavLightMode(): Pair<Boolean, Boolean?> {
        return Pair(false, null)
    }

    override fun onDrawAdShow() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePlayerChangeEvent(event: PlayerChangeEvent) {
        throw NullPointerException()
    }

    override fun registerEventBus(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun statPageName(): String {
        return "page_drama_detail"
    }

    companion object ShortVideoRouter {
        /** Read by the first-commit observers (ShortVideoEventObserver and the like). */
        @JvmField
        var defaultIndex: Int = 0

        /**
         * Does nothing for theaterId 0. extStatMap is JSON-encoded and URL-encoded for
         * getExtStatMap to decode. showId null becomes "-10000", empty becomes "-10001", and any
         * other value passes through; a null fromTypeId becomes the text "null".
         */
        @JvmStatic
        fun openPlayDetail(
            theaterId: Int = 0,
            fromType: Int,
            theaterName: String? = "",
            fromTypeId: String? = "",
            theaterNum: Int = 0,
            duration: Int = 0,
            forceSwitch: Boolean = false,
            extStatMap: StatReporter.StatMap = StatReporter.StatMap(),
            showId: String? = null
        ) {
            if (theaterId != 0) {
                CommonUtils.logD(
                    "播放短剧 $theaterId $theaterName 第${theaterNum}集 第${duration}秒",
                    "video_go_page"
                )
                val extStat = URLEncoder.encode(gson.toJson(extStatMap), "UTF-8")
                val map = mutableMapOf(
                    "theater_id" to theaterId.toString(),
                    "from_type" to fromType.toString(),
                    "theater_num" to theaterNum.toString(),
                    "duration" to duration.toString(),
                    "forceSwitch" to forceSwitch.toString(),
                    "from_type_id" to fromTypeId.toString(),
                    "ext_stat_json" to extStat
                )
                if (showId == null) {
                    map["show_id"] = "-10000"
                } else if (showId.length > 0) {
                    map["show_id"] = showId
                } else {
                    map["show_id"] = "-10001"
                }
                Log.e("OfflinePushClick", "执行了跳狙")
                Log.e("OfflinePushClick id", fromTypeId.toString())
                Log.e("OfflinePushClick", theaterName.toString())
                RouterJump.getRouteURL("/home/playDetail", map).routerBy()
            }
        }
    }
}
