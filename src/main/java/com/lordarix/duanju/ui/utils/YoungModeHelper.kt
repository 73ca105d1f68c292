/*
 * Keeps the teenager-mode switch and, while it is on, counts active minutes and sends the user to
 * the password page based on the time of day and the minutes counted. The on/off flag is read once
 * from SPUtils and then cached, so setYoungModeStatus keeps the cache and the stored value in
 * step. Calling startMonitor starts a one-minute loop on its own thread and a watcher for
 * foreground changes, and that watcher starts or stops the loop. Two atomic flags are shared:
 * loopStarted allows one loop at a time, and reportingRunning allows one report at a time.
 */
package com.lordarix.duanju.ui.utils

import com.lib.base_module.User
import com.lib.base_module.api.ResParser
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.util.SPUtils
import com.lordarix.duanju.data.response.YoungModeStatusBean
import com.lordarix.duanju.http.autoCatchMainScope
import core.ActivityStack
import network.ApiRequest
import rxhttp.toAwait
import util.logXDebug
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * 青少年模式状态管理：记录活跃时间，并按时段和活跃时长跳转输入密码页。
 */
object YoungModeHelper {


    /**
     * Null means the stored status has not been read yet; Volatile lets the loop thread see
     * updates made on the main thread.
     */
    @Volatile
    private var youngModeEnabled: Boolean? = null

    /**
     * Set at the start of each report and cleared on each early return or error. After a jump to
     * the password page it stays set, so later reports are skipped until loopRestart or stopLoop
     * clears it.
     */
    val reportingRunning = AtomicBoolean(false)
    private val loopStarted = AtomicBoolean(false)

    // 保存外层循环 Job 的引用，供前台监听协程使用
    private var loopJob: Job? = null

    /**
     * Runs the loop and the foreground collector on one dedicated thread. SupervisorJob keeps one
     * failed child from cancelling the others.
     */
    private val youngScope = CoroutineScope(
        newSingleThreadContext("young-active") + SupervisorJob()
    )

    val isYoungModeActive: Boolean
        get() {
            // The value is stored as 1 for on and 2 for off, and a missing value defaults to 2, so
            // it reads as off.
            if (youngModeEnabled == null) {
                youngModeEnabled = SPUtils.get(2, "user_young_mode_status") == 1

            }
            // Young mode counts as active only when the user is logged in, so a logged-out user is
            // never timed.
            return User.isLogin() && youngModeEnabled == true
        }

    val youngModeActivities: List<String> = listOf(
        "YoungModeActivity",           // 青少年首页
        "YoungModeIntroduceActivity",  // 青少年模式介绍页
        "YoungModeSetPwdActivity",     // 设置/输入密码页
        "YoungModeShortVideoActivity", // 青少年首页短剧列表
        "YoungModeOpenSuccessActivity", // 开启成功提示页
        "YoungModeResetPwdTipActivity"  // 重置密码提示页
    )

    fun setYoungModeStatus(enabled: Boolean) {
        youngModeEnabled = enabled
        SPUtils.put(
            if (enabled) 1 else 2,
            "user_young_mode_status"
        )
    }

    /**
     * Maps the server's status == 1 to enabled and stores the result. Errors are left to
     * autoCatchMainScope.
     */
    fun requestYoungModeStatus() {
        autoCatchMainScope().launch {
            setYoungModeStatus(
                ApiRequest.get("v1/teenager_mode/status")
                    .toAwait(ResParser<YoungModeStatusBean>(YoungModeStatusBean::class.java))
                    .await()
                    .status == 1
            )
        }
    }

    fun stopLoop(isRelease: Boolean = true) {
        // Clearing loopStarted before the cancel means the loop's CancellationException handler
        // fails its compareAndSet, so this stop does not restart the loop.
        if (isRelease) loopStarted.set(false) else loopStarted.compareAndSet(true, false)
        reportingRunning.set(false)
        loopJob?.cancel()
    }

    /**
     * 立即执行一次活跃时间上报
     */
    fun checkActiveVerifyInternal() {
        // Runs one report right away on the main scope, outside the one-minute loop.
        autoCatchMainScope().launch {
            statusReporter(true)
        }
    }

    object YoungModeReporter : suspend (Boolean) -> Unit {
        override suspend fun invoke(isInYoungModeActivity: Boolean) {
            logXDebug("reportInternal", "青少年模式")
            if (!ActivityStack.isAppForeground) {
                logXDebug(
                    "reportInternal不再前台，不执行",
                    "青少年模式"
                )
                return
            }
            // Only one caller can move the flag from false to true, so overlapping calls from the
            // loop and from checkActiveVerifyInternal do not both count a minute.
            if (!reportingRunning.compareAndSet(false, true)) {
                logXDebug(
                    "reportInternal正在执行，不执行",
                    "青少年模式"
                )
                return
            }
            reportingRunning.set(true)

            try {
                //累计时间+1
                val youngModeActiveTime = SPUtils.get(0L, "young_mode_active_time")
                logXDebug("青少年模式已经活跃时间:$youngModeActiveTime", "青少年模式")
                // Each call adds one to the counter, and the loop calls about once a minute, so
                // the value is read as minutes. A negative stored value restarts the count at 1.
                val newActiveTime =
                    if (youngModeActiveTime >= 0) youngModeActiveTime + 1 else 1L
                SPUtils.put(newActiveTime, "young_mode_active_time")
                val activeTimeMins = SPUtils.get(0L, "young_mode_active_time")
                // 2. 时段检查
                val lastShowTime = SPUtils.get(0L, "last_young_mode_certainly_time")
                logXDebug(
                    "青少年模式上次输入密码时间:$lastShowTime",
                    "青少年模式"
                )
                val calendar = Calendar.getInstance()
                val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                if (lastShowTime > 0) {
                    calendar.timeInMillis = lastShowTime
                    val lastHour = calendar.get(Calendar.HOUR_OF_DAY)
                    // If the last prompt was shown at night (for example at 23:00) and fewer than
                    // 60 minutes have been counted, nothing is shown, whatever the current hour
                    // is.
                    if (activeTimeMins < 60 && (lastHour < 6 || lastHour >= 22)) {
                        logXDebug(
                            "时间在晚上22时至次日6时，已在${lastHour} 展示输入密码页面,当前距离上次展示不足1小时",
                            "青少年模式"
                        )

                        // 标记为未执行
                        reportingRunning.set(false)
                        return
                    }

                }
                // From 06:00 to 21:59 a prompt needs 60 counted minutes. For example, at 14:00 the
                // counter going from 59 to 60 records the current time and opens the page.
                if (currentHour in 6..21) {
                    //未到觉晚时间
                    if (lastShowTime > 0 && activeTimeMins < 60) {
                        logXDebug(
                            "青少年模式距离上次输入密码时间小于1小时",
                            "青少年模式"
                        )
                        // 标记为未执行
                        reportingRunning.set(false)
                        return
                    }
                    if (activeTimeMins >= 60) {
                        val newLastShowTime = System.currentTimeMillis()
                        SPUtils.put(
                            newLastShowTime,
                            "last_young_mode_certainly_time"
                        )
                        logXDebug(
                            "时间不在晚上22时至次日6时，且上次展示输入密码页面时间大于1小时，活跃时间超过1小时",
                            "青少年模式"
                        )
                        // ⭐ 核心：跳转输入密码页
                        RouterJump.getRouteURL(
                            "/app/young/setPwd",
                            mapOf("type_young_password" to "3")
                        ).routerBy()
                        return
                    }
                    // 标记为未执行
                    reportingRunning.set(false)
                    return
                }
                // 觉晚时间：直接展示输入密码页
                val newLastShowTime = System.currentTimeMillis()
                SPUtils.put(
                    newLastShowTime,
                    "last_young_mode_certainly_time"
                )
                logXDebug(
                    "时间在晚上22时至次日6时，展示输入密码页面",
                    "青少年模式"
                )
                // ⭐ 核心：跳转输入密码页
                RouterJump.getRouteURL(
                    "/app/young/setPwd",
                    mapOf("type_young_password" to "3")
                ).routerBy()

            } catch (e: Throwable) {
                // Resets the guard so the next tick can try again. The error is logged and not
                // thrown again.
                reportingRunning.set(false)
                logXDebug(
                    "reportInternal异常，running设置为false",
                    "青少年模式"
                )
            }
        }

    }


    private val statusReporter = YoungModeReporter

    private fun loopStart(): Job {
        return youngScope.launch {
            try {
                while (true) {
                    // Both checks run before each wait, so the loop ends once it is cancelled or
                    // young mode turns off or the user logs out.
                    if (coroutineContext[Job]?.isActive == false) break
                    if (!isYoungModeActive) break
                    delay(60 * 1000)
                    logXDebug(
                        "loopStart执行",
                        "青少年模式"
                    )
                    statusReporter(false)
                }
            } catch (e: CancellationException) {
                // Cancellation from anything other than stopLoop leaves loopStarted true. If the
                // app is still in the foreground, the flag is flipped back to false so that
                // loopRestart can claim it and start a new loop.
                if (ActivityStack.isAppForeground && loopStarted.compareAndSet(
                        true,
                        false
                    )
                ) {
                    loopRestart()
                    logXDebug(
                        "loopStart异常，调用loopRestart",
                        "青少年模式"
                    )
                } else {
                    logXDebug(
                        "loopStart异常，不调用loopRestart",
                        "青少年模式"
                    )
                }
            }
        }
    }

    fun loopRestart() {
        logXDebug(
            "loopRestart准备调用",
            "青少年模式"
        )
        // Starts a loop only when none is marked as running, and clears any report guard left set
        // by an earlier jump.
        if (loopStarted.compareAndSet(false, true)) {
            reportingRunning.set(false)
            loopJob = loopStart()
        }
    }

    fun startMonitor() {
        logXDebug(
            "startMonitorTime准备调用",
            "青少年模式"
        )
        // The foreground watcher is registered only when this call wins the start flag.
        if (loopStarted.compareAndSet(false, true)) {
            loopJob = loopStart()
            monitorAppForeground()
        }
    }

    // 前台时重启循环，进入后台时停止循环
    private fun monitorAppForeground() {
        logXDebug(
            "monitorAppForeground调用",
            "青少年模式"
        )
        // Returning to the foreground restarts the loop, and leaving it stops the loop, so minutes
        // are counted only while the app is visible.
        ActivityStack.foregroundFlow.onEach {
            if (it) {
                loopRestart()
            } else {
                stopLoop(false)
            }
        }.launchIn(youngScope)
    }
}
