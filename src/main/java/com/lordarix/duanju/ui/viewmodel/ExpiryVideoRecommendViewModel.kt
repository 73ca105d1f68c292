/*
 * Keeps the play URLs of a recommend list fresh before they expire. A coroutine started in init
 * checks once a minute while recommendLiveData holds a value. checkExpiry calls fetchPlayUrl when
 * forced or when under six minutes remain. fetchPlayUrl writes new URLs into the recommend items
 * and keeps them in videoList with their earliest expiry. replacePlayList then applies videoList
 * to a play list and empties it, while a zero expireTime makes checkExpiry do nothing.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import com.lib.common.ext.toDisplayString
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.PlayUrlBean
import com.lordarix.duanju.data.response.RecommendVideoBigBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class ExpiryVideoRecommendViewModel : VideoViewModel() {

    /**
     * Picks which list of the recommend bean fetchPlayUrl reads; subclasses change the default
     * through defaultRecommendType.
     */
    var recommendType = defaultRecommendType()

    private var fetchJob: Job? = null

    val videoList = ArrayList<PlayUrlBean>()
    val hasVideoListLiveData = MutableLiveData<Boolean>(false)
    val recommendLiveData = MutableLiveData<RecommendVideoBigBean>()
    /**
     * Earliest expiry of the fetched URLs, compared against server time; zero means nothing to
     * refresh.
     */
    protected var expireTime = 0L

    protected open fun defaultRecommendType() = RecommendEnum.CONLLECTIONDETAILS

    fun checkExpiry(fetchOld: Boolean) {

        val expireTime = this.expireTime
        val serverTime = ServerTimePresent.getServerTime()
        val remainTime = expireTime - ServerTimePresent.getServerTime()

        VideoSourceUtils.logDebug("榜单合集：当前服务器时间:${VideoSourceUtils.formatTime(serverTime)}")
        VideoSourceUtils.logDebug("榜单合集：检查防盗链的过期时间:${VideoSourceUtils.formatTime(expireTime)}")
        VideoSourceUtils.logDebug("榜单合集：检查防盗链的剩余过期时间:${remainTime}")
        // Zero after reset or when the response had no expiry, so no refresh is started.
        if (expireTime == 0L) {
            return
        }

        // With remainTime 300000 (five minutes) the next branch fetches; with 420000 it waits for
        // a later tick.
        if (fetchOld) {

            fetchPlayUrl()
        } else if (remainTime < 6 * 60 * 1000L) {

            // refresh the play urls when less than six minutes remain before they expire
            fetchPlayUrl()
        }
    }

    init {
        // check the play url expiry once a minute
        viewModelScope.launch {
            // The first check waits a full minute after creation.
            delay(60000L)
            while (true) {
                if (this@ExpiryVideoRecommendViewModel.recommendLiveData.value != null) {
                    this@ExpiryVideoRecommendViewModel.checkExpiry(false)
                }
                delay(60000L)
            }
        }
    }

    /**
     * Zeroing expireTime stops the periodic checks from fetching until expireTime is set again.
     */
    fun reset() {
        this.expireTime = 0L
        this.fetchJob?.cancel()
        this.videoList.clear()
        this.hasVideoListLiveData.value = false
    }

    private fun fetchPlayUrl() {
        // Overlapping refreshes are skipped, so repeated checks start only one request.
        if (fetchJob?.isActive == true) {
            return
        }

        fetchJob = viewModelScope.launch {
            try {
                val bigBean = recommendLiveData.value ?: return@launch
                val idList = ArrayList<Int>()

                val list = when (recommendType) {
                    RecommendEnum.HOTVIDEO -> bigBean.feed_list
                    RecommendEnum.CONLLECTIONDETAILS -> bigBean.list
                    else -> bigBean.list
                }

                list?.forEach {
                    idList.add(it.theater_id)
                }

                // Removes repeated theater ids in first-seen order, so ids 5, 5, 7 are sent as 5,
                // 7.
                val newList = idList.toSet().toList()

                if (newList.isEmpty()) {
                    return@launch
                }

                val bean = TheaterRepository.getPlayUrlList(0, newList, 1).await()
                val newVideoList = bean.list

                if (newVideoList.isNullOrEmpty()) {
                    return@launch
                }

                // An item matches when its theater_id is the result's parent, its parent_id is the
                // result's theater_id and its episode numbers agree.
                list?.forEach {
                    val newVideo = newVideoList.firstOrNull { newVideoItem ->
                        it.theater_id == newVideoItem.theater_parent_id && it.parent_id == newVideoItem.theater_id && it.num == newVideoItem.theater_num
                    }

                    if (newVideo != null) {
                        // A null URL in the result keeps the item's current URL.
                        it.video_url = newVideo.video_url ?: it.video_url
                    }
                }

                videoList.clear()
                videoList.addAll(newVideoList)
                hasVideoListLiveData.value = true

                expireTime = bean.earliest_expiry_time ?: 0L

                VideoSourceUtils.logDebug("榜单合集：刷新防盗链成功 请求数量为${newList.size} 返回${newVideoList.size}:到期时间为 ${VideoSourceUtils.formatTime(expireTime)}")

                // Fewer results than requested ids is only logged with a stack trace; the partial
                // list is still kept.
                if (newVideoList.size < newList.size) {
                    Throwable("榜单合集：防盗链刷新结果异常，请求数量为${newList.size} 返回${newVideoList.size},ids:${newList.toDisplayString()}").printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun replacePlayList(playList: ArrayList<PlayItem>): Boolean {
        val replaced = VideoSourceUtils.replaceSourcePlayUrls(
            playList,
            videoList,
            1
        )

        // Fresh URLs are used once: after a successful replacement the list and its flag are
        // cleared.
        if (replaced) {

            videoList.clear()

            hasVideoListLiveData.value = false
        }

        VideoSourceUtils.logDebug("榜单合集：替换播放列表的链接：$replaced")
        return replaced
    }

    enum class RecommendEnum {

        HOTVIDEO,

        CONLLECTIONDETAILS,

    }

}
