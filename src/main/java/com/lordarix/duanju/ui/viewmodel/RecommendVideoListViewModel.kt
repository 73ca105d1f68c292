/*
 * Fetches the recommended-drama list page by page, decrypts each response with CryptoHelper,
 * parses it with Gson into RecommendVideoBigBean and publishes the result through LiveData for the
 * UI. theaterRecommend does the first load and resets paging, and loadMoreRecommend then appends
 * later pages using the shared page counter, so the first load should come before any load-more.
 * Both loads share the inherited recommendVideos list and, on non-empty data, discard the cached
 * play URLs so they are fetched again. The post* methods build analytics payloads on
 * Dispatchers.IO through EventReporter and hand them to logSender.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContext
import com.google.gson.Gson
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.ext.ErrorMessage
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.barrage.BarragePlayController
import com.lordarix.duanju.app.player.barrage.model.BarrageModel
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.data.response.RecommendVideoBigBean
import com.lordarix.duanju.log.impl.DefaultLogSender
import crypto.CryptoHelper
import ext.errorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.VipCommonUtils
import app.ads.VideoSourceUtils

/**
 * Builds on ExpiryVideoRecommendPageViewModel, which supplies recommendVideos, playUrls,
 * playUrlJob and playUrlsLoaded; both load methods change these together, so a change to one
 * should keep the others in step.
 */
class RecommendVideoListViewModel : ExpiryVideoRecommendPageViewModel() {
    /**
     * Fires only when barrage status turns on; the Unit value carries no data and only marks the
     * event.
     */
    private val _barrageRefresh = MutableLiveData<Unit>()
    val barrageRefresh = _barrageRefresh

    var sortOrder = ""

    /**
     * Next page to request: set to 2 after a non-empty first load, back to 1 after an empty one,
     * and raised by one after each non-empty load-more.
     */
    var page = 1
    /**
     * Used as the page size for both the first load and load-more, so the two stay aligned.
     */
    val pageSize = 20

    /**
     * First is whether the request succeeded and second is whether more pages exist (the inverse
     * of is_end); an error posts (false, false).
     */
    private val _theaterLoadState: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()
    val theaterLoadState = _theaterLoadState

    /**
     * Same pair meaning as theaterLoadState but for appended pages; success with an empty page
     * still posts (true, !is_end).
     */
    private val _loadMoreState: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()
    val loadMoreState = _loadMoreState

    /**
     * Set to true when the first load fails or returns no items; load-more never touches it.
     */
    private val _emptyState = MutableLiveData<Any>()
    val emptyState = _emptyState

    private val logSender = DefaultLogSender()

    /**
     * Starts as an empty list; after a load it holds the same instance as recommendVideos, and
     * reassigning it still notifies observers because setValue always dispatches.
     */
    private val _recommendList = MutableLiveData<ArrayList<RecommendVideoBean>>(arrayListOf())
    val recommendList = _recommendList

    init {
        BarrageModel()
        // Collected in viewModelScope, so the collection stops when the ViewModel is cleared;
        // emissions of false are ignored.
        BarragePlayController.BarragePlayer.barrageStatusAsFlow()
            .onEach { isOpen ->
                if (isOpen) {
                    _barrageRefresh.value = Unit
                }
            }.launchIn(viewModelScope)
    }

    // 挂起当前协程，并在 viewModelScope 中启动一个空任务
    private suspend fun loadBarrage() = suspendCancellableCoroutine<Unit> {
        viewModelScope.launch {

        }
    }

    /**
     * Requests the page held in page; for example, after a non-empty first load page is 2, so this
     * asks for page 2 with 20 items and, if any come back, page becomes 3.
     */
    fun loadMoreRecommend() {
        rxHttpRequest {
            // Shows the error text and reports the load-more as failed with no more pages; page is
            // not changed, so a retry asks for the same page.
            onError = {
                ErrorMessage(it.errorMessage)

                _loadMoreState.value = Pair(false, false)
            }

            // If any step here throws, the later state updates and the loadingType, loadingMessage
            // and requestCode assignments at the end are not reached.
            onRequest = {
                val recommendData =
                    TheaterRepository.getRecommendList(page, pageSize).await()

                val decryptedData = CryptoHelper.decrypt(recommendData.data, recommendData.nonce)

                val recommendBean = Gson().fromJson(
                    decryptedData,
                    RecommendVideoBigBean::class.java
                )

                recommendBean.list?.let { dataList ->
                    if (dataList.isNotEmpty()) {
                        // 清空播放地址
                        playUrlJob?.cancel()
                        // The cached play URLs belong to the previous data; clearing them and
                        // setting playUrlsLoaded to false makes the URL loading run again for the
                        // new list.
                        playUrls.clear()
                        playUrlsLoaded.value = false  // 标记URL需要重新加载

                        // 记录新的过期时间
                        val earliestExpiry = recommendBean.earliest_expiry_time ?: 0L
                        // A missing earliest_expiry_time is logged as time 0.
                        VideoSourceUtils.logDebug("请求到了新数据:过期时间为 ${VideoSourceUtils.formatTime(earliestExpiry)}")

                        // Appends rather than replaces, so earlier pages stay in the list.
                        recommendVideos.addAll(dataList)
                        _recommendList.value = recommendVideos
                        // Advanced only when items arrived, so an empty or null page leaves page
                        // where it was.
                        page++
                    }
                }

                _loadMoreState.value = Pair(true, !recommendBean.is_end)

                // 请求完成后才设置加载配置
                loadingType = 2

                loadingMessage = "加载中....."

                requestCode = "demo-theater/v2/theater_parent/v2/theater/recommend"
            }
        }
    }

    /**
     * Always asks for page 1 and replaces the list, which makes it the refresh and initial load;
     * paging for loadMoreRecommend is reset from here.
     */
    fun theaterRecommend() {
        rxHttpRequest {
            // Marks the screen empty and reports failure; recommendVideos and page are left as
            // they were.
            onError = {
                ErrorMessage(it.errorMessage)

                _emptyState.value = true

                _theaterLoadState.value = Pair(false, false)
            }

            // recommendVideos is cleared before the item list is checked, so an empty response
            // also leaves recommendVideos empty, while _recommendList is only reassigned when
            // items arrive.
            onRequest = {
                val recommendData =
                    TheaterRepository.getRecommendList(1, pageSize).await()

                val decryptedData = CryptoHelper.decrypt(recommendData.data, recommendData.nonce)

                val recommendBean = Gson().fromJson(
                    decryptedData,
                    RecommendVideoBigBean::class.java
                )

                recommendVideos.clear()

                val dataList = recommendBean.list

                _theaterLoadState.value = Pair(true, !recommendBean.is_end)

                if (!dataList.isNullOrEmpty()) {
                    // 清空播放地址
                    playUrlJob?.cancel()
                    // Same URL reset as in loadMoreRecommend, done only when the response has
                    // items.
                    playUrls.clear()
                    playUrlsLoaded.value = false  // 标记URL需要重新加载

                    // 记录新的过期时间
                    val earliestExpiry = recommendBean.earliest_expiry_time ?: 0L
                    VideoSourceUtils.logDebug("请求到了新数据:过期时间为 ${VideoSourceUtils.formatTime(earliestExpiry)}")

                    recommendVideos.addAll(dataList)
                    _recommendList.value = recommendVideos
                    // Page 1 is already in hand, so the next load-more asks for page 2.
                    page = 2
                } else {
                    _emptyState.value = true
                    // With no items the next load-more starts again from page 1.
                    page = 1
                }

                // 请求完成后才设置加载配置
                loadingType = 2

                loadingMessage = "加载中....."

                requestCode = "demo-theater/v2/theater_parent/v2/theater/recommend"
            }
        }
    }

    /**
     * Reports a pull-down refresh; category and subfeld names go in a map serialized into
     * ext_body, while tab_name may be null.
     */
    fun postPageRefresh(subfeldType: String?, tabName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The map is the receiver of with, so this inside the block is the map, not the
            // ViewModel, and Gson().toJson(this) serializes only these two entries.
            with(HashMap<String, String>()) {
                set("subfeld_name", "recommend")
                set("category_name", ConfigPresenter.categoryName)

                // Runs on Dispatchers.IO, so building and sending the payload stays off the main
                // thread.
                val json = EventReporter.createContent(
                    AppContext.application,
                    mapOf(
                        //点击刷新事件id
                        "event_id" to "32",

                        //点击刷新事件名
                        "event_name" to "page_refresh",

                        //排行
                        "rank" to "",

                        //入口
                        "entrance" to "",

                        //入口
                        "entrance" to "",

                        //刷新方式
                        "source" to "pull_down",

                        //点击tab的名称
                        "tab_name" to tabName,

                        //拓展字段
                        "ext_body" to Gson().toJson(this),
                    )
                )

                // The map from EventReporter.createContent is serialized to JSON once more before
                // being handed to logSender.
                logSender.isEnabled(Gson().toJson(json))
            }

        }
    }

    /**
     * Reports a play event from the recommend tab; vid_is_pay, eid_is_pay, unlock_type, k_money
     * and is_auto_unlock are fixed values, and only the ids, episode number, rank and speed vary.
     */
    fun postPlayDrama(vid: String, eid: String, sort: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = EventReporter.createContent(
                AppContext.application,
                mapOf(
                    //播放事件id
                    "event_id" to "7",

                    //播放事件名
                    "event_name" to "play_drama",

                    //推荐tab下的列表点进去的
                    "entrance" to "recommend",

                    //剧id
                    "vid" to vid,

                    //是否是付费剧
                    "vid_is_pay" to "1",

                    //剧集id
                    "eid" to eid,

                    // 第几集
                    "sort" to sort,

                    //当前集是否是付费集(当前传0)
                    "eid_is_pay" to "0",

                    //用户解锁方式(当前传free)
                    "unlock_type" to "free",

                    //花费多少币(当前传0)
                    "k_money" to "0",

                    //排行
                    "rank" to ConfigPresenter.rank,

                    //播放速度
                    "play_speed" to ConfigPresenter.kv.decodeFloat(
                        "PLAY_SPEED",
                        0f
                    ).toString(),

                    //是否自动解锁
                    "is_auto_unlock" to "1",
                )
            )

            // Same serialize-and-send step as the other events.
            logSender.isEnabled(Gson().toJson(json))
        }
    }

    /**
     * Reports entering the player from the recommend tab; rank is sent empty here, unlike
     * postPlayDrama, which reads ConfigPresenter.rank.
     */
    fun postEnterPlayer(vid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = EventReporter.createContent(
                AppContext.application,
                mapOf(
                    //进入播放页事件id
                    "event_id" to "6",

                    //进入播放页事件名
                    "event_name" to "enter_player",

                    //推荐tab下的列表点进去的
                    "entrance" to "recommend",

                    //剧id
                    "vid" to vid,

                    //是否是付费剧
                    "vid_is_pay" to "1",

                    //排行
                    "rank" to "",
                )
            )

            logSender.isEnabled(Gson().toJson(json))
        }
    }

    /**
     * Reports a share; eid may be null and is put into the map as given.
     */
    fun postDramaShare(vid: String, eid: String?, sort: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = EventReporter.createContent(
                AppContext.application,
                mapOf(
                    //分享事件id
                    "event_id" to "14",

                    //分享事件名
                    "event_name" to "drama_share",

                    //推荐tab下的列表点进去的
                    "entrance" to "recommend",

                    //剧id
                    "vid" to vid,

                    //是否是付费剧
                    "vid_is_pay" to "1",

                    //剧集id
                    "eid" to eid,

                    // 第几集
                    "sort" to sort,

                    //当前集是否是付费集(当前传0)
                    "eid_is_pay" to "0",
                )
            )

            logSender.isEnabled(Gson().toJson(json))
        }
    }

    /**
     * Reports a favorite; entrance in the payload is always "recommend", whatever entrance
     * argument is passed.
     */
    fun postDramaFavorite(entrance: String?, vid: String, eid: String?, sort: String, isSelected: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                val json = EventReporter.createContent(
                    AppContext.application,
                    mapOf(
                        //收藏事件id
                        "event_id" to "13",

                        //收藏事件名
                        "event_name" to "drama_favorite",

                        //推荐tab下的列表点进去的
                        "entrance" to "recommend",

                        //剧id
                        "vid" to vid,

                        //是否是付费剧
                        "vid_is_pay" to "1",

                        //剧集id
                        "eid" to eid,

                        // 第几集
                        "sort" to sort,

                        //当前集是否是付费集(当前传0)
                        "eid_is_pay" to "0",
                    )
                )

                logSender.isEnabled(Gson().toJson(json))
            }
        }
    }

    /**
     * Reports time spent on an episode; time and percent are passed through as strings, and
     * stopType travels inside the ext_body JSON rather than as a top-level field.
     */
    fun postStayDrama(
        vid: String,
        eid: String,
        sort: String,
        percent: String,
        stopType: String?,
        time: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // stopType may be null, so the map allows null values; this inside the block is this
            // map.
            with(HashMap<String, String?>()) {
                set("stop_type", stopType)

                val json = EventReporter.createContent(
                    AppContext.application,
                    mapOf(
                        //停留事件id
                        "event_id" to "8",

                        //停留事件名
                        "event_name" to "stay_drama",

                        //推荐tab下的列表点进去的
                        "entrance" to "recommend",

                        //剧id
                        "vid" to vid,

                        //是否是付费剧
                        "vid_is_pay" to "1",

                        //剧集id
                        "eid" to eid,

                        // 第几集
                        "sort" to sort,

                        //当前集是否是付费集(当前传0)
                        "eid_is_pay" to "0",

                        //用户解锁方式(当前传free)
                        "unlock_type" to "free",

                        //花费多少币(当前传0)
                        "k_money" to "0",

                        //驻留时间
                        "time" to time,

                        //进度
                        "percent" to percent,

                        //拓展字段
                        "ext_body" to Gson().toJson(this),
                    )
                )

                logSender.isEnabled(Gson().toJson(json))
            }
        }
    }

    /**
     * Sends task progress for the given type and count; the result is awaited but not used, and no
     * onError handler is set here.
     */
    fun postReport(type: Int, num: Int) {
        rxHttpRequest {
            onRequest = {
                VipCommonUtils.reportTaskProgress(type, num).await()
            }
        }
    }
}
