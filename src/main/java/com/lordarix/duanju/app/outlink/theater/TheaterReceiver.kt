/*
 * Fetches from the server the drama that an external link opened, keeps it as outLinkInfo and
 * publishes it as an OutLinkEvent. obtainTheaterData posts the request and maps the reply, or a
 * null body, into an info. It saves a valid info to preferences and emits it to a shared flow that
 * replays the latest event through asFlow. consume reports and clears the held info, then replays
 * the default info so that new collectors see no stale link. secondCheck compares a later info
 * against the held one, and firstDataUsefulLd keeps only the first outcome.
 */
package com.lordarix.duanju.app.outlink.theater

import androidx.lifecycle.MutableLiveData
import com.lordarix.duanju.app.outlink.OutLinkType
import com.lordarix.duanju.app.outlink.defaultInfo
import com.lib.common.ext.jsonHelper
import com.lib.common.util.SPUtils
import com.lordarix.duanju.log.ActionType
import ext.errorMessage
import ext.logXDebug
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import linkinfo.OutLinkEvent
import linkinfo.OutLinkInfo
import report.PageInfo
import tracker.EventTracker as Tracker
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * 通过服务端接口获取外链打开的短剧信息
 */
class TheaterReceiver {

    companion object {
        const val INVALID_ID = 0

        internal val BLACK_LIST = arrayOf("MiddleActivity", "SplashActivity", "HotSplashActivity")
    }

    var outLinkInfo: OutLinkInfo? = null
        private set

    /**
     * Replay of 1 with DROP_OLDEST means that tryEmit never fails and only the newest event is
     * kept.
     */
    private val dataFlow = MutableSharedFlow<OutLinkEvent<*>>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * Epoch milliseconds of the last successful fetch.
     */
    private var lastCheckTs: Long = 0

    /**
     * 第一次接口请求数据是否可用
     * noted：不是整个过程请求是否成功成功
     */
    val firstDataUsefulLd = MutableLiveData<Boolean>()

    /**
     * 上报日志
     */
    private fun reportLog(info: OutLinkInfo?) {
        info ?: return
        // Logs the open action only for a valid info whose count is zero or below.
        if (info.isValid() && info.count <= 0) {
            Tracker.reportAction(
                "theater_open_action",
                PageInfo.pageKey(""),
                ActionType.EVENT_TYPE_ACTION
            ) {
                add(info.setId, "set_id")
                add(info.theaterId, "theater_id")
                add("link_open", "source")
            }
        }
    }

    private fun updateFirstDataUsefulLd(useful: Boolean) {
        // Posts only the first outcome, and later calls leave the value unchanged.
        if (firstDataUsefulLd.value == null) {
            firstDataUsefulLd.postValue(useful)
        }
    }

    fun asFlow(): Flow<OutLinkEvent<*>> = dataFlow

    /**
     * 消费完数据后重置数据
     */
    fun consume() {
        reportLog(outLinkInfo)
        outLinkInfo = null
        // Clears the consumed event before the default event takes its place in the replay slot.
        dataFlow.resetReplayCache()
        dataFlow.tryEmit(OutLinkEvent(defaultInfo, OutLinkType.PLAY_PAGE))
    }

    /**
     * 请求服务端接口获取短剧信息
     */
    suspend fun obtainTheaterData() {
        // Network and parse failures are caught here and handled below instead of propagating.
        val result = runCatching {
            RxHttp.postForm("v1/ref_theater").toAwaitResponse<TheaterReceiveData?>().await()
        }

        if (result.isSuccess) {
            val data = result.getOrNull()
            logXDebug("obtain theaterId success: $data", "theaterReceive")
            // A null body maps to defaultInfo, so outLinkInfo is non-null after any successful
            // call.
            val info = data?.let {
                OutLinkInfo(
                    it.theater_parent_id,
                    it.set_id,
                    1,
                    0,
                    it.schema ?: "",
                )
            } ?: defaultInfo
            outLinkInfo = info
            // Kept for the play page, which tells by it that the link opened its drama.
            if (info.isValid()) SPUtils.put("link_open_info", jsonHelper.toJson(info), false)
            updateFirstDataUsefulLd(info.isValid())
            lastCheckTs = System.currentTimeMillis()
            // Emits even when the info is invalid, so collectors always learn that the request
            // finished.
            dataFlow.tryEmit(OutLinkEvent(outLinkInfo, OutLinkType.PLAY_PAGE))
        }

        result.exceptionOrNull()?.let {
            logXDebug("obtain theaterId failed: ${it.errorMessage()}", "theaterReceive")
            updateFirstDataUsefulLd(false)
        }
    }

    fun secondCheck(checkInfo: OutLinkInfo): Boolean {
        val info = outLinkInfo
        // Gives false when nothing is held or when either info is invalid.
        if (info == null || !info.isValid() || !checkInfo.isValid()) {
            return false // 直接不合规
        }
        // 如果短剧id 匹配
        if (checkInfo.setId == info.setId) {
            return true
        }

        // Falls back to the theater id. For example, setIds 5 and 7 with theaterId 3 on both still
        // return true.
        return checkInfo.theaterId == info.theaterId
    }
}
