/*
 * Holds the short-video play page's state as LiveData and starts its network requests and
 * analytics reports. Most requests go through rxHttpRequest blocks that set onRequest, onError,
 * loadingType, loadingMessage and requestCode. Others use rxHttpRequestCallBack, which hands the
 * caller a LiveData, and the suspend functions wrap a request in suspendCancellableCoroutine,
 * passing the continuation to the task that resumes it. Playback speed is one shared state:
 * currentSpeed is filled lazily by getCurrentSpeed, published through applySpeed, and only
 * temporarily overridden during a long press. The companion keeps a same-day gift rule in SPUtils,
 * counting distinct theaters and total watch time against VipGiftsReceiver limits.
 */
package com.lordarix.duanju.ui.viewmodel

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import appcontext.AppContext
import com.lib.base_module.User
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.net.rxHttpRequestCallBack
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.gold.behavior.FuncMenuBehaviorHelper
import com.lordarix.duanju.app.player.barrage.BarragePlayController
import com.lordarix.duanju.app.player.barrage.model.BarrageModel
import com.lordarix.duanju.app.player.speed.SpeedController
import com.lordarix.duanju.app.player.speed.data.SpeedRate
import com.lordarix.duanju.app.vip.VipGiftsReceiver
import com.lordarix.duanju.data.response.ConfigsBean
import com.lordarix.duanju.data.response.FirstWelfareRetrieveGoodsBean
import com.lordarix.duanju.data.response.JumpTheaterItemBean
import com.lordarix.duanju.data.response.OperationConfigBean
import com.lordarix.duanju.data.response.RecommendTextData
import com.lordarix.duanju.data.response.RecommendVipBean
import com.lordarix.duanju.data.response.RetentionBean
import com.lordarix.duanju.data.response.TheaterAdUnlockBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.data.response.TheaterDetailRecommendBean
import com.lordarix.duanju.data.response.VipUnlockWithLaunchVipVM
import com.lordarix.duanju.data.response.member.MemberActivitiesBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipJumpBean
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.data.response.member.VipStatusBean
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.ui.utils.PublishLiveData
import com.lordarix.duanju.ui.utils.YoungModeHelper
import com.ss.ttvideoengine.TTVideoEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import share.ShareData

/**
 * Most page state is MutableLiveData for the page to observe; plain vars such as isRefreshing,
 * isRequestingKb and isChangingPage are flags with no observers.
 */
class ShortVideoViewModel : ExpiryVideoBaseViewModel() {
    val theaterDetailRecommend = MutableLiveData<TheaterDetailRecommendBean>()
    val isLoading = MutableLiveData<Boolean>()

    /** The theater (parent id) the page plays; loadTheaterDetail requests it. */
    var theaterId: Int = 0

    /** The episodes of the loaded theater. */
    val theaterItems = MutableLiveData<List<TheaterDetailItemBean>>()

    /** Set while the page switches to another episode. */
    var isChangingPage = false

    /** Immersive mode (controls hidden) and whether the page UI is visible. */
    val immerseMode = MutableLiveData(false)
    val uiVisible = MutableLiveData(true)

    /** Play-page UI state set by the page (bottom ad banner, top bar, VIP tag, episode number). */
    val showBottomBanner = MutableLiveData(false)
    val isBottomAdFree = MutableLiveData(false)
    val showBottomSpace = MutableLiveData(false)
    val isImmersive = MutableLiveData(false)
    val showTopBar = MutableLiveData(true)
    val showVipTag = MutableLiveData(false)
    val vipTagText = MutableLiveData<String>()
    val currentNum = MutableLiveData<Int>()

    /** The page's player; speed changes apply to it. */
    var engine: TTVideoEngine? = null

    /**
     * Keeps the player in engine and applies the current speed to it right away. On the first call
     * this also fills currentSpeed from SpeedController.getInitialSpeed. A null player clears
     * engine and changes no speed.
     */
    fun bindEngine(player: TTVideoEngine?) {
        engine = player
        player?.let { SpeedController.change(it, getCurrentSpeed()) }
    }

    /** Publishes the current speed to the speed labels. */
    fun initData() {
        // When currentSpeed is still null, getCurrentSpeed already calls applySpeed with the
        // initial speed, so applySpeed runs twice with the same value.
        applySpeed(getCurrentSpeed())
    }

    companion object {
        /**
         * Counts distinct theaters toward the gift rule. Example with no config (limit 3): stored
         * "12,15" plus theaterId 20 gives newCount 3. If the stored watch time is under 1,800,000
         * ms, hit_rule_key becomes true, "12,15,20" is saved and theaterCount becomes 3. A fourth
         * new id gives newCount 4 and resets the receiver.
         */
        fun recordTheaterId(theaterId: Int): Unit {
            // 检查功能开启状态
            val active = if (VipGiftsReceiver.enabled) {
                // The rule counts only while it is enabled and started on today's date. On a later
                // day it is reset and nothing is recorded.
                if (TimeDateUtils.isSameDay(
                        VipGiftsReceiver.startTime
                        , System.currentTimeMillis()
                    )
                ) true
                else {
                    VipGiftsReceiver.reset()
                    false
                }
            } else false
            if (active) {
                // An empty stored value means no ids yet. The takeIf keeps that case as an empty
                // list, so newCount starts at 1.
                val theaterIdsKey = SPUtils.get("", "theater_ids_key") as String
                // 解析现有ID列表
                val theaterIds =
                    theaterIdsKey.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()
                val currentId = theaterId.toString()
                // 检查是否已包含
                if (!theaterIds.contains(currentId)) {
                    val newCount = theaterIds.size + 1
                    // A null config and a limit of 0 both fall back to 3 theaters.
                    val ruleTheaterCount =
                        VipGiftsReceiver.config?.theaterLimit.takeIf { it != 0 } ?: 3
                    // 检查是否超出追剧限制
                    if (newCount > ruleTheaterCount) {
                        VipGiftsReceiver.reset()
                    } else {
                        // 检查追剧数量
                        if (newCount == ruleTheaterCount) {
                            // -1 marks the in-memory duration as not yet loaded, so it is read
                            // once from SPUtils and cached.
                            if (VipGiftsReceiver.watchDuration == -1L) {
                                VipGiftsReceiver.watchDuration =
                                    (SPUtils.get(0L, "watch_duration_key") as Number).toLong()
                            }
                            val watchDuration = VipGiftsReceiver.watchDuration
                            // The rule is hit only when the theater limit is reached while total
                            // watch time is still below the duration limit. That limit falls back
                            // to 30 * 60 * 1000 = 1,800,000 ms when it is absent or 0.
                            if (watchDuration < (VipGiftsReceiver.config?.watchDurationLimit.takeIf { it != 0L }
                                    ?: 30 * 60 * 1000L))
                                SPUtils.put(true, "hit_rule_key") // 记录是否满足规则
                        }
                    }
                    // 更新theaterId列表
                    val newIdsValue =
                        if (theaterIds.isEmpty()) currentId else "$theaterIdsKey,$currentId"
                    SPUtils.put(newIdsValue, "theater_ids_key")
                    // Caching the count lets recordWatchDuration skip re-reading and splitting the
                    // stored id list.
                    VipGiftsReceiver.theaterCount = newCount
                }
            }
        }

        /**
         * Adds duration to the stored total under the same same-day check as recordTheaterId.
         * Example with the defaults: 1,500,000 + 200,000 = 1,700,000 ms stays within 1,800,000,
         * and with theaterCount 3 this sets hit_rule_key. Adding 400,000 instead gives 1,900,000
         * and resets the receiver.
         */
        fun recordWatchDuration(duration: Long) {
            val active = if (VipGiftsReceiver.enabled) {
                if (TimeDateUtils.isSameDay(
                        VipGiftsReceiver.startTime
                        , System.currentTimeMillis()
                    )
                ) true
                else {
                    VipGiftsReceiver.reset()
                    false
                }
            } else false
            if (active) {
                // 更新总时长
                val totalDuration =
                    (SPUtils.get(0L, "watch_duration_key") as Number).toLong() + duration

                // 检查是否超出时长限制
                if (totalDuration > (VipGiftsReceiver.config?.watchDurationLimit.takeIf { it != 0L } ?: 30 * 60 * 1000L)) {
                    VipGiftsReceiver.reset()
                } else {
                    // 检查是否达到数量限制
                    if (VipGiftsReceiver.theaterCount == -1) {
                        // -1 means the count was not cached by recordTheaterId yet, so it is
                        // rebuilt from the stored comma-separated ids.
                        VipGiftsReceiver.theaterCount =
                            (SPUtils.get("", "theater_ids_key") as CharSequence).split(",").size
                    }
                    val currentTheaterNum = VipGiftsReceiver.theaterCount
                    val ruleWatchVideoNum = VipGiftsReceiver.config?.theaterLimit.takeIf { it != 0 }
                        ?: 3
                    if (currentTheaterNum == ruleWatchVideoNum) {
                        SPUtils.put(true, "hit_rule_key")
                    }
                }
                SPUtils.put(totalDuration, "watch_duration_key")
                VipGiftsReceiver.watchDuration = totalDuration
            }
        }

        /**
         * A static entry point for callers holding a ShortVideoViewModel. It runs getVipGoodsTask
         * with source "pop" inside that vm's request scope.
         */
        fun loadVipGoods(vm: ShortVideoViewModel) {
            vm.rxHttpRequest {
                getVipGoodsTask(0, false, source = "pop", vm = vm)
            }
        }
    }

    /**
     * playData is passed unchanged to theaterParentDetailTask together with this view model.
     */
    fun loadTheaterDetail(playData: Boolean = false) {
        this@ShortVideoViewModel.rxHttpRequest {
            theaterParentDetailTask(playData, this@ShortVideoViewModel)
        }
    }

    /**
     * Applies the long-press speed to the player and to the barrage and shows the tip.
     * currentSpeed is left as it is, so stopLongPressSpeed can restore the user's speed.
     */
    fun startLongPressSpeed(player: TTVideoEngine?, container: ViewGroup?) {
        longPressing = true
        val speed = SpeedController.getLongPressSpeed()
        player?.let { SpeedController.change(it, speed) }
        SpeedController.showSpeedChangingTip(container, speed, true)
        BarragePlayController.BarragePlayer.updateSpeed(speed.rate)
    }

    /**
     * Restores the user's speed, or the initial one if none was chosen, on the player and the
     * barrage. longPressing is cleared only after that.
     */
    fun stopLongPressSpeed(player: TTVideoEngine?) {
        val speed = getCurrentSpeed()
        player?.let { SpeedController.change(it, speed) }
        SpeedController.closeSpeedChangingTip()
        BarragePlayController.BarragePlayer.updateSpeed(speed.rate)
        longPressing = false
    }

    /**
     * True between startLongPressSpeed and stopLongPressSpeed.
     */
    var longPressing = false

    /**
     * Exposed to Java as a plain field. It stays null until applySpeed or getCurrentSpeed sets it.
     */
    @JvmField
    var currentSpeed: SpeedRate? = null

    /**
     * Overwrites any speed the user chose with SpeedController's initial speed and applies it to
     * the player when one is given.
     */
    fun applyInitialSpeed(player: TTVideoEngine?) {
        val speed = SpeedController.getInitialSpeed()
        applySpeed(speed)
        player?.let { SpeedController.change(it, speed) }
    }

    /**
     * Example: a rate of 1.5 that is not the default publishes 1.5 to speedValue and "1.5X" to
     * speedLabel. The default speed shows a string resource instead. A null speed clears
     * currentSpeed and, unless it equals the default, leaves both LiveData unchanged.
     */
    fun applySpeed(speed: SpeedRate?) {
        currentSpeed = speed
        speed?.let { speedValue.value = it.rate }
        if (speed != SpeedController.getDefaultSpeed()) speed?.let {
            speedLabel.value =
                "${it.rate}X"
        }
        else speedLabel.value = AppContext.get().getString(2131886572)
    }

    /**
     * Never returns null; the first call falls back to the initial speed and publishes it.
     */
    fun getCurrentSpeed(): SpeedRate {
        return currentSpeed ?: SpeedController.getInitialSpeed().also { applySpeed(it) }
    }

    val recommendVip = MutableLiveData<RecommendVipBean>()
    val vipGoods = MutableLiveData<VipGoodsListBean>()
    val vipOrderStatus = MutableLiveData<VipOrderStatus>()
    val vipStatus = MutableLiveData<VipStatusBean>()
    val jumpTheaterList = PublishLiveData<List<JumpTheaterItemBean>>()
    val isAutoPlay = MutableLiveData(false)
    val isPaused = MutableLiveData(false)
    val isLocked = MutableLiveData(false)
    val isSoundOn = MutableLiveData(true)
    val toastMessage = MutableLiveData<String>()
    val recommendText = MutableLiveData<RecommendTextData>()

    /**
     * The request body comes from recommendTextTask, which is given this view model.
     */
    fun loadRecommendText() {
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = recommendTextTask(this@ShortVideoViewModel)
            requestCode = "v1/newuser/retain"
        }
    }

    val shareResult = MutableLiveData<Any>()
    /**
     * Each call creates and returns its own LiveData, which shareTask receives. The shareResult
     * field is not used by this path, so callers must observe the returned value.
     */
    fun share(theaterId: Int, type: Int): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        viewModelScope.launch {
            shareTask(this@ShortVideoViewModel, theaterId, type, result)
        }
        return result
    }

    val operationConfig = MutableLiveData<OperationConfigBean>()
    val configs = MutableLiveData<ConfigsBean>()
    val progress = MutableLiveData<Int>()
    val rewardCount = MutableLiveData<Int>()
    val isUnlocked = MutableLiveData<Boolean>()

    /**
     * Errors go to getShowKbErrorTask. loadingType 0 is the value refreshTheaterState uses when it
     * does not show the loading dialog.
     */
    fun getShowKb() {
        rxHttpRequest {
            onRequest = getShowKbTask(this@ShortVideoViewModel)
            onError = getShowKbErrorTask
            loadingType = 0
        }
    }

    /**
     * Unlike refreshTheaterState, which only stores the balance in ConfigPresenter.kbNum, this
     * request runs getKbBalanceTask with the given eid and shows the loading dialog (loadingType
     * 1).
     */
    fun getKbBalance(eid: String?) {
        rxHttpRequest {
            onRequest = getKbBalanceTask(this@ShortVideoViewModel, eid)
            onError = getKbBalanceErrorTask
            loadingType = 1
            requestCode = "lordarix-activity/kb/v1/account_kb/balance"
        }
    }

    /**
     * Failures go to buyTheaterByKbError with this view model and the error, so the page can react
     * on the same view model.
     */
    fun buyTheaterByKb(episodeId: Int, theaterId: Int, episodeNum: Int) {
        rxHttpRequest {
            onRequest = buyTheaterByKbTask(this@ShortVideoViewModel, episodeId, theaterId, episodeNum)
            onError = { buyTheaterByKbError(this@ShortVideoViewModel, it) }
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "lordarix-activity/kb/v1/theater/save"
        }
    }

    /**
     * Returns the LiveData from rxHttpRequestCallBack, a different object from the theaterAdUnlock
     * field.
     */
    fun saveTheaterAd(episodeId: Int, theaterId: Int, episodeNum: Int): MutableLiveData<TheaterAdUnlockBean> {
        return this@ShortVideoViewModel.rxHttpRequestCallBack {
            theaterAdSaveTask(episodeId, theaterId, episodeNum)
        }
    }

    val watchDuration = MutableLiveData(0L)
    val priceText = MutableLiveData<SpannableStringBuilder>()
    var currentIndex = -1
    val firstWelfareGoods = MutableLiveData<FirstWelfareRetrieveGoodsBean>()
    val theaterAdUnlock = MutableLiveData<TheaterAdUnlockBean>()
    /** The K-coin balance after a recharge (getKbBalance), to unlock the current episode with. */
    val payResult = MutableLiveData<Int>()
    /** A K-coin balance the play page acts on as after a recharge; the balance refreshed on resume (getBalance) only saves it. */
    val retainResult = MutableLiveData<Int>()
    /** After a follow succeeded: true shows the add-to-favourites dialog, false the follow toast. */
    val vipGoodsResult = MutableLiveData<Boolean>()
    /** A failed speed change. */
    val speedText = MutableLiveData<api.ApiError>()
    /**
     * The caller stays suspended until loadRetrieveGoodsTask resumes the continuation. The result
     * type is whatever that task resumes with.
     */
    suspend fun loadRetrieveGoods() =
        suspendCancellableCoroutine { coroutine ->
            viewModelScope.launch {
                loadRetrieveGoodsTask(coroutine)
            }
        }

    /**
     * Suspends until getNewWelfareTask resumes the continuation from inside the request.
     */
    suspend fun getNewWelfare() =
        suspendCancellableCoroutine { coroutine ->
            this@ShortVideoViewModel.rxHttpRequest {
                onRequest = getNewWelfareTask(coroutine)
            }
        }

    /**
     * The task takes goodsId before source; the caller resumes with what the task passes to the
     * continuation.
     */
    suspend fun createVipOrder(source: String?, goodsId: Int) =
        suspendCancellableCoroutine { coroutine ->
            this@ShortVideoViewModel.rxHttpRequest {
                onRequest = createVipOrderTask(goodsId, source, coroutine)
            }
        }

    /**
     * Same flow as createVipOrder, through the signing-order task.
     */
    suspend fun createVipSignOrder(source: String?, goodsId: Int) =
        suspendCancellableCoroutine { coroutine ->
            this@ShortVideoViewModel.rxHttpRequest {
                onRequest = createVipSignOrderTask(goodsId, source, coroutine)
            }
        }

    /**
     * Uses the shared GetBalanceDslConfig instead of building a request block here.
     */
    fun getBalance() {
        this@ShortVideoViewModel.rxHttpRequest(GetBalanceDslConfig)
    }

    /**
     * Episode 0 is skipped, so no request is sent for it.
     */
    fun recordWatchVideo(episode: Int) {
        if (episode == 0) return
        this@ShortVideoViewModel.rxHttpRequest {
            recordWatchVideoTask(episode)
        }
    }

    /**
     * forceReload is passed on to getRetentionTask; results are meant for the retention LiveData
     * below.
     */
    fun getRetention(forceReload: Boolean = false) {
        this@ShortVideoViewModel.rxHttpRequest {
            getRetentionTask(forceReload, this@ShortVideoViewModel)
        }
    }

    val retention = MutableLiveData<RetentionBean>()

    /**
     * A null or empty order number returns before any request starts.
     */
    fun cancelOrder(orderNo: String?) {
        if (orderNo.isNullOrEmpty()) return
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = cancelOrderTask(this@ShortVideoViewModel)
        }
    }

    /**
     * Refreshes the state the unlock rows show for the theater: whether K-coins are offered and the
     * K-coin balance. showLoading shows the loading dialog for the balance request.
     */
    fun refreshTheaterState(showLoading: Boolean) {
        // These are two separate requests, and nothing here orders their results.
        getShowKb()
        rxHttpRequest {
            // Only the balance: payResult would unlock the episode as after a recharge.
            onRequest = { ConfigPresenter.kbNum = unnamed.VipCommonUtils.fetchKbBalance().await().balance }
            onError = getKbBalanceErrorTask
            // Type 1 shows the loading dialog, as getKbBalance does; type 0 loads quietly.
            loadingType = if (showLoading) 1 else 0
            requestCode = "lordarix-activity/kb/v1/account_kb/balance"
        }
    }

    /** Loads the jump recommendations of theaterId for the scene (e.g. "end_recommend"). */
    fun fetchRecommendTheater(productId: String, theaterId: String, scene: String) {
        // Loads quietly (loadingType 0); the task receives this view model with the ids and scene.
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = fetchRecommendTheaterTask(this@ShortVideoViewModel, productId, theaterId, scene)
            loadingType = 0
        }
    }

    /** Reports the paid order (recharge_success, order_type vip) with the page it was paid from. */
    fun reportVipOrder(entrance: String) {
        // Runs on the IO dispatcher in viewModelScope and returns at once; the caller gets no
        // result.
        viewModelScope.launch(Dispatchers.IO) {
            postVipOrderTask(this@ShortVideoViewModel, entrance)
        }
    }

    /**
     * Nothing is requested in young mode or when personalized content is off, so jumpTheaterList
     * then keeps its last value.
     */
    fun loadJumpList() {
        if (YoungModeHelper.isYoungModeActive) return
        if (!ConfigPresenter.isPersonalizeContentEnabled) return
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = loadJumpListTask(this@ShortVideoViewModel)
        }
    }

    /**
     * Holds text such as "1.5X", or the default-speed string, as set by applySpeed.
     */
    val speedLabel = MutableLiveData<String>()

    /**
     * Runs applySpeedWithTip in viewModelScope so the player, the container tip and this view
     * model's speed state change together.
     */
    fun changeSpeed(player: TTVideoEngine?, speed: SpeedRate, container: ViewGroup) {
        viewModelScope.launch {
            applySpeedWithTip(player, this@ShortVideoViewModel, speed, container)
        }
    }

    /**
     * Starts from the barrage switch's current state; the init block keeps it in sync afterwards.
     */
    val isBarrageOn =
        MutableLiveData(BarragePlayController.BarragePlayer.turnOn())
    /**
     * Gets Unit each time the barrage is switched on, so observers can show a tip.
     */
    val barrageTipEvent = MutableLiveData<Unit>()

    val speedValue = MutableLiveData<Float>()
    /**
     * The starting value is a resource id used as given.
     */
    val defaultTextColor = MutableLiveData<Int>(2131689878)

    val shareData = MutableLiveData<ShareData>()

    val vipUnlock = MutableLiveData<VipUnlockWithLaunchVipVM>()
    /**
     * Returns the LiveData from rxHttpRequestCallBack; message is optional and handed to the task.
     */
    fun unFollowTheater(theaterId: Int, followStatus: Int, message: MutableLiveData<String>?): MutableLiveData<String> {
        return this@ShortVideoViewModel.rxHttpRequestCallBack {
            unFollowTheaterTask(theaterId, followStatus, message)
        }
    }

    /**
     * followDrama and fromVipView default to true; this view model is passed so the task can
     * publish to its fields.
     */
    fun followTheater(theaterId: Int, followStatus: Int, message: MutableLiveData<String>?, followDrama: Boolean = true, fromVipView: Boolean = true): MutableLiveData<String> {
        return this@ShortVideoViewModel.rxHttpRequestCallBack {
            followTheaterTask(theaterId, followStatus, message, followDrama, fromVipView, this@ShortVideoViewModel)
        }
    }

    /**
     * Loads quietly with the loading message and runs loadFirstWelfareVipData as the request.
     */
    fun getFirstWelfareVip() {
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = { loadFirstWelfareVipData() }
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "v1/vip/stay_pop"
        }
    }

    val selectedTab = MutableLiveData<Int>()

    /**
     * strategy_id (non-null) and strategyId (nullable) are separate values. The arguments are
     * reordered for postPopupClickTask, so check each position when editing.
     */
    fun postPopupClick(
        theater_id: String?,
        clickType: String?,
        eid: String?,
        strategy_id: String,
        strategyId: String?,
        allParamsJsonStr: String?,
        paramId: String?,
        rewardAmount: String?,
        rewardContent: String?,
        sort: String,
    ) {
        // Like every post* method below, this launches on Dispatchers.IO in viewModelScope and
        // reports nothing back to the caller.
        viewModelScope.launch(Dispatchers.IO) {
            postPopupClickTask(strategy_id, strategyId, allParamsJsonStr, paramId, clickType,
                theater_id, eid, rewardAmount, rewardContent, sort, this@ShortVideoViewModel)
        }
    }

    val isVipPopupShown = MutableLiveData(false)

    /**
     * The task receives a fixed "1" as its fourth argument, next to vid.
     */
    fun postPlayDrama(
        theater_id: String?,
        vid: String,
        eid: String,
        sort: String,
        identify_id: String?,
        strategyVersionId: String?,
        strategyId: String? = null,
        allParamsJsonStr: String? = null,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postPlayDramaTask(theater_id, vid, "1", eid, sort,
                strategyVersionId, identify_id, allParamsJsonStr, strategyId, this@ShortVideoViewModel)
        }
    }

    /**
     * A single sender instance shared by everything using this view model.
     */
    val logSender = DefaultLogSender()

    /**
     * percent and time arrive as strings and are passed through in the task's own order.
     */
    fun postStayDrama(
        from: String?,
        vid: String,
        eid: String,
        sort: String,
        percent: String,
        replay_time: String?,
        theater_id: String?,
        identify_id: String?,
        time: String,
        page_url: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postStayDramaTask(theater_id, from, vid, "1", eid, sort, identify_id, replay_time,
                page_url, time, percent, this@ShortVideoViewModel)
        }
    }

    /**
     * strategyVersionId is optional and defaults to null.
     */
    fun postExpendKcoins(vid: String, eid: String, sort: String, balance: String, strategyVersionId: String? = null,) {
        viewModelScope.launch(Dispatchers.IO) {
            postExpendKcoinsTask(this@ShortVideoViewModel, vid, eid, sort, balance, strategyVersionId)
        }
    }

    /**
     * Reports a K-coin unlock of the episode eid in theater_id.
     */
    fun postKcoinsUnlock(theater_id: String?, eid: String?,strategyVersionId: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            postKcoinsUnlockTask(theater_id, eid, strategyVersionId, this@ShortVideoViewModel)
        }
    }

    /**
     * Passes the fixed "1" after vid, as postPlayDrama does.
     */
    fun postDramaShare(
        theater_id: String?,
        vid: String,
        eid: String,
        sort: String,
        source: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postDramaShareTask(theater_id, vid, "1", eid, sort, source, this@ShortVideoViewModel)
        }
    }

    /**
     * Passes two fixed "1" values after vid.
     */
    fun postPlayerClick(
        theater_id: String?,
        vid: String,
        strategyVersionId: String? = null,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postPlayerClickTask(
                this@ShortVideoViewModel, theater_id, vid, "1", "1", strategyVersionId
            )
        }
    }

    /**
     * The action sent is always "click", whatever the caller passes.
     */
    fun postFloatWindow(
        paramId: String?,
        theater_id: String?,
        strategy_id: String,
        allParamsJsonStr: String?,
        logId: String?,
        eid: String?,
        rewardAmount: String?,
        sort: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postFloatWindowTask(
                strategy_id, allParamsJsonStr, logId, paramId, "click",
                theater_id, eid, rewardAmount, sort, this@ShortVideoViewModel,
            )
        }
    }

    /**
     * o_vid and o_eid are passed to the task in swapped order relative to the parameters.
     */
    fun postEnterPlayer(
        from: String?,
        vid: String,
        o_eid: String,
        o_vid: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postEnterPlayerTask(
                this@ShortVideoViewModel, from, vid, "1", o_vid, o_eid
            )
        }
    }

    /**
     * articleId may be null and is passed as given.
     */
    fun postDramaFavorite(
        theater_id: String?,
        vid: String,
        articleId: String?,
        sort: String,
        eid: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postDramaFavoriteTask(theater_id, vid, "1", articleId, sort, eid, this@ShortVideoViewModel)
        }
    }

    /**
     * Sends the remaining count and the current episode through the request scope.
     */
    fun postReport(residualCount: Int, currentEpisode: Int) {
        this@ShortVideoViewModel.rxHttpRequest {
            postReportTask(residualCount, currentEpisode)
        }
    }

    /**
     * Users on a VIP channel get no request.
     */
    fun getVipCouponInfo() {
        if(User.isVipChannel()) return
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = { loadVipCouponInfo() }
            loadingType = 0
            requestCode = "v1/pay/vip_recommend_pop"
        }
    }

    /**
     * Checks the order's buy status with the loading message shown.
     */
    fun getVipOrderStatus(orderId: String) {
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = getVipOrderStatusTask(this@ShortVideoViewModel, orderId)
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "v1/vip/order/buy_status"
        }
    }

    /** Java callers: the vipStatus getter has the same JVM name. */
    @JvmName("loadVipStatus")
    fun getVipStatus() {
        this@ShortVideoViewModel.rxHttpRequest {
            onRequest = getVipStatusTask(this@ShortVideoViewModel)
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "v1/vip/info"
        }
    }

    /**
     * Handles like actions for like().
     */
    val funcMenuHelper = FuncMenuBehaviorHelper()

    /**
     * id and click_type are passed to the helper in swapped order. A null result becomes Unit, so
     * callers always get a non-null Any.
     */
    suspend fun like(click_type: Int, id: Int, unlike: Boolean = false): Any =
        funcMenuHelper.like(id, click_type) ?: Unit

    val vipJump = MutableLiveData<VipJumpBean>()

    var lastVid = ""

    val isFollowed = MutableLiveData(false)
    val followMessage = MutableLiveData<String>()

    val memberActivities = MutableLiveData<MemberActivitiesBean>()

    val isCouponShown = MutableLiveData<Boolean>()

    /** Seconds left on the play page's coupon offer, and the "限时 hh:mm:ss" text shown for it. */
    val couponCountDown = MutableLiveData<Long>()
    val couponCountDownText = MutableLiveData<SpannableStringBuilder>()

    /** The speed button is offered when the speed menu has choices. */
    val showSpeed: Boolean
        get() = SpeedController.getSpeedArr().isNotEmpty()

    /**
     * Runs the guide task in viewModelScope with the container, which may be null.
     */
    fun showScrollOrSpeedGuideIfNeeded(container: ViewGroup?) {
        viewModelScope.launch {
            showScrollOrSpeedGuideTask(container)
        }
    }

    /**
     * Read and written by the page; nothing in this class changes it.
     */
    var isRefreshing = false

    /**
     * A page-owned flag; no code in this class reads it.
     */
    var isRequestingKb = false

    /**
     * Must stay below the isBarrageOn and barrageTipEvent declarations, because Kotlin runs
     * initializers in textual order. Collection runs in viewModelScope, so it stops when the view
     * model is cleared, and it sets LiveData on the main dispatcher.
     */
    init {
        BarrageModel()
        // 弹幕开关变化时同步状态，开启时发出提示事件
        BarragePlayController.BarragePlayer.barrageStatusAsFlow().onEach { turnOn ->
            isBarrageOn.value = turnOn
            // The tip event fires only when the barrage is switched on, not when it is switched
            // off.
            if (turnOn) {
                barrageTipEvent.value = Unit
            }
        }.launchIn(viewModelScope)
    }

}
