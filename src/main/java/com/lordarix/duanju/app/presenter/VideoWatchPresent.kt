package com.lordarix.duanju.app.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.widgetprovider.WidgetManager
import com.lordarix.duanju.log.ActionType
import com.tencent.mmkv.MMKV
import tracker.EventTracker

/**
 * Local watch records: the last episode watched ([WatchDramaInfo], read back by the
 * continue-watching bar and the history widget under "record_watch_info") and, per drama, how long it was watched and
 * whether the user already rated it ([WatchRecord], for the rating prompt).
 */
object VideoWatchPresent {

    /** The last watched episode: drama [vid], episode id [dramaId] and number [dramaNum], progress in seconds. */
    class WatchDramaInfo(
        val vid: Int = 0,
        val dramaId: Int = 0,
        val duration: Int = 0,
        val videoName: String = "",
        val img: String = "",
        val dramaNum: Int = 0,
        val totalNum: Int = 0,
        val isComplete: Boolean = false,
    )

    /** Watch state of one drama: seconds watched (the furthest point of each episode, summed) and 1 once rated. */
    class WatchRecord(val theaterId: Int) {
        var watchSeconds: Int = 0
        var markState: Int = 0
        val episodeSeconds: HashMap<Int, Int> = HashMap()
    }

    private const val KEY_LAST = "record_watch_info"
    private const val KEY_RECORDS = "watch_records"
    private val gson = Gson()
    private val kv: MMKV by lazy { MMKV.mmkvWithID("video_watch") }
    private var records: HashMap<Int, WatchRecord>? = null

    /** The records by drama id (live objects: changes to them are kept by the next save). */
    fun watchRecords(): MutableMap<Int, WatchRecord> {
        records?.let { return it }
        val json = kv.decodeString(KEY_RECORDS, "") ?: ""
        val loaded: HashMap<Int, WatchRecord> = if (json.isEmpty()) HashMap() else try {
            gson.fromJson(json, object : TypeToken<HashMap<Int, WatchRecord>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }
        records = loaded
        return loaded
    }

    private fun saveRecords() {
        kv.encode(KEY_RECORDS, gson.toJson(watchRecords()))
    }

    /** Seconds watched of a drama, 0 when never watched. */
    fun getWatchDuration(theaterId: Int): Int = watchRecords()[theaterId]?.watchSeconds ?: 0

    /** The user rated the drama: the rating prompt is not shown for it again. */
    fun onCommented(theaterId: Int) {
        val record = watchRecords().getOrPut(theaterId) { WatchRecord(theaterId) }
        record.markState = 1
        saveRecords()
    }

    /**
     * Progress of an episode (seconds reached): stored as the last watched episode and counted
     * into the drama's watch time.
     */
    fun saveWatchRecord(
        theaterId: Int,
        episodeId: Int,
        duration: Int,
        videoTitle: String?,
        videoCover: String?,
        videoNum: Int,
        videoTotal: Int,
        isComplete: Boolean,
    ) {
        val info = WatchDramaInfo(theaterId, episodeId, duration, videoTitle ?: "", videoCover ?: "", videoNum, videoTotal, isComplete)
        SPUtils.put(gson.toJson(info), KEY_LAST)
        WidgetManager.sendHistoryWidgetUpdate()
        val record = watchRecords().getOrPut(theaterId) { WatchRecord(theaterId) }
        val before = record.episodeSeconds[episodeId] ?: 0
        if (duration > before) {
            record.episodeSeconds[episodeId] = duration
            record.watchSeconds += duration - before
        }
        saveRecords()
    }

    /** An episode starts playing: the start is reported with where the play page was opened from ([ext]). */
    fun startPlay(theaterId: Int, num: Int, checkPoint: Int, ab: Int, ext: Map<String, String>, isNewTheater: Boolean) {
        EventTracker.report("theater_play_start", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
            put(theaterId, "theater_id")
            put(num, "theater_num")
            put(checkPoint, "checkpoint")
            put(ab, "ab")
            put(if (isNewTheater) 1 else 0, "is_new")
            for ((key, value) in ext) put(value, key)
        }
    }

    /** An episode stops playing: a finished one is reported. */
    fun recordCompletion(parentId: Int, num: Int, ab: Int, isComplete: Boolean) {
        if (!isComplete) return
        EventTracker.report("theater_play_complete", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
            put(parentId, "theater_id")
            put(num, "theater_num")
            put(ab, "ab")
        }
    }

    /** Reports how long the drama was watched (when its rating prompt comes up). */
    fun reportWatch(theaterId: Int) {
        EventTracker.report("theater_watch_duration", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
            put(theaterId, "theater_id")
            put(getWatchDuration(theaterId), "duration")
        }
    }
}
