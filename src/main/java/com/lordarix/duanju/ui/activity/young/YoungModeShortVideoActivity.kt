/*
 * Plays a drama's episodes in young mode as a vertical pager, with one episode per page. A
 * RecyclerView driven by StopDownAbleViewPagerLayoutManager holds the pages, and a single shared
 * player layout (itemBinding) is moved into whichever page becomes current. Page selections from
 * the layout manager's listener and from scrollToTheater go through changePageAndPlay. That method
 * records currentIndex, pauses the player and launches a coroutine that waits for the page's
 * binding, after which changePageAndPlayBody attaches the player, preloads neighbours and plays
 * through an interceptor chain. currentIndex, currentItem and episodeList are the shared state,
 * and a body run whose index no longer equals currentIndex stops early. Immersive UI is decided by
 * updateImmerseUi plus a countdown job, and replaceExpiredSource swaps in fresh play URLs when the
 * current source has expired.
 */
package com.lordarix.duanju.ui.activity.young

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.lib.common.ext.gson
import com.lib.common.ext.toast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.player.PlayItemVm
import com.lordarix.duanju.app.player.lastplay.LastPlayHelper
import com.lordarix.duanju.app.player.lastplay.notify.PlayerNotificationManager
import com.lordarix.duanju.app.player.speed.SpeedController
import com.lordarix.duanju.app.player.speed.SpeedPopup
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.JumpTheaterItemBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.databinding.ActivityYoungPlayVideoBinding
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter
import com.lordarix.duanju.ui.dialog.NewVideoDialog
import com.lordarix.duanju.ui.tiktok.StopDownAbleViewPagerLayoutManager
import com.lordarix.duanju.ui.viewmodel.ExpiryVideoBaseViewModel
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import com.ss.ttvideoengine.TTVideoEngine
import config.AdApi
import core.ActivityStack
import core.AppMarketCallbackHolder
import core.Interceptor
import event.PlayerChangeEvent
import ext.delayCoroutine
import ext.setThrottledClickListener
import statusview.StatusViewHelper
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listener.RetryListener
import listener.SeekBarListener
import network.AppStateHolder
import okhttp3.internal.toLongOrDefault
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.OnViewPagerListener
import app.ads.PlayItem
import app.ads.VideoPlayerManager
import app.ads.VideoSourceUtils
import v4.LoadStatus
import tracker.EventTracker
import app.util.CommonUtils
import viewutil.hideView
import viewutil.showView
import com.lordarix.duanju.databinding.HolderYoungModePlayBinding
import com.lib.base_module.baseUI.DispatchingObserver
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import activity.AppHelper

@Route(path = "/app/young/playVideo")
class YoungModeShortVideoActivity : BaseActivity<ShortVideoViewModel, ActivityYoungPlayVideoBinding>(
    R.layout.activity_young_play_video
), ActivityStack.AppVisibilityListener {

    @JvmField
    var adapter: VideoDetailAdapter? = null

    /**
     * One player manager serves the whole page; its view is reparented into each page's container
     * instead of creating one player per page.
     */
    @JvmField
    var playerHelper = VideoPlayerManager("page_young_drama_detail")
    /**
     * Read once from AdApi.configMap. A missing map is replaced by an empty one and stored back. A
     * missing or non-numeric value falls back to 3000 ms, so "2500" gives 2500 and an absent key
     * gives "" and then 3000.
     */
    private val enterImmersiveModeTime: Long = run {
        var config = AdApi.configMap
        if (config == null) {
            config = HashMap(0)
            AdApi.configMap = config
        }
        (config["enter_immersive_mode_time"] ?: "").toLongOrDefault(3000L)
    }
    var videoDialog: NewVideoDialog? = null

    var layoutManager: StopDownAbleViewPagerLayoutManager? = null
    /**
     * Read by updateImmerseUi: while true and not in background, the page stays immersive whatever
     * player state is passed in.
     */
    var isFullScreen = false
    /**
     * Kept active for 2 s after the last-episode toast so that repeated over-scrolls do not stack
     * toasts.
     */
    var lastEpisodeJob: Job? = null
    var speedPopup: SpeedPopup? = null

    /**
     * Shared player layout, inflated once in initView; itemBinding is the player view that travels
     * between pages, while currentItemBinding is the page binding found by awaitItemBinding, whose
     * type playVideo checks.
     */
    var itemBinding: ItemVideoPlayBinding? = null
    var currentItemBinding: ViewDataBinding? = null

    var currentItem: TheaterDetailItemBean? = null
    /**
     * Set by ImmerseChangeHandler and cleared on every played page change; while true,
     * updateImmerseUi never enters immersive mode.
     */
    var isInBackground = false

    @Autowired(name = "theater_id")
    @JvmField
    var theaterId: Int = 0

    @Autowired(name = "from_type")
    @JvmField
    var fromType: Int = 0

    @Autowired(name = "from_type_id")
    @JvmField
    var fromTypeId: String? = null

    @Autowired(name = "show_id")
    @JvmField
    var showId: String = "-10000"

    @Autowired(name = "theater_num")
    @JvmField
    var theaterNum: Int = 0

    @Autowired(name = "duration")
    @JvmField
    var duration: Int = 0

    @Autowired(name = "forceSwitch")
    @JvmField
    var forceSwitch: Boolean = false

    /**
     * URL-encoded JSON of string pairs, decoded by getExtStatMap; the default "{}" yields an empty
     * map.
     */
    @Autowired(name = "ext_stat_json")
    @JvmField
    var extStatJson: String = "{}"

    @JvmField
    var theaterDetail: TheaterDetailBean? = null
    var pageIndex: Int = 0
    var pageJob: Job? = null
    var immersiveJob: Job? = null

    /**
     * Stays -1 until the first page is chosen; changePageAndPlay maps -1 to 0 and acts only when
     * the index differs from this value.
     */
    @JvmField
    var currentIndex: Int = -1
    /**
     * The same list is handed to the adapter as its models, so an index here is also the
     * RecyclerView position used with findViewByPosition.
     */
    @JvmField
    val episodeList: ArrayList<PlayItem> = ArrayList<PlayItem>()

    /**
     * Lets onInitComplete start playback only on the first layout pass.
     */
    private var isFirstInit: Boolean = true
    private val playItemVm: PlayItemVm = PlayItemVm()
    var isTouching = false
    @JvmField
    var pendingPosition = 0
    /**
     * Delay before the page turns immersive; cancelled on page change, on description expand and
     * in onDestroy, and restarted by hideViewCountDown.
     */
    var countDownJob: Job? = null

    // Number of taps received within the current double-tap window
    private var lastPageIndex = 0

    /**
     * Only onInitComplete and onPageSelected act; the other two callbacks only log.
     */
    private val pageListener : OnViewPagerListener = object : OnViewPagerListener {
        override fun onPageWillSelected(position: Int, dy: Int, touchRelease: Boolean) {
            CommonUtils.logDebugWithTag("onPageWillSelected position:"+ position + ",currentPositon:" + currentIndex +"， dy="+dy+", touchRelease="+touchRelease , "ShortVideoActivity2")
        }

        override fun onPageRelease(position: Int, isNext: Boolean) {
            CommonUtils.logDebugWithTag("onPageRelease isNext" + isNext+" position"+position, TAG)
        }

        override fun onInitComplete() {
            CommonUtils.logDebugWithTag("onInitComplete", TAG)
            // On first layout currentIndex is -1, so changePageAndPlay() resolves the default -1
            // to index 0, which differs from -1 and therefore plays the first page.
            if (isFirstInit) {
                isFirstInit = false
                changePageAndPlay()
            }
        }

        override fun onPageSelected(position: Int, isNext: Boolean) {
            CommonUtils.logDebugWithTag("onPageSelected position:"+ position + ",currentPositon:" + currentIndex , "ShortVideoActivity2")
            this@YoungModeShortVideoActivity.changePageAndPlay(position)
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun showToolBar(): Boolean {
        return false
    }

    override fun statPageName(): String {
        return "page_young_drama_detail"
    }

    override fun showLoadingUi() {
        binding.statusView.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.statusView.showError(errMessage)
    }

    override fun showSuccessUi() {
        binding.statusView.showContent()
    }

    override fun statusToNavLightMode(): Pair<Boolean, Boolean?> {
        return Pair(false, null)
    }

    /**
     * Tracks whether a finger is down anywhere in the window and mirrors it into the layout
     * manager; ACTION_MOVE and other actions leave the flag unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        if (action == MotionEvent.ACTION_DOWN) {
            isTouching = true
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false
        }
        layoutManager?.isTouching = isTouching
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Right after a scroll, the page view may not be laid out yet. This polls up to 5 more times,
     * 200 ms apart (about 1 s in total), stores each attempt in currentItemBinding for playVideo
     * to check, and returns null if the view never appears.
     */
    private suspend fun awaitItemBinding(i: Int): ViewDataBinding? {
        var findItemBinding: ViewDataBinding? = findItemBinding(i)
        currentItemBinding = findItemBinding
        var leftTime = 5
        while (leftTime > 0 && currentItemBinding == null) {
            CommonUtils.logDebugWithTag("curItemBinding null and retry,leftTime: $leftTime", TAG)
            leftTime--
            delayCoroutine(200)
            findItemBinding = findItemBinding(i)
            currentItemBinding = findItemBinding
        }
        if (currentItemBinding == null) {
            CommonUtils.logDebugWithTag("curItemBinding null and stop", "jumpIndex")
        }

        CommonUtils.logDebugWithTag("curItemBinding find position good:$currentItemBinding", TAG)
        return currentItemBinding
    }

    /**
     * Returns null when the position has no attached view. DataBindingUtil.bind returns the view's
     * existing binding or creates one, and the cast to T is unchecked.
     */
    fun <T : ViewDataBinding?> findItemBinding(i: Int): T? {
        val viewByPosition = layoutManager?.findViewByPosition(i)
        if (viewByPosition != null) {
            val bind = DataBindingUtil.bind<ViewDataBinding>(viewByPosition)
            CommonUtils.logDebugWithTag("findViewBinding bind?:$bind", "findViewBinding")
            return bind as T
        }
        return null
    }

    /**
     * The dialog is built once per drama (onNewIntent resets it to null when the drama changes),
     * and its listener is reassigned on every call. Callers check theaterDetail first because it
     * is force-unwrapped here.
     */
    private fun showVideoDialog() {
        if (videoDialog == null) {
            videoDialog = NewVideoDialog(this@YoungModeShortVideoActivity, theaterDetail!!)
        }

        videoDialog?.listener = ShowVideoDialogListener(this)

        // 注意：Dialog也要与Activity生命周期绑定
        if (!isFinishing && !isDestroyed) {
            videoDialog?.show()
        }
    }

    /**
     * index is 0-based into detail.theaters; onNewIntent passes theaterNum - 1, so episode 3 gives
     * theaters[2]. Once the interceptor chain succeeds, the item is mapped to its episodeList
     * position by id, falling back to 0 when the id is not found.
     */
    fun scrollToTheater(index: Int) {
        val detail = theaterDetail ?: return
        val item = detail.theaters.getOrNull(index) ?: return
        val chain = AppMarketCallbackHolder()
        chain.interceptors.add(PlayInterceptor(detail, item))
        chain.execute(0, object : AppMarketCallbackHolder.Callback {
            override fun onSuccess() {
                var targetIndex = episodeList.indexOfFirst { it.theaterItem?.id == item.id }
                if (targetIndex < 0) {
                    targetIndex = 0
                }
                // Re-selecting the current page would pause and reload the episode that is already
                // playing.
                if (currentIndex == targetIndex) {
                    return
                }
                binding.recyclerView.scrollToPosition(targetIndex)
                changePageAndPlay(targetIndex)
            }
        })
    }

    /**
     * Reports the close click and tells LastPlayHelper the play page is being left before the
     * activity finishes.
     */
    override fun onBackPressed() {
        EventTracker.report("page_drama_detail_click_close","page_young_drama_detail", ActionType.EVENT_TYPE_CLICK){

        }
        LastPlayHelper.offPlayPage()
        super.onBackPressed()
    }

    /**
     * A negative position means the current page, and -1 is treated as 0 on first entry. When
     * offline, it only shows a toast and carries on. Work happens only for a new index: with
     * currentIndex 2, a call with -1 resolves to 2 and returns at once.
     */
    fun changePageAndPlay(position: Int = -1) {
        if (!AppStateHolder.isNetworkConnected) {
            toast(getString(R.string.network_error_toast))
        }
        var index = position
        if (position < 0) {
            index = currentIndex
        }
        if (index < 0) {
            index = 0
        }

        // 第一次进来时可能currentIndex为-1
        if (index != currentIndex) {
            currentIndex = index
            countDownJob?.cancel()
            viewModel.isChangingPage = true

            playerHelper.pause()
            TTVideoEngine.cancelAllPreloadTasks()
            // Cancelling the previous pageJob means only the latest page's coroutine can reach the
            // body; an older one that already passed is also stopped by the index check there.
            pageJob?.cancel()

            pageJob = lifecycleScope.launch(Dispatchers.Main){
                awaitItemBinding(index)
                // The body compares this index with currentIndex again after the wait, so a run
                // for a page that was scrolled past returns without playing.
                changePageAndPlayBody(Ref.IntRef().apply { element = index })
            }
        }
    }

    /**
     * Wires the pager, adapter callbacks and shared player. It then hands theaterId to the view
     * model and starts loading the drama detail, whose observer fills the pages.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun initView() {
        binding.rlSelectChapterBtn.setThrottledClickListener {
            if (theaterDetail != null) {
                EventTracker.report("page_drama_detail_click_episodes","page_young_drama_detail", ActionType.EVENT_TYPE_CLICK, ReportEpisodeClick(this))
                showVideoDialog()
            }
        }
        // 绑定数据
        binding.setLifecycleOwner(this)
        binding.setVm(viewModel)
        System.currentTimeMillis()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val manager = StopDownAbleViewPagerLayoutManager(this)
        layoutManager = manager
        manager.viewPagerListener = pageListener
        // Fires when the user scrolls past the end; the toast appears only on the last index and
        // at most once per 2 s while lastEpisodeJob is active.
        manager.onScrollAtLast = {
            if (currentIndex == episodeList.size - 1) {
                if (lastEpisodeJob?.isActive != true) {
                    toast("当前已是最后一集")
                    lastEpisodeJob = lifecycleScope.launch {
                        delayCoroutine(2000L)
                    }
                }
            }
        }
        layoutManager?.useAnimation = true
        binding.recyclerView.layoutManager = layoutManager
        // Keeps just one off-screen page cached and at most one recycled view per listed layout
        // type.
        binding.recyclerView.setItemViewCacheSize(1)
        binding.recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(R.layout.item_video_ui_top, 1)
            setMaxRecycledViews(R.layout.item_video_ui_work, 1)
            setMaxRecycledViews(R.layout.item_video_ui_recommend, 1)
        })

        adapter = VideoDetailAdapter(this@YoungModeShortVideoActivity, viewModel).apply {

            // 1. 处理播放项点击事件
            onItemClick = { _, _ ->
                if (playerHelper.isPlaying()) {
                    stopPlayerIfPlaying()
                } else {
                    playerHelper.play()
                }
            }

            // 2. 处理剧集点击事件
            onSelectDramaClick = { _, _, _ ->
                if (theaterDetail != null) {
                    showVideoDialog()
                }
            }

            // 3. 处理描述展开事件
            onDescExpandChanged = { isExpanded ->
                if (isExpanded) {
                    countDownJob?.cancel()
                }
            }

            // 4. 处理触摸投喂事件
            onTouchEvent = TouchHandler()
        }

        binding.recyclerView.adapter = adapter

        // Inflated without a parent; changePageAndPlayBody attaches its root to the current page's
        // container each time the page changes.
        itemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this), R.layout.item_video_play, null, false
        )
        itemBinding?.setVariable(16, playItemVm)
        itemBinding?.setLifecycleOwner(this@YoungModeShortVideoActivity)
        itemBinding?.bottomContainer?.visibility = View.VISIBLE
        playerHelper.bindPlayer(itemBinding!!, null)
        viewModel.bindEngine(playerHelper.videoEngine)

        playerHelper.onPrepared = { _, _, _ ->
            CommonUtils.logDebugWithTag("onPrepared", TAG)
        }

        // 监听播放器状态变化
        playerHelper.onStateChange = { _, _, playerState ->
            updateImmerseUi(playerState)
        }

        playerHelper.onCompletion = { _, _, _ ->
            CommonUtils.logDebugWithTag("onCompletion", TAG)
        }

        // The player's callbacks (VideoEngineListener): left playing, paused, stopped, failed and
        // completed.
        playerHelper.onBufferingUpdate = PlayMarkCallback(this)
        playerHelper.onSeekDone = PlayPauseCallback
        playerHelper.onRenderStart = PlayStopCallback
        playerHelper.onError = PlayErrorCallback(this)
        playerHelper.onVideoSizeChanged = PlayCompleteCallback(this)
        itemBinding!!.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        binding.ivBack.setThrottledClickListener {
             this@YoungModeShortVideoActivity.onBackPressed()
        }

        // The view model must know the drama id before loadTheaterDetail; onNewIntent repeats this
        // pair when the id changes.
        viewModel.theaterId = theaterId
        Log.i("lordaRixLog", "theaterParentDetail refView")
        viewModel.loadTheaterDetail(true)

        // The content root is the parent for the speed popup and the scroll or speed guides.
        val container = requireViewById<ViewGroup>(android.R.id.content)

        viewModel.initData()
        // 设置倍速按钮点击事件
        binding.ivSpeed.setThrottledClickListener {
            // Dismissing the old popup first keeps at most one speed popup on screen.
            speedPopup?.dismiss()
            speedPopup = SpeedPopup(this@YoungModeShortVideoActivity, container)
            speedPopup?.show()
        }

        // 开启倍速
        viewModel.showScrollOrSpeedGuideIfNeeded(container)

        // The guide check runs again whenever the adapter creates a page.
        adapter?.onCreateListener = { _ ->
            viewModel.showScrollOrSpeedGuideIfNeeded(container)
        }

        adapter?.onRelListener = {
            speedPopup?.dismiss()
        }

        StatusViewHelper.setupLoadingView(binding.statusView)
        StatusViewHelper.setupErrorView(binding.statusView)
        binding.statusView.setMRetryListener(RetryListener(this))
    }

    /**
     * The view report carries the drama id and entrance, plus every pair from ext_stat_json; put
     * takes the value first and the key second.
     */
    override fun onResumeSafely() {
        super.onResumeSafely()
        EventTracker.report("page_drama_detail_view","page_young_drama_detail", ActionType.EVENT_TYPE_SHOW) {
            put("show", "action")
            put("page_young_drama_detail", "page")
            put(theaterId, "theater_id")
            put(fromType, "entrance")
            val extStatMap = getExtStatMap()
            for (key in extStatMap.keys) {
                put(extStatMap[key].toString()+"", key)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // The drama's detail fills the episode pages and plays the episode to start from.
        viewModel.theaterDetail.observe(this, DispatchingObserver(17, this))
        // New play URLs pause the current playback.
        viewModel.urlsUpdated.observe(this) {
            stopPlayerIfPlaying()
        }
        AppStateHolder.networkFlow.onEach { isConnected: Boolean ->
            lifecycleScope.launchWhenResumed {
                if (isConnected) {
                    replaceExpiredSource()
                }
            }
        }.launchIn(lifecycleScope)
        // Registered here and removed in onDestroy.
        ActivityStack.addListener(this)
        // Maps paused to 1 and playing to 0; neither is 8, so this path shows the UI and turns
        // immersive only in full screen.
        viewModel.isPaused.observe(this) { value ->
            updateImmerseUi(if (value) 1 else 0)
        }
    }

    override fun onForeground(activity: Activity, timestamp: Long) {
        LastPlayHelper.consume()
    }

    override fun onBackground(activity: Activity, timestamp: Long) {
        // 设置退出时间
        LastPlayHelper.saveBackgroundTimestamp()

        LastPlayHelper.onPlayPage()
    }

    /**
     * Intents without extras are ignored. For the same drama, it pauses and jumps to episode
     * theaterNum; for a different one, it clears the player, lists, expiry state, dialog and
     * countdown, then reloads the detail. currentIndex is reset to -1 so the next selection runs
     * even for index 0.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.extras == null) {
            return
        }
        setIntent(intent)
        handleIntent()
        currentItem = null
        currentIndex = -1
        // viewModel.theaterId still holds the id last loaded, while theaterId now reflects the new
        // intent.
        if (viewModel.theaterId != theaterId) {
            playerHelper.videoEngine?.stop()
            viewModel.bindEngine(playerHelper.videoEngine)
            viewModel.theaterItems.value = emptyList()
            System.currentTimeMillis()
            currentIndex = -1
            episodeList.clear()
            val expiryViewModel: ExpiryVideoBaseViewModel = viewModel
            expiryViewModel.fetchJob?.cancel()
            expiryViewModel.playUrls.clear()
            expiryViewModel.urlsUpdated.value = false
            lastEpisodeJob?.cancel()
            // The adapter now points at the emptied list until the new detail refills it.
            adapter?.models = episodeList
            videoDialog = null
            countDownJob?.cancel()
            viewModel.theaterId = theaterId
            Log.i("lordaRixLog", "theaterParentDetail refView")
            viewModel.loadTheaterDetail(true)
        } else {
            stopPlayerIfPlaying()
            scrollToTheater(theaterNum - 1)
        }
    }

    override fun onResume() {
        super.onResume()
        if (System.currentTimeMillis() - 0L > 3600000L && !AdApi.isTimeout){
            AdApi.isTimeout = true
        }
        // Re-prepares sources for the episode list when the player has no cached source but
        // episodes are loaded.
        if (!playerHelper.hasCachedSource() && episodeList.size > 0 ){
            playerHelper.prepareStrategySources(episodeList, true)
        }

        // Before initView has set a layout manager, the notification and source refresh are
        // skipped.
        if (binding.recyclerView.getLayoutManager() == null) {
            return
        }
        currentItem?.let {
            PlayerNotificationManager.set(theaterDetail?.id, theaterDetail?.cover_url, theaterDetail?.title, it.num)
        }
        replaceExpiredSource()
    }

    /**
     * Playback is paused whenever the activity leaves the foreground.
     */
    override fun onPause() {
        CommonUtils.logInfoTagged("onPause", "VideoActivity")
        super.onPause()
        ShortVideoViewModel.recordWatchDuration(durationTs)
        viewModel.defaultTextColor.value = 2131689878
        stopPlayerIfPlaying()
        playerHelper.pause()
    }

    /**
     * Cancels the pending immersive countdown, unregisters the visibility listener added in
     * initObserver and releases the speed controller.
     */
    override fun onDestroy() {
        countDownJob?.cancel()
        ActivityStack.listeners.remove(this)
        SpeedController.release()
        super.onDestroy()
    }

    override fun onDestroySafely() {
        super.onDestroySafely()
    }

    override fun registerEventBus(): Boolean {
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePlayerChangeEvent(eventObj: PlayerChangeEvent) {
        throw NullPointerException()
    }

    /**
     * Only a failed drama-detail request shows a toast here; other request failures are left to
     * the status view.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        if (loadStatus.requestPath == "lordarix-theater/v2/theater_parent/detail") {
            toast(loadStatus.errorMsg)
        }
    }

    /**
     * URL-decodes extStatJson, then parses it as a string map with Gson. For example,
     * "%7B%22a%22%3A%221%22%7D" becomes {"a":"1"}. Any decode or parse exception gives an empty
     * map.
     */
    fun getExtStatMap(): HashMap<String, String> {
        return try {
            val jsonStr = URLDecoder.decode(extStatJson, "UTF-8")
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            val result: HashMap<String, String> = gson.fromJson(jsonStr, type)
            result
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }
    }

    /**
     * 暂停当前
     */
    fun stopPlayerIfPlaying() {
        // Pauses only when playing, so calling it on a paused or idle player does nothing.
        if (playerHelper.isPlaying()) {
            playerHelper.pause()
        }
    }


    /**
     * Does nothing while the today_task_dialog fragment is shown, when not resumed, with no
     * current episode or with an idle player. A source that has not expired is simply resumed.
     * Otherwise, URLs from viewModel.playUrls replace those in episodeList, and the current
     * episode is reloaded at progress, or the current position, if its new source is valid.
     */
    fun replaceExpiredSource(force: Boolean = true, progress: Int? = null) {
        if (supportFragmentManager.findFragmentByTag("today_task_dialog") != null) {
            return
        }
        if (!isResume()) {
            return
        }
        if (currentItem != null && !playerHelper.isIdle()) {
            if (force) {
                viewModel.checkExpiry(false)
            }
            val currentSource = playerHelper.strategySource
            val expireTimestamp = VideoSourceUtils.getSourceTag(currentSource)
            // Parsed as (tag > 0 and tag <= server time) or source is null. Tag 1000 at server
            // time 1200 counts as expired; tag 0 with a source present does not.
            val isExpired = expireTimestamp > 0
                    && expireTimestamp - ServerTimePresent.getServerTime() <= 0 || currentSource == null

            if (!isExpired) {
                playerHelper.play()
                return
            }
            if (VideoSourceUtils.replaceSourcePlayUrls(episodeList, viewModel.playUrls, 0)) {
                if (isResume()) {
                    playerHelper.prepareStrategySources(episodeList, false)
                }
            }

            val currentItem = episodeList.getOrNull(currentIndex)
            // The reload applies only if the entry at currentIndex is still the episode being
            // watched and its replaced source carries a positive, unexpired tag.
            if (currentItem != null && currentItem.theaterItem?.id == this.currentItem?.id) {
                val sourceTag = currentItem.source?.tag() as? Long
                if ((sourceTag ?: 0L) > 0L && !VideoSourceUtils.isSourceExpired(currentItem.source)) {
                    val seekProgress = progress ?: playerHelper.getCurrentPosition()
                    VideoSourceUtils.logDebug("替换未过期的源,进度为："+seekProgress)
                    playerHelper.playItem(currentItem, false)
                    playerHelper.seekTo(seekProgress)
                    playerHelper.play()
                }
            }
        }
    }

    /**
     * The UI hides when the value is 8 or the page is in full screen, but never while in
     * background. With 8, no full screen and no background, it is immersive with the seekbar flag
     * true. Any other value shows the controls, unless locked or idle, and restarts the countdown
     * that later calls this with 8.
     */
    fun updateImmerseUi(i: Int) {
        // 在退到后台时，即使旋转到全屏也应该显示出UI
        val isImmerse = i == 8 && !isInBackground || isFullScreen && !isInBackground

        (viewModel as ShortVideoViewModel).immerseMode.value = isImmerse
        (viewModel as ShortVideoViewModel).uiVisible.setValue(!isImmerse)
        // 播放frame的seekbar显示还是不显示
        playItemVm.vipSeekbarImmerse.value = !(isFullScreen || i != 8)
        itemBinding?.bottomContainer?.visibility = if (isImmerse) View.GONE else View.VISIBLE

        if (isImmerse) {
            speedPopup?.dismiss()
            AppHelper.hideView(itemBinding?.controlView)
        } else {
            if (viewModel.isLocked.value != true && !playerHelper.isIdle()) {
                AppHelper.showView(itemBinding?.controlView)
            }
            if (!isInBackground) {
                if (!playerHelper.isIdle()) {
                    hideViewCountDown()
                }
            }
        }
    }

    /**
     * Cancels any earlier countdown so only one runs, then forces immersive mode after
     * enterImmersiveModeTime.
     */
    private fun hideViewCountDown() {
        countDownJob?.cancel()
        countDownJob = lifecycleScope.launch {
            delayCoroutine(enterImmersiveModeTime)
            updateImmerseUi(8)
        }
    }

    /**
     * Continues the chain without any check of its own; the constructor arguments are not kept.
     */
    class PlayInterceptor(theaterDetail: TheaterDetailBean, item: TheaterDetailItemBean) : Interceptor {
        override fun intercept(chain: AppMarketCallbackHolder.Chain) {
            chain.proceed()
        }
    }

    /**
     * Runs after awaitItemBinding. It drops stale or out-of-range indexes and updates the episode
     * label and progress text. Only items of type 4 go on to attach the shared player, preload
     * neighbours and play.
     */
    private suspend fun changePageAndPlayBody(pager1Position: Ref.IntRef) {
        CommonUtils.logXError(
            "lifecycleScope position:" + pager1Position.element + ",currentPositon:" + currentIndex,
            TAG
        )
        // Skip if the page has changed in the meantime
        if (pager1Position.element != currentIndex) {
            return
        }
        if (pager1Position.element >= episodeList.size) {
            return
        }

        val item =
            episodeList[pager1Position.element] as? PlayItem ?: return
        val episode = item.episode
        viewModel.toastMessage.value =
            if (item.type == 4) "第${episode?.num ?: 0}集" else ""
        binding.tvEpisodeProgress.text = getString(
            R.string.watch_general_episodes,
            episode?.num ?: 0,
            theaterDetail?.total ?: 0
        )
        // currentItem is set before the type check, so non-playable pages still update it.
        currentItem = episode
        if (item.type != 4) return
        val curItemBinding: HolderYoungModePlayBinding =
            findItemBinding<HolderYoungModePlayBinding>(pager1Position.element) ?: return
        PlayerNotificationManager.set(
            theaterDetail?.id,
            theaterDetail?.cover_url,
            theaterDetail?.title,
            currentItem?.num ?: 0
        )

        isInBackground = false

        // Move the shared player view into the current item's container
        val flVideoContainer = curItemBinding.clContainer
        itemBinding?.let { item ->
            updateImmerseUi(View.VISIBLE)
            AppHelper.hideView(item.collapsedControls)
            AppHelper.hideView(item.expandedControls)
            viewModel.isRefreshing = false
            item.seekBar.setProgress(0)
            // Flushes pending bindings so the reset progress and hidden controls show at once. The
            // root is then removed from its old parent, since a view with a parent cannot be added
            // to another container.
            item.executePendingBindings()
            (item.root.parent as? ViewGroup)?.removeView(item.root)
            (item.seekBar.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            flVideoContainer.addView(item.root)
        }
        val position = pager1Position.element
        // Preload the current, the next and the previous item
        val preloadPrevIndex1 = position - 1

        // getOrNull keeps the edges in range: at position 0, the previous index -1 gives null and
        // that preload is skipped.
        val toPreloadListItem1 = episodeList.getOrNull(position)
        if (toPreloadListItem1 is PlayItem) {
            toPreloadListItem1.source?.let { VideoSourceUtils.preloadSource(it) }
            CommonUtils.preloadImage(this, toPreloadListItem1.coverUrl)
        }

        val toPreloadListItem2 = episodeList.getOrNull(position + 1)
        if (toPreloadListItem2 is PlayItem) {
            toPreloadListItem2.source?.let { VideoSourceUtils.preloadSource(it) }
            CommonUtils.preloadImage(this, toPreloadListItem2.coverUrl)
        }

        val toPreloadListItem3 = episodeList.getOrNull(preloadPrevIndex1)
        if (toPreloadListItem3 is PlayItem) {
            toPreloadListItem3.source?.let { VideoSourceUtils.preloadSource(it) }
            CommonUtils.preloadImage(this, toPreloadListItem3.coverUrl)
        }

        // Play the video at the current position
        val finalCurrentPosition = pager1Position.element
        playVideo(finalCurrentPosition)
        binding.episodeEntry.alpha = 1f
        binding.episodeEntryHint.alpha = 1f
        binding.episodeEntry.isEnabled = true
    }

    /**
     * Plays only when awaitItemBinding found a HolderYoungModePlayBinding and the index is still
     * current. currentPlayIndex becomes the episode's index in theaters, or -1 if absent, before
     * the chain runs the play callback.
     */
    private fun playVideo(position: Int) {
        if (currentItemBinding !is HolderYoungModePlayBinding) return
        Log.e("playVideo", "playVideo$position")
        if (position != currentIndex) return
        val playItem = episodeList.getOrNull(position) as PlayItem? ?: return
        val episode = playItem.episode ?: return
        theaterDetail?.let {
            it.currentPlayIndex = it.theaters.indexOf(playItem.episode)
        }
        val chain = AppMarketCallbackHolder()
        chain.interceptors.add(PlayInterceptor(theaterDetail!!, episode))
        chain.execute(0, PlayEpisodeCallback(this, playItem, episode))
    }

    /**
     * On a tap, lastPageIndex counts taps and the first waits 300 ms. If the tapped position is
     * still current and exactly one tap was counted, an engine playbackState of 2 triggers
     * replaceExpiredSource; otherwise, the player pauses if playing. The counter then resets to 0.
     */
    inner class ItemClickHandler : Function2<TheaterDetailItemBean, Int, Unit> {

        override fun invoke(p1: TheaterDetailItemBean, p2: Int) {

            immersiveJob = lifecycleScope.launch {
                // A single tap toggles playback; a second tap within 300 ms cancels it
                lastPageIndex++
                if (lastPageIndex == 1) {
                    delay(300)
                } else {
                    immersiveJob?.cancel()
                }

                if (p2 != currentIndex) {
                    immersiveJob?.cancel()
                    return@launch
                }

                if (lastPageIndex == 1) {
                    if (playerHelper.videoEngine?.playbackState == 2) {
                        replaceExpiredSource()
                    } else  if (playerHelper.isPlaying()) {
                        // Stop playing
                        stopPlayerIfPlaying()
                    }
                }
                lastPageIndex = 0
            }
        }
    }

    /**
     * Reports a click on the episode list and opens the episode selection
     */
    inner class ReportClickHandler :
        Function3<TheaterDetailBean?, TheaterDetailItemBean?, Int, Unit> {
        override fun invoke(p1: TheaterDetailBean?, p2: TheaterDetailItemBean?, p3: Int) {

            // Nothing is reported or shown while the drama detail is still null.
            p1?.let {
                EventTracker.reportClick(
                    "page_drama_detail_click_episodes",
                    "page_young_drama_detail",
                    ActionType.EVENT_TYPE_CLICK,
                    ReportClickDetailHandler(this@YoungModeShortVideoActivity, p2)
                )
                showVideoDialog()
            }
        }

    }

    inner class ReportClickDetailHandler(
        private val activity: YoungModeShortVideoActivity,
        private val bean: TheaterDetailItemBean?,
    ) :
        Function1<EventTracker.ReportBuilder, Unit> {
        /**
         * Each put takes the value first and then the key; a null bean reports 0 for both the
         * parent id and the episode number.
         */
        override fun invoke(p1: EventTracker.ReportBuilder) {
            p1.put("click", "action")
            p1.put("page_young_drama_detail", "page")
            p1.put("theater", "parent_element_type")
            p1.put(bean?.parent_id ?: 0, "parent_element_id")
            p1.put("choose_episodes", "element_id")
            p1.put(bean?.num ?: 0, "theater_number")
        }
    }

    /**
     * Stores the background flag, then re-evaluates with 0 (View.VISIBLE), which shows the UI
     * unless full screen applies outside background.
     */
    inner class ImmerseChangeHandler : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            isInBackground = p1
            updateImmerseUi(View.VISIBLE)
        }
    }

    /**
     * Consumes the touch only while barrage input is on, switching the shared player to its
     * expanded controls; the UI is shown either way.
     */
    inner class TouchHandler : Function1<MotionEvent, Boolean> {
        override fun invoke(p1: MotionEvent): Boolean {
            val isCanInput = viewModel.isBarrageOn.value == true
            val videoBinding = itemBinding
            if (isCanInput && videoBinding != null) {
                viewModel.isRefreshing = true
                AppHelper.hideView(videoBinding.collapsedControls)
                AppHelper.showView(videoBinding.expandedControls)
            }
            updateImmerseUi(View.VISIBLE)
            return isCanInput
        }
    }

    class StringMapTypeToken : TypeToken<HashMap<String, String>>()

    companion object {
        /** The episode index the page starts from (read by SwitchObserver 14). */
        const val INITIAL_INDEX = 0
    }

}
