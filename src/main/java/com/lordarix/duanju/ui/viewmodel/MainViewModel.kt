package com.lordarix.duanju.ui.viewmodel

import android.util.Log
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
     * The data source is created on first access, not when the ViewModel is constructed.
     */
    val repository by lazy {
        ServiceCreator.create<ShortVideoDataSource>()
    }

    val popupPairData = MutableLiveData<Pair<String, String>?>()

    /**
     * Starts as false, so observers get false before any update arrives.
     */
    val flagLiveData = MutableLiveData<Boolean>(false)
    val orderCancelData = MutableLiveData<Any?>()

    val tabCheckState = MutableLiveData(false)
    var pendingTabType: String? = null
    var menuClickListener: ((View, MenuItem, Int) -> Unit)? = null

    val logSender = DefaultLogSender()

    /**
     * Which tabs exist and in what order depends on the personalize-content switch. PAGE_FIND is
     * present only when it is enabled, so every later tab's index shifts. For example,
     * PAGE_THEATER is at index 1 when enabled and at index 0 otherwise.
     */
    val menuItems: MutableList<MenuItem> = if (ConfigPresenter.isPersonalizeContentEnabled()) {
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
    val upRetentionData = MutableLiveData<RetentionBean?>()
    val retentionData = MutableLiveData<RetentionBean?>()

    /**
     * Returns the first tab whose type matches, paired with its position in menuItems. Because
     * menuItems depends on config, callers must not cache the index across configs. Returns null
     * when no tab matches, for example asking for PAGE_FIND while personalize content is off.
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
    var pendingSignId: String? = null

    fun loadData() {
        // Each call replaces the callback held by VipGiftsReceiver with a new instance.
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
        // The boot task runs in viewModelScope, so it is cancelled with this ViewModel. boot()
        // below does not wait for it to finish.
        viewModelScope.launch {
            playerNotificationBootTask(activity)
        }
        PlayerNotificationManager.boot()
    }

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

    fun postEnterTab(tab: String?) {
        // Fire-and-forget report on the IO dispatcher. Nothing is returned, and any pending report
        // is cancelled when this ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            postEnterTabTask(tab)
        }
    }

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


    fun postPopup(
        billboard_more_button_state: String?,
        billboard_position: String?,
        present_times: String,
        present_unlock_num: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            postPoPuPTask(
                billboard_more_button_state,
                billboard_position,
                present_times,
                present_unlock_num,
                "",
            )
        }
    }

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
        LastPlayHelper.checkLastPlayInfo {
            // Only results tagged "jump" are published. Any other result from LastPlayHelper is
            // dropped here.
            if (it.first == "jump") {
                lastPlayJumpData.value = it
            }
        }
    }

    /**
     * 上报统计状态持有情况
     */
    fun getStatusUp() {
        rxHttpRequest(this) {
            onRequest = {
                val isHold = AccountLoginManager.getInstance().isHoldState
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
        // The hold check only runs when taskState is 0. Any other state skips it and returns true
        // at once, without suspending.
        val canShow = AccountLoginManager.taskState == 0
        CommonUtils.ignoreString("小程序承接判定是否有任务执行：$canShow")
        if (canShow) {
            // Suspends the caller until showMiniProgramHoldTask resumes cont. If that task never
            // resumes it, the caller stays suspended until its own coroutine is cancelled.
            return suspendCancellableCoroutine { cont ->
                viewModelScope.launch {
                    showMiniProgramHoldTask(cont, activity)
                }
            }
        }
        return true
    }

    /**
     * 小程序获取活动
     */
    fun getRetention(isNeedLoading: Boolean) {
        rxHttpRequest(this) {
            onRequest = {
                val retentionData = CommonUtils.getOriginStayPop(0).await()
                upRetentionData.value = retentionData
            }
            onError = {
                // ignore
            }
            // The loading type is 1 only when the caller asks for loading, otherwise 0.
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
        // Null or empty order numbers return before any request is made, so orderCancelData is not
        // updated.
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
        rxHttpRequest(this) {
            onRequest = {
                loadAdConfig(this@MainViewModel)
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
        rxHttpRequest(this, adDataConfigRequest)
    }

    // 创建VIP订单
    suspend fun createVipOrder(orderNo: String?, payType: Int): Any? {
        // The result of a successful payVip call is passed back unchanged. On error the coroutine
        // resumes with Unit instead, so callers can tell failure apart by the returned type.
        return suspendCancellableCoroutine { cont ->
            rxHttpRequest(this) {
                onRequest = {
                    val result = VipCommonUtils.payVip(payType, orderNo).await()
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

    suspend fun createVipSignOrder(orderNo: String?, payType: Int): Any? {
        // Suspends until the callback from createVipSignOrderCallback resumes cont. The return
        // value depends entirely on what that callback resumes with.
        return suspendCancellableCoroutine { cont ->
            rxHttpRequest(
                this,
                createVipSignOrderCallback(payType, orderNo, cont)
            )
        }
    }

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
        val result = rxHttpRequestCallBack(
            this,
            theaterAdSaveTask(style, ts)
        )
        return result
    }

}
