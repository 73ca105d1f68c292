/*
 * Holds the main screen's state as LiveData: the bottom menu, the find-tab config, VIP and order
 * status, ad config and retention popup data. Most public methods start work in viewModelScope or
 * through rxHttpRequest, and their request blocks write the results into these fields for the UI
 * to observe. The report methods build an event map with EventReporter, turn it into JSON and hand
 * it to logSender on the IO dispatcher. findTabsConfigData starts from the copy saved under
 * "find_tabs_config", or a single recommend tab if none is saved, and loadData replaces it with
 * the server's copy. The suspend order methods wrap callback-style requests in a continuation so
 * callers can await a single result.
 */
package com.lordarix.duanju.ui.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.config.EventReporter
import core.AppContext
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import unnamed.JsonUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.net.rxHttpRequestCallBack
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.lastplay.LastPlayHelper
import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import com.lordarix.duanju.app.player.lastplay.notify.PlayerNotificationManager
import com.lordarix.duanju.app.vip.VipGiftsReceiver
import com.lordarix.duanju.data.response.AdInfoDataBean
import com.lordarix.duanju.data.response.AdInfoListBean
import com.lordarix.duanju.data.response.DeliveryUserDialogBean
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.RetentionBean
import com.lordarix.duanju.data.response.TheaterAdUnlockBean
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.data.response.member.VipStatusBean
import com.lordarix.duanju.findtab.model.FindTabBean
import com.lordarix.duanju.findtab.model.FindTabsConfigBean
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.shortvideo.ad.PlayPageDrawAdSkipHelper
import com.lordarix.duanju.ui.utils.PublishLiveData
import com.lordarix.duanju.ui.view.MainMenu.MenuItem
import app.util.CommonUtils
import unnamed.VipCommonUtils
import vipgift.VipGiftsCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class MainViewModel : BaseViewModel() {

    /**
     * Built through ServiceCreator on first access only, so no ShortVideoDataSource service exists
     * until something reads this property.
     */
    val repository by lazy {
        ServiceCreator.create<ShortVideoDataSource>()
    }

    val popupPairData = MutableLiveData<Pair<String, String>?>()

    /**
     * Starts as false, so observers get false before anything else is posted.
     */
    val flagLiveData = MutableLiveData<Boolean>(false)
    val orderCancelData = MutableLiveData<Any?>()

    /**
     * Starts as false. pendingTabType and menuClickListener below are only held here and are set
     * by outside callers.
     */
    val tabCheckState = MutableLiveData(false)
    var pendingTabType: String? = null
    var menuClickListener: ((View, MenuItem, Int) -> Unit)? = null

    val logSender = DefaultLogSender()

    /**
     * Chosen once, when the view model is built, so a later change to isPersonalizeContentEnabled
     * does not reorder an existing instance. The order fixes the indexes that findTabByType
     * returns: with the flag on, PAGE_FIND is index 0 and PAGE_THEATER is 1; with it off,
     * PAGE_THEATER is 0.
     */
    val menuItems: MutableList<MenuItem> = if (ConfigPresenter.isPersonalizeContentEnabled) {
        mutableListOf(
            MenuItem(MainActivity.MainTab.PAGE_FIND),
            MenuItem(MainActivity.MainTab.PAGE_THEATER),
            MenuItem(MainActivity.MainTab.PAGE_WELFARE),
            MenuItem(MainActivity.MainTab.PAGE_COLLECT),
            MenuItem(MainActivity.MainTab.PAGE_MINE)
        )
    } else {
        mutableListOf(
            MenuItem(MainActivity.MainTab.PAGE_THEATER),
            MenuItem(MainActivity.MainTab.PAGE_WELFARE),
            MenuItem(MainActivity.MainTab.PAGE_COLLECT),
            MenuItem(MainActivity.MainTab.PAGE_MINE)
        )
    }

    // VIP状态数据
    val vipOrderStatusData = MutableLiveData<VipOrderStatus>()

    /**
     * Written only by loadVipStatus, which getVipStatus and refresh trigger.
     */
    val vipStatusData = MutableLiveData<VipStatusBean>()

    // 广告位信息
    val adConfigData = MutableLiveData<AdInfoListBean>()

    val adDataConfigData = MutableLiveData<AdInfoDataBean>()

    /**
     * 发放用户toast状态
     */
    val deliveryDialogData = MutableLiveData<Resource<DeliveryUserDialogBean>>()
    val showDialogData = MutableLiveData<Boolean>()
    /**
     * 标签数据
     */
    val findTabsConfigData =
        MutableLiveData(SPUtils.getObject(FindTabsConfigBean(listOf(
            FindTabBean(-1, FindFragment.FindTab.TAB_RECOMMEND.type, "优选好剧")
        ),
        -1), "find_tabs_config") as FindTabsConfigBean)
    /**
     * 活动
     */
    val retentionFlagLiveData = MutableLiveData<Boolean>(false)
    /**
     * upRetentionData is filled by getRetention, while retentionData below is filled by
     * upRetention. Both come from CommonUtils.getOriginStayPop(0).
     */
    val upRetentionData = MutableLiveData<RetentionBean>()
    val retentionData = MutableLiveData<RetentionBean?>()

    /**
     * Scans menuItems in order and returns the first tab whose type matches, paired with its
     * index, or null if none matches. For example, with personalization off, PAGE_THEATER's type
     * gives (0, PAGE_THEATER).
     */
    fun findTabByType(tabType: String): Pair<Int, MainActivity.MainTab>? {
        menuItems.forEachIndexed { index, menuItem ->
            if (menuItem.tab.type == tabType) return index to menuItem.tab
        }
        return null
    }

    /**
     * 历史播放
     */
    val lastPlayJumpData: PublishLiveData<Pair<String, LastPlayInfo?>> =
        PublishLiveData<Pair<String, LastPlayInfo?>>()
    var pendingOrderId: String? = null

    /** Position of the last ad-unlock gift, as the unlock record returned it. */
    var theaterDialogPosition: Int = 0
    var pendingSignId: String? = null

    /**
     * Each call installs a new VipGiftsCallback, replacing the previous one on VipGiftsReceiver.
     * The launch uses viewModelScope's main dispatcher, which lets loadDataTask set
     * findTabsConfigData.value directly.
     */
    fun loadData() {
        VipGiftsReceiver.callback = VipGiftsCallback()
        /**
         * 检测跳过广告时间
         */
        PlayPageDrawAdSkipHelper.checkSkipValid()
        viewModelScope.launch {
            loadDataTask()
        }
    }

    /**
     * 启动播放通知
     */
    fun bootPlayerNotification(activity: MainActivity) {
        // The permission check waits 3000 inside the coroutine, while
        // PlayerNotificationManager.boot() runs at once, so boot always comes before the check.
        viewModelScope.launch {
            playerNotificationBootTask(activity)
        }
        PlayerNotificationManager.boot()
    }

    /**
     * loadingType 0 is passed, and the onError block is empty, so a failed request leaves
     * retentionData as it was.
     */
    fun upRetention() {
        // 获取留存弹窗数据
        rxHttpRequest(this) {
            onRequest = {
                retentionData.value = CommonUtils.getOriginStayPop(0).await()
            }
            onError = {
            }
            loadingType = 0
        }
    }

    /**
     * The report is built and sent on the IO dispatcher, away from the caller's thread.
     */
    fun postEnterTab(tab: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            postEnterTabTask(tab)
        }
    }

    /**
     * Arguments pass to postFloatWindowTask by position: the aggregation version becomes
     * strategy_id, group type becomes sku_id, strategy_id becomes money, billboard_type becomes
     * click_content and zone_num becomes source. The action is always "click".
     */
    fun postFloatWindow(
        billboard_ab_aggregation_version: String?,
        billboard_group_type: String?,
        strategy_id: String,
        billboard_type: String?,
        zone_num: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postFloatWindowTask(
                billboard_ab_aggregation_version,
                billboard_group_type,
                strategy_id,
                billboard_type,
                "click",
                zone_num,
            )
        }
    }
    /**
     * Only vid and rank are forwarded from the parameters. The entrance is always
     * "favorite_recent" and vid_is_pay is always "1".
     */
    fun postShowCover(
        billboard_position: String?,
        vid: String,
        billboard_type: String?,
        rank: String
    ) {
        // position and type are always reported as fixed values
        viewModelScope.launch(Dispatchers.IO) {
            postShowCoverTask(
                "favorite_recent",
                vid,
                "1",
                rank
            )
        }
    }


    /**
     * present_times and present_unlock_num go into ext_body. billboard_position becomes
     * click_content and the button state becomes action, with null turned into "". The source is
     * always "".
     */
    fun postPopup(
        billboard_more_button_state: String?,
        billboard_position: String?,
        present_times: String,
        present_unlock_num: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postPoPuPTask(
                present_times,
                present_unlock_num,
                billboard_position.orEmpty(),
                billboard_more_button_state.orEmpty(),
                "",
            )
        }
    }

    /**
     * Arguments pass by position: click_position becomes strategyId, click_button becomes skuId,
     * the aggregation version becomes money, group type becomes crossedOutMoney,
     * billboard_position becomes clickContent, strategy_id becomes action and zone_num becomes
     * source.
     */
    fun postPopupClick(
        billboard_ab_aggregation_version: String?,
        billboard_group_type: String?,
        billboard_position: String?,
        strategy_id: String,
        zone_num: String?,
        click_position: String? = "",
        click_button: String? = "",
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postPoPuPClickTask(
                click_position,
                click_button,
                billboard_ab_aggregation_version,
                billboard_group_type,
                billboard_position,
                strategy_id,
                zone_num,
            )
        }
    }

    /**
     * 检查历史播放信息
     */
    fun checkLastPlayInfo() {
        Log.d("asafwqfwq", "checkLastPlayInfo2")
        // Only a result whose first element is "jump" is published to lastPlayJumpData. Any other
        // result is dropped here.
        LastPlayHelper.checkLastPlayInfo {
            if (it.first == "jump") {
                lastPlayJumpData.value = it
            }
        }
    }

    /**
     * 上报统计状态持有情况
     */
    fun getStatusUp() {
        // The source is "holder" only when holdState is 0 and "" otherwise. isFront is always sent
        // as 1, and any failure is swallowed by the empty onError block.
        rxHttpRequest(this) {
            onRequest = {
                val isHold = AccountLoginManager.holdState == 0
                val source = if (isHold) {
                    "holder"
                } else {
                    ""
                }
                reportPresentHoldStatus(presentSource = source, isFront = 1).await()
            }
            onError = {
                
            }

        }
    }

    /**
     * 小程序占有情况
     */
    suspend fun showMiniProgramHold(activity: MainActivity?): Any? {
        // The hold check only runs when holdState is 0. Any other state skips it and returns true
        // at once, without suspending.
        val canShow = AccountLoginManager.holdState == 0
        CommonUtils.ignoreString("小程序承接判定是否有任务执行：$canShow")
        if (canShow) {
            // The caller stays suspended until waitAndShowMiniProgramHold resumes cont. activity
            // must be non-null on this path because it is forced with !!.
            return suspendCancellableCoroutine<Boolean> { cont ->
                viewModelScope.launch {
                    waitAndShowMiniProgramHold(cont, activity!!)
                }
            }
        }
        return true
    }

    /**
     * 小程序获取活动
     */
    fun getRetention(isNeedLoading: Boolean) {
        // The loading indicator depends on the flag: loadingType 1 with the "加载中....." message
        // when isNeedLoading is true, and 0 otherwise. A failed request leaves upRetentionData as
        // it was.
        rxHttpRequest(this) {
            onRequest = {
                val retentionData = CommonUtils.getOriginStayPop(0).await()
                upRetentionData.value = retentionData
            }
            onError = {
                // ignore
            }
            loadingType = if (isNeedLoading) {
                1
            } else {
                0
            }
            loadingMessage = "加载中....."
        }
    }

    /**
     * 取消订单
     */
    fun cancelOrder(orderNo: String?) {
        // orderNo only decides whether the request runs: null or "" returns at once.
        // fetchCancelOrder is called with no arguments, and its result is posted to
        // orderCancelData.
        if (orderNo.isNullOrEmpty()) {
            return
        }
        rxHttpRequest(this) {
            onRequest = {
                val result = VipCommonUtils.fetchCancelOrder().await()
                orderCancelData.value = result
            }
        }
    }

    /**
     * 广告位信息获取
     */
    fun getAdConfig() {
        // The request is tagged with requestCode "v1/ad/issued_ad" and runs with loadingType 2.
        // Failures are swallowed by the empty onError block.
        rxHttpRequest(this) {
            onRequest = {
                this@MainViewModel.loadAdConfig()
            }

            loadingType = 2
            onError = {
            }
            requestCode = "v1/ad/issued_ad"
            loadingMessage = "加载中....."
        }
    }

    /**
     * 广告位数据
     */
    fun getAdDataConfig() {
        rxHttpRequest(this, AdDataConfigRequest)
    }

    // 创建VIP订单
    suspend fun createVipOrder(orderNo: String?, payType: Int): Any? {
        // The continuation resumes with payVip's result on success and with Unit on error, so
        // callers get a value in both cases and must tell Unit apart from a real result. A null
        // orderNo is sent as "".
        return suspendCancellableCoroutine { cont ->
            rxHttpRequest(this) {
                onRequest = {
                    val result = VipCommonUtils.payVip(payType, orderNo ?: "").await()
                    cont.resume(result)
                }
                loadingType = 0
                requestCode = "v1/vip/pay"
                onError = {
                    cont.resume(Unit)
                }
            }
        }
    }

    /**
     * The continuation goes to CreateVipSignOrderRequest, so the caller stays suspended until that
     * request resumes it. A null orderNo is sent as "".
     */
    suspend fun createVipSignOrder(orderNo: String?, payType: Int): Any? {
        return suspendCancellableCoroutine { cont ->
            rxHttpRequest(
                this,
                CreateVipSignOrderRequest(payType, orderNo.orEmpty(), cont)
            )
        }
    }

    /**
     * The status for orderId is posted to vipOrderStatusData by loadVipOrderStatus, with
     * requestCode "v1/vip/order/buy_status".
     */
    fun getVipOrderStatus(orderId: String) {
        rxHttpRequest(this) {
            onRequest = {
                loadVipOrderStatus(this@MainViewModel, orderId)
            }
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "v1/vip/order/buy_status"
        }
    }

    /** Reloads the user's VIP state after a purchase (see vipStatusData). */
    fun refresh() {
        getVipStatus()
    }

    /**
     * Fetches the VIP info and posts it to vipStatusData through loadVipStatus, with requestCode
     * "v1/vip/info".
     */
    fun getVipStatus() {
        rxHttpRequest(this) {
            onRequest = {
                loadVipStatus(this@MainViewModel)
            }
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "v1/vip/info"
        }
    }

    /**
     * 注册剧场广告位
     */
    fun theaterAdSave(
        style: Int,
        ts: Int
    ): MutableLiveData<TheaterAdUnlockBean> {
        // Returns the LiveData produced by rxHttpRequestCallBack for the style and ts, so the
        // caller observes that LiveData to receive the unlock result.
        val result = rxHttpRequestCallBack(
            this,
            TheaterAdSaveCallback(style, ts)
        )
        return result
    }

    // ---- Bodies of the member functions above (formerly the extension copies in LoadDataTask.kt,
    // PlayerNotificationBoot.kt, EnterTabReport.kt, FloatWindowReport.kt, PostShowCover.kt,
    // PopupReport.kt, PostPoPuPClick.kt, VipOrderStatusLoader.kt and VipStatusLoader.kt) ----

    /** The find tab's tabs from the server, kept under "find_tabs_config" for the next start. */
    private suspend fun loadDataTask() {
        // On success, the config is saved before it is published, so the next start reads the same
        // tabs. On any exception, the trace is printed and both the saved copy and the LiveData
        // keep their old values.
        try {
            val config = RxHttp.postForm(NetUrl.FIND_TABS_CONFIG).toAwaitResponse<FindTabsConfigBean>().await()
            SPUtils.put(config, "find_tabs_config")
            findTabsConfigData.value = config
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks notification permission on the given activity after a 3000 delay.
     */
    private suspend fun playerNotificationBootTask(activity: MainActivity) {
        VipCommonUtils.delayCoroutine(3000)
        activity.checkNotificationPermission(true, true)
    }

    /**
     * Sends event 3, "enter_tab". A null tabName is placed in the map unchanged, and rank and
     * entrance are always "".
     */
    private suspend fun postEnterTabTask(tabName: String?) {
        val json = EventReporter.buildContent(
            AppContext.application(), mapOf(
                "event_id" to "3",
                "event_name" to "enter_tab",
                "rank" to "",
                "tab_name" to tabName,
                "entrance" to ""
            )
        )
        val jsonString = Gson().toJson(json)
        logSender.isEnabled(jsonString)
    }

    private suspend fun postFloatWindowTask(
        actId: String?,
        goodsId: String?,
        money: String?,
        clickContent: String?,
        action: String,
        source: String?
    ) {
        // ext_body is serialized on its own and placed as a JSON string inside the outer event, so
        // the final payload holds it as escaped text.
        val extBody = hashMapOf<String, String?>().apply {
            put("strategy_id", actId)
            put("sku_id ", goodsId)
            // amount in cents, empty when the money text is not a number
            val amount = money?.trim()?.let {
                // Worked example: " 9.99 " is trimmed to 9.99, times 100 is 999.0, and Math.round
                // gives 999, sent as "999". A null money also yields "".
                it.toDoubleOrNull()?.let { Math.round(it * 100) }?.toString()
            } ?: ""
            put("money", amount)
        }
        // Sends event 31, "float_window_click", under popup_name "persuasive_float_window".
        // tab_name comes from ConfigPresenter.originTabName at send time.
        val json = EventReporter.buildContent(
            AppContext.application(), mapOf(
                "event_id" to "31",
                "event_name" to "float_window_click",
                "click_content" to clickContent,
                "popup_name" to "persuasive_float_window",
                "action" to action,
                "tab_name" to ConfigPresenter.originTabName,
                "source" to source,
                "ext_body" to Gson().toJson(extBody),
                "rank" to ""
            )
        )
        val jsonString = Gson().toJson(json)
        logSender.isEnabled(jsonString)
    }

    private suspend fun postShowCoverTask(
        entrance: String,
        vid: String,
        vidIsPay: String,
        rank: String
    ) {
        // Uses the bean form of EventReporter and serializes it through JsonUtils.toJsonChecked
        // rather than Gson directly. The other reports here use Gson.
        val bean = EventReporter.buildContentBean(
            AppContext.getApp(), mapOf(
                "event_id" to "4",
                "event_name" to "show_cover",
                "entrance" to entrance,
                "vid" to vid,
                "vid_is_pay" to vidIsPay,
                "rank" to rank
            )
        )
        logSender.isEnabled(
            JsonUtils.toJsonChecked(bean, "Gson().toJson(json)")
        )
    }

    /**
     * Sends event 30 under popup_name "present_unlock_popup", with an empty tab_name. Only the two
     * present counts go into ext_body.
     */
    private suspend fun postPoPuPTask(
        presentTimes: String?,
        presentUnlockNum: String?,
        clickContent: String,
        action: String,
        source: String
    ) {
        val extBody = hashMapOf<String, String?>().apply {
            put("present_times", presentTimes)
            put("present_unlock_num", presentUnlockNum)
        }
        val json = EventReporter.buildContent(
            AppContext.application(), mapOf(
                "event_id" to "30",
                "event_name" to "popup_click",
                "click_content" to clickContent,
                "popup_name" to "present_unlock_popup",
                "action" to action,
                "tab_name" to "",
                "source" to source,
                "ext_body" to Gson().toJson(extBody),
                "rank" to ""
            )
        )
        val jsonString = Gson().toJson(json)
        logSender.isEnabled(jsonString)
    }

    /**
     * Reports a click on the persuasive popup as event 30.
     */
    private suspend fun postPoPuPClickTask(
        strategyId: String?,
        skuId: String?,
        money: String?,
        crossedOutMoney: String?,
        clickContent: String?,
        action: String,
        source: String?
    ) {
        // Both money fields go through VipCommonUtils.yuanToFen, with null passed as "". The map
        // is serialized with JsonUtils before it is nested as ext_body.
        val map = HashMap<String, String?>()
        map["strategy_id"] = strategyId
        map["sku_id "] = skuId
        map["money"] = VipCommonUtils.yuanToFen(money.orEmpty())
        map["crossed_out_money"] = VipCommonUtils.yuanToFen(crossedOutMoney.orEmpty())
        val bean = EventReporter.buildContentBean(
            AppContext.getApp(), mapOf(
                "event_id" to "30",
                "event_name" to "popup_click",
                "click_content" to clickContent,
                "popup_name" to "persuasive_popup",
                "action" to action,
                "tab_name" to ConfigPresenter.originTabName,
                "source" to source,
                "ext_body" to JsonUtils.toJson(map),
                "rank" to ""
            )
        )
        logSender.isEnabled(
            JsonUtils.toJsonChecked(bean, "Gson().toJson(json)")
        )
    }

    /** Reports whether the user holds a present (source "holder") and that the app is in front. */
    private fun reportPresentHoldStatus(presentSource: String, isFront: Int) =
        RxHttp.postForm(NetUrl.TASK_SIGN_IN_STATUS_UP)
            .add("present_source", presentSource)
            .add("is_front", isFront)
            .toAwaitResponse<Any?>()

    /**
     * Awaits the status for oid and sets it on the given view model's vipOrderStatusData.
     */
    private suspend fun loadVipOrderStatus(viewModel: MainViewModel, oid: String) {
        viewModel.vipOrderStatusData.value = VipCommonUtils.fetchVipOrderStatus(oid).await()
    }

    /**
     * Awaits the VIP info and sets it on the given view model's vipStatusData.
     */
    private suspend fun loadVipStatus(viewModel: MainViewModel) {
        viewModel.vipStatusData.value = VipCommonUtils.fetchVipInfo().await()
    }
}
