/*
 * FloatGoldJobPresent is a singleton that times watching for two jobs, a new-user job and a kb
 * daily job, and reports the new-user job once its time is reached. At startup it launches a loop
 * that ticks about every 200 ms. While at least one JobRecord in tasks is done, each WORKING timer
 * gains 200 ms until it reaches its maximum and turns FINISH. When no record is done, both times
 * are saved to SPUtils in whole seconds. refresh() reads the current User to set each maximum,
 * restore stored time and pick each state, so timers only advance after it has set them WORKING.
 */
package com.lordarix.duanju.app.presenter

import android.util.Log
import androidx.lifecycle.MutableLiveData
import api.fetchSignEscalation
import com.lib.base_module.User
import com.lib.common.ext.toJson
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.LogSwitch
import com.lordarix.duanju.data.response.SignReportBean
import com.lordarix.duanju.http.autoCatchMainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.LogRecorder
import rxhttp.wrapper.exception.ParseException

// 金币计时
object FloatGoldJobPresent {
    private const val TAG = "FloatGoldJobPresent"
    private const val KEY_NEW_USER_TIME = "record_new_user_watch_time"
    private const val KEY_KB_DAILY_TIME = "record_kb_daily_watch_time"

    /**
     * True after any tick in which a task was done; it lets the loop log once when counting starts
     * and save times once when counting stops.
     */
    var wasWatching = false
    /**
     * Guards against a second report while one is in flight, since the loop calls reportNewUserJob
     * on every tick while the new-user job is FINISH.
     */
    var reportingNewUser = false
    val jobScope = autoCatchMainScope
    /**
     * The loop counts only while this list holds a record with done set; stop() empties it.
     */
    val tasks = arrayListOf<JobRecord>()
    enum class JobState {
        NOTHING, WORKING, FINISH
    }

    class JobRecord {
        var done = false
        var pending = false
        var label = ""
    }
    // 新用户是否完成、不再计时
    var newUserState = MutableLiveData<JobState>()
    val newUserWatchTime = MutableLiveData<Int>()
    val newUserMaxProgress = MutableLiveData<Int>()
    // kb计时
    val kbDailyWatchTime = MutableLiveData<Int>()
    val kbDailyMaxProgress = MutableLiveData<Int>()
    var kbDailyState = MutableLiveData<JobState>()


    /**
     * Every LiveData gets a non-null starting value so the !! reads in the loop and in refresh()
     * cannot throw before refresh() has run.
     */
    init {
        newUserState.value = JobState.NOTHING
        newUserMaxProgress.value = 0
        newUserWatchTime.value = 0
        kbDailyState.value = JobState.NOTHING
        kbDailyMaxProgress.value = 0
        kbDailyWatchTime.value = 0
        log("计时工作初始化")
        jobScope.launch {
            delay(200)
            while (true) {
                if (allTasksDone()) {
                    if (!wasWatching) { // 首次触发
                        log("新手开始计时${newUserWatchTime.value} 工作状态${newUserState.value} ")
                        log("kb日常计时${kbDailyWatchTime.value} 工作状态${kbDailyState.value} ")
                    }
                    // 新手计时工作
                    if (newUserState.value == JobState.WORKING) {
                        // Example: with a max of 30000 and a time of 29800, one tick adds 200 to
                        // reach 30000, and the next tick sees it is at least the max, clamps it
                        // and sets FINISH.
                        if (newUserWatchTime.value!! >= newUserMaxProgress.value!!) {
                            newUserWatchTime.value = newUserMaxProgress.value
                            newUserState.value = JobState.FINISH
                            log("新手当前进度被设置为完成")
                        } else {
                            // 计时 200ms
                            newUserWatchTime.value = newUserWatchTime.value!! + 200
                            log("新手当前进度${newUserWatchTime.value}")
                        }
                    }
                    // kb计时工作
                    if (kbDailyState.value == JobState.WORKING) {
                        if (kbDailyWatchTime.value!! >= kbDailyMaxProgress.value!!) {
                            kbDailyWatchTime.value = kbDailyMaxProgress.value
                            kbDailyState.value = JobState.FINISH
                            log("kb日常任务当前进度被设置为完成")
                        } else {
                            // 计时 200ms
                            kbDailyWatchTime.value = kbDailyWatchTime.value!! + 200
                            log("Kb日常当前进度${kbDailyWatchTime.value.toString()}")
                        }
                    }

                    // 新手任务完成的时候，提交记录
                    if (newUserState.value == JobState.FINISH) {
                        reportNewUserJob()
                    }
                    // 已进行首次看视频
                    wasWatching = true
                } else {
                    // Integer division keeps whole seconds, so 12600 ms is stored as 12, and up to
                    // 999 ms is lost each time counting stops.
                    if (wasWatching) { // 即将停播放，更新观看时长
                        SPUtils.put(
                            KEY_NEW_USER_TIME,
                            (newUserWatchTime.value!! / 1000), async = false
                        )
                        SPUtils.put(
                            KEY_KB_DAILY_TIME,
                            (kbDailyWatchTime.value!! / 1000), async = false
                        )
                    }
                    wasWatching = false
                }
                delay(200)
            }
        }
    }

    // 日志开关打开时输出到 Logcat，否则交给日志记录器
    private fun log(msg: String?) {
        if (LogSwitch.logEnable.value) {
            Log.e(TAG, msg ?: "")
        } else {
            LogRecorder.record(msg, TAG)
        }
    }

    @JvmStatic
    fun refresh() {
        // If there is no current user, no state changes.
        User.get()?.also { user ->
            // 新手任务状态
            if (user.isFinishNewUserJob) { // 新手任务做完了哇塞
                log("新手用户已经完成")
                newUserState.value = JobState.NOTHING
                clearNewUserTimer()
            } else {
                // 新手最大进度
                newUserMaxProgress.value = user.newUserMaxProgress * 1000 // 置换为毫秒
                log("新手用户最大进度${newUserMaxProgress.value}")
                if (newUserMaxProgress.value == 0) {
                    newUserState.value = JobState.NOTHING
                    clearNewUserTimer()
                } else {
                    // 读取当前已经观战时间
                    if (newUserWatchTime.value == 0) {
                        newUserWatchTime.value =
                            SPUtils.get(0, KEY_NEW_USER_TIME) * 1000 // 读取本地存储时间，转换为毫秒
                    }
                    // 开始计时
                    log("新手用户目前进度${newUserWatchTime.value}")
                    // Example: a max of 60 seconds becomes 60000 ms, and a stored 45 becomes
                    // 45000, which is less, so the job goes WORKING.
                    if (newUserWatchTime.value!! < newUserMaxProgress.value!!) {
                        newUserState.value = JobState.WORKING
                    } else {
                        newUserState.value = JobState.FINISH
                        clearNewUserTimer()
                        // The max is already reached, so the report is sent now instead of waiting
                        // for a tick.
                        reportNewUserJob()
                    }
                }
            }

            if (user.isFinishKbDailyJob) { // kb日常任务做完了哇塞
                log("kb日常任务已经完成")
                kbDailyState.value = JobState.NOTHING
                clearKbTimer()
            } else {
                // kb日常任务最大进度
                kbDailyMaxProgress.value = user.kbDailyMaxProgress * 1000 // 置换为毫秒
                log("kb日常任务最大进度${kbDailyMaxProgress.value}")
                if (kbDailyMaxProgress.value == 0) {
                    kbDailyState.value = JobState.NOTHING
                    clearKbTimer()
                } else {
                    // 读取当前已经观战时间
                    if (kbDailyWatchTime.value == 0) {
                        kbDailyWatchTime.value =
                            SPUtils.get(0, KEY_KB_DAILY_TIME) * 1000 // 读取本地存储时间，转换为毫秒
                    }
                    // 开始计时
                    log("kb日常目前进度${kbDailyWatchTime.value}")
                    if (kbDailyWatchTime.value!! < kbDailyMaxProgress.value!!) {
                        kbDailyState.value = JobState.WORKING
                    } else {
                        kbDailyState.value = JobState.FINISH
                        // Unlike the new-user job, the kb job has no report here; it stays FINISH
                        // and the loop no longer changes it.
                        clearKbTimer()
                    }
                }
            }
        }
    }

    // 清除计时器
    /** Stops the timing (e.g. on logoff): no watching record is kept, so the tick loop counts nothing. */
    fun stop() {
        // With tasks empty, allTasksDone() is false, and with wasWatching false, the next tick
        // skips the save of watch times.
        tasks.clear()
        wasWatching = false
    }

    /** Back to the start state: both timers zeroed (also in storage) and both jobs idle. */
    fun reset() {
        clearNewUserTimer()
        clearKbTimer()
        newUserState.value = JobState.NOTHING
        kbDailyState.value = JobState.NOTHING
    }

    /**
     * Zeroes the kb time in memory and writes 0 to storage synchronously, so a later refresh()
     * restores nothing.
     */
    fun clearKbTimer() {
        log("清除kb任务计时")
        kbDailyWatchTime.value = 0
        SPUtils.put(
            KEY_KB_DAILY_TIME,
            kbDailyWatchTime.value, async = false
        ) // 清除本地存储的时间
    }

    fun clearNewUserTimer() {
        log("清除新用户任务计时")
        newUserWatchTime.value = 0
        SPUtils.put(
            KEY_NEW_USER_TIME,
            newUserWatchTime.value, async = false
        ) // 清除本地存储的时间
    }

    // 是否有任务处于完成状态
    fun allTasksDone(): Boolean {
        // Returns true as soon as one record is done; an empty list gives false.
        if (tasks.isNotEmpty()) {
            for (j in tasks) {
                if (j.done) return true
            }
            return false
        } else {
            return false
        }
    }

    /**
     * 用户看完成任务，上报
     */
    fun reportNewUserJob() {
        // Only a FINISH new-user job is reported, and only one report runs at a time.
        if (newUserState.value != JobState.FINISH) return
        if (reportingNewUser) return
        log("上报新手任务")
        reportingNewUser = true
        jobScope.launch {
            var response: SignReportBean? = null
            var err: ParseException? = null
            try {
                response = fetchSignEscalation().await()
            } catch (e: Exception) {
                e.printStackTrace()
                // Errors other than ParseException leave err null, so nothing is reset, and the
                // next tick while FINISH starts a new report.
                err = e as? ParseException
            }
            if (response != null) {
                log("上报新手任务正常返回${toJson(response)}")
                User.get()!!.perday_sign_view_time = 0
                newUserMaxProgress.value = 0
                clearNewUserTimer() // 清除计时器
                newUserState.value = JobState.NOTHING
            }
            if (err != null) {
                // A ParseException whose errorCode is "200" counts as completion and gets the same
                // reset as a normal response.
                if (err.errorCode == "200") {
                    log("上报新手任务完结异常返回${toJson(err)}")
                    User.get()!!.perday_sign_view_time = 0
                    newUserMaxProgress.value = 0
                    clearNewUserTimer() // 清除计时器
                    newUserState.value = JobState.NOTHING
                }
            }
            // Cleared after every outcome, so a failed report can be retried.
            reportingNewUser = false
        }
    }
}
