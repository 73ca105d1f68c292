/*
 * Decides how to offer the last watched drama: a direct jump or a bottom view. The play page sets
 * a flag with onPlayPage and offPlayPage, and saveBackgroundTimestamp stores the background time
 * in milliseconds. The listener in init refreshes `now` in seconds whenever the app returns to the
 * foreground. checkLastPlayInfo reads the stored watch record, the flag and the timestamp, then
 * passes the result to its callback. After a jump it calls consume, so the same timestamp cannot
 * trigger another jump.
 */
package com.lordarix.duanju.app.player.lastplay

import android.app.Activity
import android.util.Log

import app.util.CommonUtils

import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.presenter.VideoWatchPresent

import core.ActivityStack

object LastPlayHelper {

    /**
     * 是否在播放页
     */
    private const val KEY_LAST_PLAY = "last_play_check_key"

    /**
     * 进入后台的时间戳
     */
    private const val KEY_BACKGROUND_TS = "last_play_background_key"

    /**
     * Seconds, not milliseconds; it is set when the object loads and reset on each foreground
     * event.
     */
    private var now = System.currentTimeMillis() / 1000

    private val lastPlayEffectiveTime by lazy(LazyThreadSafetyMode.NONE) {
        0L
    }

    private var goBackground = false

    init {
        ActivityStack.addAppVisibilityListener(object : ActivityStack.AppVisibilityListener {
            // 进入后台时只做标记
            override fun onBackground(activity: Activity, timestamp: Long) {
                goBackground = true
            }

            override fun onForeground(activity: Activity, timestamp: Long) {
                now = System.currentTimeMillis() / 1000
            }
        })
    }

    private fun obtainLastPlayInfoInternal(): LastPlayInfo? {
        val info =
            SPUtils.get("", "record_watch_info").let {
                return@let if (it.isBlank()) null else it
            }?.let {
                CommonUtils.fromJson(it, VideoWatchPresent.WatchDramaInfo::class.java) as? VideoWatchPresent.WatchDramaInfo
            }
        return info?.toLastPlay()
    }

    fun checkLastPlayInfo(
        block: (Pair<String, LastPlayInfo?>) -> Unit
    ) {
        Log.d("asafwqfwq","进来了")
        // 是否在播放页
        val notificationPlayOff = SPUtils.get(false, KEY_LAST_PLAY)
        Log.d("asafwqfwq","进来了2")
        // With no usable record, the block is never invoked.
        val info = obtainLastPlayInfoInternal() ?: return
        Log.d("asafwqfwqaaa",SPUtils.get(0L, KEY_BACKGROUND_TS).toString())
        Log.d("asafwqfwqbbb",(SPUtils.get(0L, KEY_BACKGROUND_TS)/1000).toString())
        val bLastPlayCheckPass =
            (SPUtils.get(0L, KEY_BACKGROUND_TS)/1000).let {
                if (it == 0L) return
                // A jump needs the play-page flag set and elapsed seconds within
                // lastPlayEffectiveTime. With that limit at 0, a timestamp saved 5 seconds ago
                // fails the check.
                now - it <= lastPlayEffectiveTime && notificationPlayOff
            }
        var target: String
        if (bLastPlayCheckPass) {
            Log.d("asafwqfwq","清空3")
            // Resetting the timestamp makes the next check return early at the zero test.
            consume()
            target = "jump"
        } else if (lastPlayEffectiveTime > 0 && !notificationPlayOff) {
            target = "bottom_view"
        } else {
            Log.d("asafwqfwq","清空4")
            target = "bottom_view"
        }

        block.invoke(Pair(target, info))
    }

    fun consume() {
        Log.d("asafwqfwq","清空")
        SPUtils.put(KEY_BACKGROUND_TS, 0L, false)
    }

    fun obtainLastPlayInfo(): LastPlayInfo? {
        return obtainLastPlayInfoInternal()
    }

    /** 离开播放页 */
    fun offPlayPage() {
        SPUtils.put(KEY_LAST_PLAY, false, false)
    }

    /** 进入播放页 */
    fun onPlayPage() {
        SPUtils.put(KEY_LAST_PLAY, true, false)
    }

    /** 保存进入后台的时间 */
    fun saveBackgroundTimestamp(){
        val curTime = System.currentTimeMillis()
        SPUtils.put(KEY_BACKGROUND_TS, curTime, false)
        Log.d("asafwqfwq",curTime.toString())
    }

}
