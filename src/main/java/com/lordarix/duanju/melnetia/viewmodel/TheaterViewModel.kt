/*
 * Backs the theater page by loading the tab configuration and search hot words, tracking the
 * last-watched drama bar, and running sign-in and VIP gift requests. Network work runs in
 * rxHttpRequest blocks: onRequest writes results into MutableLiveData for the page, and onError
 * resets flags or stores an error. Several values are derived from others: tabList and tabsReady
 * follow tabsConfig, and lastPlayTheaterId follows lastPlayInfo. Some properties are aliases that
 * return the same LiveData instances under other names. tabIndexLiveData is observed forever from
 * construction until onCleared removes that observer.
 */
package com.lordarix.duanju.melnetia.viewmodel

import android.util.Log
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.lastplay.LastPlayHelper
import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.DeliveryUserSignInData
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.SignListBean
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.search.vm.SearchHotWordVM
import com.lordarix.duanju.melnetia.model.MelneTiaBean
import com.lordarix.duanju.melnetia.model.TheaterTabsConfigBean
import com.lordarix.duanju.melnetia.view.TheaterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import rxhttp.async
import activity.AppHelper
import http.RxHttp
import app.util.CommonUtils
import model.BannerAdManager
import model.VipGiftBean
import model.VipGiftsInfoBean
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.app.vip.VipGiftsReceiver
import com.lordarix.duanju.app.vip.model.VipGiftsStatus
import com.lordarix.duanju.search.vm.HotWordBean
import rxhttp.toAwaitResponse
import app.AppContext
import welfare.WelfareBean
import unnamed.JsonUtils
import observeChange

class TheaterViewModel : BaseViewModel() {
    internal val searchHotWords = MutableLiveData<List<SearchHotWordVM>>()

    internal val tabsConfig = MutableLiveData<TheaterTabsConfigBean>()
    internal val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    internal val tabsLoaded: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    internal val actionEvent = MutableLiveData<Unit>()
    val tabPosition = MutableLiveData(0)

    val lastPlayInfo = MutableLiveData<LastPlayInfo?>()



    /**
     * Waits 500 ms and then asks LastPlayHelper for the last play. A "bottom_view" result shows
     * the bar, consumes the stored record and publishes the bean. Any other type hides the bar.
     * Tapping the info area posts "to_player" with the bean to actionPair, and the page reacts to
     * that.
     */
    fun checkLastPlayInfo() {// 检查历史播放信息
        viewModelScope.launch {
            delay(500)
            Log.d("asafwqfwq", "checkLastPlayInfo66")
            LastPlayHelper.checkLastPlayInfo { (type, bean) ->
                if (type == "bottom_view") {
                    bottomViewVisible.value = true
                    Log.d("asafwqfwq", "清空2")
                    LastPlayHelper.consume()
                    // The bean is assumed non-null for "bottom_view"; a null here throws. Both
                    // listeners are attached only while onInfoClick is unset, so a bean that
                    // arrives again keeps the listeners it already has.
                    if (bean!!.onInfoClick == null) {
                        bean.onInfoClick = View.OnClickListener {
                            actionPair.value = "to_player" to bean
                        }
                        bean.onCloseClick = View.OnClickListener {
                            bottomViewVisible.value = false
                        }
                    }
                    lastPlayInfo.value = bean
                } else {
                    bottomViewVisible.value = false
                }
            }
        }
    }


    val showBackToTopBtn = MutableLiveData(false)

    /**
     * Each assignment goes through observeChange, whose callback copies the new value into
     * showBackToTopBtn for the page to observe.
     */
    var mShowBackToTopBtn: Boolean by observeChange(false) { newValue ->
        showBackToTopBtn.value = newValue
    }

    /**
     * This empty observer only keeps tabIndexLiveData active without a lifecycle owner. It must be
     * the same instance that onCleared removes.
     */
    private val tabObserver = Observer<Int> { }

    internal val tabIndexLiveData: MutableLiveData<Int> = MutableLiveData(0).apply {
        observeForever(tabObserver)
    }

    val showMoreTabArrowLiveData = MutableLiveData(false)

    /**
     * Written through tabScrollable; the delegate mirrors every new value into
     * showMoreTabArrowLiveData.
     */
    private var showMoreTabArrow: Boolean by observeChange(false) { newValue ->
        showMoreTabArrowLiveData.value = newValue
    }


    @JvmField
    internal val bottomViewVisible = MutableLiveData(false)
    /**
     * Holds an action name together with its payload, such as "to_player" with a LastPlayInfo.
     */
    internal val actionPair = MutableLiveData<Pair<String, Any?>>()
    val pageDialog = MutableLiveData<BannerAdManager?>()

    internal val welfareData = MutableLiveData<WelfareBean?>()




    internal val loadingVisible = MutableLiveData<Boolean>()

    val pageLoading = MutableLiveData(false)

    private val logSender = DefaultLogSender()

    /**
     * getSignUp stores an inType of 1 here and every other inType in signListSecond.
     */
    internal var signListFirst = MutableLiveData<SignListBean>()
    internal var signListSecond = MutableLiveData<SignListBean>()




    //获取新人势力
    suspend fun getNewWelfare(): Resource<DeliveryUserSignInData> = suspendCancellableCoroutine { continuation ->
        rxHttpRequest {
            onRequest = {
                val response = AppHelper.fetchNewUserPrize(1).await()
                continuation.resume(Resource.success(response))
            }
            onError = {
                continuation.resume(Resource.fail(-1, CommonUtils.errorMessage(it)))
            }
        }
    }

    /**
     *
     * @param inType Int   签到类型
     */
    fun getSignUp(inType: Int) {
        rxHttpRequest {
            // The handler is empty, so a failed update leaves both sign lists unchanged.
            onError = {

            }
            requestCode = "lordarix-activity/sign_in/update"
            loadingType = 1
            onRequest = {
                val body = TheaterRepository.updateSignIn(inType).await()

                if (inType == 1) {
                    // A null body throws here before either LiveData is written.
                    signListFirst.value = body!!
                } else {
                    signListSecond.value = body!!
                }
            }
        }
    }


    /**
     * The tabs request starts through async and is awaited before hot words are fetched. Because
     * of that order, a failure in the hot-words call keeps the tabsConfig value that was already
     * set. Any error clears both loading flags and empties the hot words.
     */
    fun loadTabAndPageData() {// 详细数据和加载标签
        rxHttpRequest {
            onRequest = {
                val deferred = RxHttp.get("cloud/v2/theater/classes")
                    .toAwaitRes<TheaterTabsConfigBean>()
                    .async(this)
                tabsConfig.value = deferred.await()
                searchHotWords.value = rxhttp.RxHttp.get(NetUrl.SEARCH_HOT_KEYWORD).toAwaitResponse<List<HotWordBean>>()
                    .await().mapNotNull { it.title }.map { SearchHotWordVM(it) }

               Log.i("lordaRixLog","TheaterTabsConfigBean "+tabsConfig.value)
            }
            onError = {
                loadingVisible.value = false
                pageLoading.value = false
                searchHotWords.value = emptyList()

            }
            loadingType = 2
        }
    }


    /**
     * 刷新页面点击
     */
    fun postPageRefresh(source: String, tabName: String?) {
        // Runs on the IO dispatcher. The ext_body field is a JSON map holding the fixed
        // subfeld_name "main" and the current ConfigPresenter.categoryName; tab_name may be null.
        viewModelScope.launch(Dispatchers.IO) {
            val extBody = hashMapOf(
                "subfeld_name" to  "main",
                "category_name" to ConfigPresenter.categoryName
            )
            val json = EventReporter.report(
                AppContext.instance,
                mapOf(
                    "event_id" to "32",
                    "event_name" to "page_refresh",
                    "rank" to "",
                    "entrance" to "",
                    "entrance" to "",
                    "source" to source,
                    "tab_name" to tabName,
                    "ext_body" to JsonUtils.toMapJson(extBody),
                ),
            )
            // The event built by EventReporter is serialized with Gson and then passed to
            // logSender.
            logSender.isEnabled(Gson().toJson(json))
        }
    }

    fun postSearchClick() {
        viewModelScope.launch(Dispatchers.IO) {
            val json = EventReporter.report(
                AppContext.instance,
                mapOf(
                    "event_id" to "15",
                    "event_name" to "search_click",
                ),
            )
            logSender.isEnabled(Gson().toJson(json))
        }
    }

    /**
     * Holds a VipGiftBean on success or an error-message string on failure, so observers must
     * check the type.
     */
    internal val vipGiftResult = MutableLiveData<Any>()

    // 领取vip礼物
    fun receiveVipGifts() {
        rxHttpRequest {
            onRequest = {
                val response = RxHttp.get("v1/vip_present/receive_vip").toAwaitRes<VipGiftBean>().await()
                vipGiftResult.value = response
            }
            onError = {
                vipGiftResult.value = CommonUtils.errorMessage(it)
            }
        }
    }



    /** true while the "find drama" tab (not the hot rank) is selected. */
    val findDramaSelected = MutableLiveData(true)

    /** Whether the floating welfare entry may show. */
    val floatVisible = MutableLiveData(false)

    /** The feed tabs of tabsConfig whose show type TheaterFragment can show. */
    val tabList = MediatorLiveData<List<MelneTiaBean>>().apply {
        // Re-filters on every tabsConfig change and keeps only entries whose show_type equals the
        // type of some TheaterFragment.MelneTia constant.
        addSource(tabsConfig) { config ->
            value = config.list.filter { bean -> TheaterFragment.MelneTia.values().any { it.type == bean.show_type } }
        }
    }

    /** The page mode of the tab pages (tabsConfig's type), set once the tabs are known. */
    val tabsReady = MediatorLiveData<Int>().apply {
        addSource(tabsConfig) { value = it.type }
    }

    /** The drama of the last-watch bar, once there is one to show. */
    val lastPlayTheaterId = MediatorLiveData<Int>().apply {
        // A null lastPlayInfo leaves the previous theater id in place instead of clearing it.
        addSource(lastPlayInfo) { info -> info?.let { value = it.theaterId } }
    }

    /** The same states under the names the page observes them by. */
    val cateState: MutableLiveData<Int>
        get() = tabIndexLiveData
    val pageState: MutableLiveData<Boolean>
        get() = pageLoading
    val adState: MutableLiveData<BannerAdManager?>
        get() = pageDialog

    /** Whether the tab row can still scroll; shows the more-tabs arrow. */
    var tabScrollable: Boolean
        get() = showMoreTabArrow
        set(value) {
            // Assigning here goes through the showMoreTabArrow delegate, which also updates
            // showMoreTabArrowLiveData.
            showMoreTabArrow = value
        }

    /** The tab the page's reports name. */
    var currentTabName: String = ""

    fun updateTab(tabName: String, originTabName: String) {
        currentTabName = tabName
        // The origin name goes into shared ConfigPresenter state, while the current name stays in
        // this ViewModel.
        ConfigPresenter.originTabName = originTabName
    }

    /** Each return to the page checks for a drama to continue. */
    fun onPageResume() {
        checkLastPlayInfo()
    }

    /** Loads the VIP gift's rule and the user's status (after the reward ad that unlocks it closed). */
    fun reloadVipGifts(from: Int) {
        // Replaces the VipGiftsReceiver config and enabled flag with the server values; an is_open
        // value other than 1 disables gifts.
        rxHttpRequest {
            onRequest = {
                val info = RxHttp.get(NetUrl.THEATER_VIP_GIFTS_INFO).toAwaitRes<VipGiftsInfoBean>().await()
                VipGiftsReceiver.config = VipGiftsReceiver.Config(info.theater_limit, info.watch_duration_limit)
                VipGiftsReceiver.enabled = info.is_open == 1
                VipGiftsReceiver.status.value = VipGiftsStatus.values()[info.status]
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the forever observer stops tabIndexLiveData from holding this ViewModel's
        // observer after it is cleared.
        tabIndexLiveData.removeObserver(tabObserver)
    }
}
