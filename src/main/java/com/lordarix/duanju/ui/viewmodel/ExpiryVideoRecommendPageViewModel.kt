/*
 * Keeps a list of recommended videos and refreshes their expiring anti-hotlink play URLs. A loop
 * that runs once a minute calls checkExpiry. It looks at items within 20 positions of the current
 * one and, when a refresh is due, calls fetchPlayUrl. That fetch writes the new URLs back into
 * recommendVideos, caches them in playUrls and sets playUrlsLoaded. replacePlayList then applies
 * the cached URLs to a player list. The host must set getCurPosition, because its default of -1
 * disables every check.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import com.lib.common.ext.toJson
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.PlayUrlBean
import com.lordarix.duanju.data.response.RecommendVideoBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 专门用于视频推荐的viewmodel
 */
open class ExpiryVideoRecommendPageViewModel  : VideoViewModel() {
    val recommendVideos = arrayListOf<RecommendVideoBean>()
    /**
     * A negative result makes checkExpiry and collectExpiringTheaterIds skip the window scan.
     */
    var getCurPosition: () -> Int = { -1 }

    init {
        // The loop lasts until viewModelScope is cancelled and passes needLoading as false, so the
        // six-minute threshold applies.
        viewModelScope.launch {
            //每分钟检查一下
            delay(60_000L)
            while (true) {
                if (recommendVideos.size > 0) {
                    checkExpiry(false)
                }
                delay(60_000L)
            }
        }
    }


    fun checkExpiry(needLoading: Boolean) {
        var expiryTime = 0L
        val curPosition = getCurPosition.invoke()
        if (curPosition >= 0 && recommendVideos.isNotEmpty()) {
            val list = recommendVideos
            // The window is clamped to the list: with curPosition 5 and 100 items it covers
            // indices 0..25, and with curPosition 90 it covers 70..99.
            val minTime: Int = if (curPosition - 20 >= 0) curPosition - 20 else 0
            val maxTime: Int = if (curPosition + 20 < list.size) curPosition + 20 else list.size - 1
            // Null or zero expiry times are dropped, so expiryTime stays 0 and nothing is fetched
            // when no item has a usable time.
            expiryTime = list.filterIndexed { index, _ -> index in minTime..maxTime } //过滤出范围里Item
                .map { it.video_expiry_time ?: 0L } //提取出过期时间
                .filter { it > 0 } //忽略有问题的时间
                .minOrNull() ?: 0
        }
        val serverTime = ServerTimePresent.currentTime()
        var expiryRest = expiryTime - serverTime
        VideoSourceUtils.logDebug("推荐：服务器时间:${VideoSourceUtils.formatTime(serverTime)}")
        VideoSourceUtils.logDebug("推荐：检查防盗链的过期时间:${VideoSourceUtils.formatTime(expiryTime)}")
        VideoSourceUtils.logDebug("推荐：检查防盗链的剩余过期时间:${expiryRest}")
        // With needLoading set, any known expiry forces a fetch. Otherwise a fetch happens only
        // when under 360000 ms remain, which includes links that have already expired and have a
        // negative expiryRest.
        if (expiryTime != 0L) {
            if (needLoading) {
                fetchPlayUrl()
            } else {
                //需要检查剩余时间，最后6分钟
                if (expiryRest >= 360000L) {
                    return
                } else {
                    fetchPlayUrl()
                }
            }
        }
    }

    var playUrlJob: Job? = null
    val playUrls = arrayListOf<PlayUrlBean>()
    val playUrlsLoaded = MutableLiveData(false)

    fun fetchPlayUrl() {
        // A fetch that is still running blocks a new one, so the timer and manual calls never
        // overlap.
        if (playUrlJob != null && playUrlJob!!.isActive) {
            return
        }
        playUrlJob = viewModelScope.launch {
            try {
                val ids = collectExpiringTheaterIds(this@ExpiryVideoRecommendPageViewModel)
                val playUrlBean = TheaterRepository.fetchPlayUrls(0, ids, 1).await()
                var sameries = playUrlBean.list
                if (sameries.isNullOrEmpty()) {
                    return@launch
                }
                //不是所有视频都有链接，重新组装一下链接替换回去
                recommendVideos.forEach {
                    val found =
                        sameries.find { data -> it.theater_id == data.theater_parent_id && it.parent_id == data.theater_id && it.num == data.theater_num }
                    if (found != null) {
                        it.video_url = found.video_url ?: it.video_url
                    }
                }
                playUrls.clear()
                playUrls.addAll(sameries)
                playUrlsLoaded.value = true
                val currentTime = playUrlBean.earliest_expiry_time ?: 0
                VideoSourceUtils.logDebug("推荐：刷新防盗链成功 请求数量为${ids.size} 返回${sameries.size}:到期时间为 ${VideoSourceUtils.formatTime(currentTime)}")
                // A short result is only logged, and the partial URLs are still kept.
                if (sameries.size < ids.size) {
                    Throwable("推荐：防盗链刷新结果异常，请求数量为${ids.size} 返回${sameries.size},ids:${ids.toJson()}").printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 返回是否成功替换列表，用于判断是否需要等待
     */
    fun replacePlayList(list: ArrayList<PlayItem>): Boolean {
        // On success the cached URLs are consumed and the flag is reset, so the next replacement
        // needs a new fetch.
        val result = VideoSourceUtils.replaceSourcePlayUrls(list,playUrls, 1)
        if (result) {
            playUrls.clear()
            playUrlsLoaded.value = false
        }
        VideoSourceUtils.logDebug("推荐：替换播放列表的链接：$result")
        return result
    }

    companion object {
        /**
         * 过滤出范围里的url已过期或者即将过期的theaterId
         */
        @JvmStatic
        fun collectExpiringTheaterIds(page: ExpiryVideoRecommendPageViewModel):List<Int>{
            var list= emptyList<Int>()
            val curPosition = page.getCurPosition.invoke()
            if (curPosition >= 0 && page.recommendVideos.isNotEmpty()) {
                val list1 = page.recommendVideos
                val minTime: Int = if (curPosition - 20 >= 0) curPosition - 20 else 0
                val maxTime: Int = if (curPosition + 20 < list1.size) curPosition + 20 else list1.size - 1
                val nowTime = ServerTimePresent.currentTime()
                val minTimeMillis = 360000L
                list = list1.filterIndexed { index, _ -> index in minTime..maxTime } //过滤出缓冲范围里Item
                    .filter {
                        val expiryTime = it.video_expiry_time ?: 0
                        // Items qualify when their expiry is at most six minutes away or already
                        // past, and toSet removes duplicate ids while keeping first-seen order.
                        expiryTime != 0L && (expiryTime - nowTime) <= minTimeMillis
                    }
                    .map { data -> data.theater_id } //提取出目标值
                    .toSet()
                    .toList()
            }
            return list
        }
    }
}
