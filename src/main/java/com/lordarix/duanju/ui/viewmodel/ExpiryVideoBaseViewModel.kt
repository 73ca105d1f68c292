/*
 * Keeps a theater detail's video addresses fresh before their expiry time passes. A loop started
 * in init wakes every 60 seconds and calls checkExpiry, which compares earliest_expiry_time with
 * the server time and calls fetchPlayUrl when little time remains. fetchPlayUrl fetches new
 * addresses, writes them into each matching episode of theaterDetail, stores them in playUrls and
 * raises urlsUpdated. replacePlayUrls then applies playUrls to a player source list and clears
 * them once that succeeds.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.PlayUrlBean
import com.lordarix.duanju.data.response.TheaterDetailBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.VipCommonUtils
import app.ads.PlayItem
import app.ads.VideoSourceUtils

open class ExpiryVideoBaseViewModel : BaseViewModel() {
    var fetchJob: Job? = null
    val playUrls = arrayListOf<PlayUrlBean>()
    val urlsUpdated: MutableLiveData<Boolean> = MutableLiveData(false)

    val theaterDetail: MutableLiveData<TheaterDetailBean> = MutableLiveData()

    /**
     * The loop runs for the life of viewModelScope and does nothing until theaterDetail holds a
     * value.
     */
    init {
        viewModelScope.launch {
            while (true) {
                VipCommonUtils.delayCoroutine(60 * 1000)
                if (theaterDetail.value != null) {
                    checkExpiry(false)
                }
            }

        }
    }

    /**
     * forceTest skips the remaining-time threshold but still returns early when the expiry time is
     * zero.
     */
    fun checkExpiry(forceTest: Boolean) {
        val detailBean = theaterDetail.value ?: return
        val secExpiryUrl = detailBean.earliest_expiry_time ?: 0
        val serverTime = ServerTimePresent.serverTime()

        val versionRemainTime = secExpiryUrl - ServerTimePresent.serverTime()

        VideoSourceUtils.logDebug("播放详情：服务器时间:${VideoSourceUtils.formatTime(serverTime)}")
        VideoSourceUtils.logDebug("播放详情：检查防盗链过期时间:${VideoSourceUtils.formatTime(secExpiryUrl)}")
        VideoSourceUtils.logDebug("播放详情：检查防盗链剩余过期时间:${String.format("%.2f", versionRemainTime / 1000f)}秒")
        if (secExpiryUrl == 0L) {
            //可能未取到
            return
        }
        if (forceTest) {
            fetchPlayUrl()
        } else {
            // The threshold is 100 * 60 * 60 = 360,000, in the same units as the difference, which
            // the debug log divides by 1000 to show seconds.
            if (versionRemainTime < 10_0 * 60 * 60) {
                fetchPlayUrl()
            }
        }
    }

    /*剧集*/
    fun fetchPlayUrl() {
        // At most one fetch runs at a time; calls made while the previous job is active are
        // dropped rather than queued.
        if (fetchJob != null && fetchJob!!.isActive) {
            return
        }

        fetchJob = viewModelScope.launch {
            val detailBean = theaterDetail.value ?: return@launch

            try {
                var httpResult = TheaterRepository.fetchPlayUrls(
                    detailBean.id, null, 2
                ).await()
                val records = httpResult.list
                if (records.isNullOrEmpty()) {
                    if (VideoSourceUtils.isH265Supported()) {

                    } else {

                    }
                    return@launch
                }
                //更新数据到集合
                for (theaterBean in detailBean.theaters) {
                    // An episode matches a record only when parent id, episode id and episode
                    // number all agree, and the first match wins. Episodes with no match, or whose
                    // match has a null video_url, keep their old address.
                    var mRecord: PlayUrlBean? = null
                    for (record in records) {
                        if (detailBean.id == record.theater_parent_id
                            && theaterBean.id == record.theater_id
                            && theaterBean.num == record.theater_num
                        ) {
                            mRecord = record
                            break
                        }
                    }
                    mRecord?.let {
                        //用新地址顶替旧地址
                        theaterBean.son_video_url = mRecord.video_url ?: theaterBean.son_video_url
                    }
                }
                this@ExpiryVideoBaseViewModel.playUrls.clear()
                this@ExpiryVideoBaseViewModel.playUrls.addAll(records)
                urlsUpdated.value = true

                // The new expiry time may be null, which becomes 0 and makes later checkExpiry
                // calls return early.
                detailBean.earliest_expiry_time = httpResult.earliest_expiry_time
                val secExpiryUrl = detailBean.earliest_expiry_time ?: 0
                VideoSourceUtils.logDebug("播放详情：刷新防盗链行为完成，数量：${records.size} 过期时间: ${
                    secExpiryUrl.let {
                        VideoSourceUtils.formatTime(
                            it
                        )
                    }
                }")
            } catch (e: Exception) {
                // Any exception from the request or the update is printed and otherwise swallowed,
                // so the job simply ends.
                e.printStackTrace()
            }
        }
    }


    /*剧集*/
    fun replacePlayUrls(sources: ArrayList<PlayItem>): Boolean {
        // playUrls are emptied and urlsUpdated reset only on success, so a failed replace keeps
        // the fetched addresses for another attempt.
        val replaceSuccess = VideoSourceUtils.replaceSourcePlayUrls(sources, playUrls, 0)
        if (replaceSuccess) {
            playUrls.clear()
            urlsUpdated.value = false
        }
        VideoSourceUtils.logDebug("播放详情：替换列表中的播放地址:${replaceSuccess}")
        return replaceSuccess

    }

}
