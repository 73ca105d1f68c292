/*
 * Provides a base view-model activity that adds out-link handling, page-duration reporting and
 * suspending permission checks. onCreate can swap the window background on the next frame, then
 * collects the theater out-link flow unless the class's simple name is blacklisted. onResume
 * stores the elapsed-realtime start, and onPause reads it back to report how long the page was
 * visible when the subclass gives a page name. checkNotificationPermission and checkPermissions
 * suspend on a continuation that system or dialog callbacks resume.
 */
package com.lordarix.duanju.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Choreographer
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.notification.NotificationUtils
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.BaseViewModelActivity
import com.lib.base_module.permission.CommonPermissionDialog
import com.lib.common.waitForPageSwitch
import com.lordarix.duanju.R
import com.lordarix.duanju.app.outlink.OutLinkType
import com.lordarix.duanju.app.outlink.theater.TheaterReceiver
import com.lordarix.duanju.app.presenter.AppStartTrack
import com.lordarix.duanju.log.ActionType
import app.support.ActivityDelegate
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.core.app.NotificationManagerCompat
import page.PageHost
import tracker.EventTracker
import report.PageInfo
import com.lordarix.duanju.app.outlink.OutLinkReceiver
import kotlin.coroutines.resume

abstract class BaseActivity<VM: BaseViewModel, V: ViewDataBinding>(layoutId: Int): BaseViewModelActivity<VM, V>(layoutId),
    PageHost {
    private val delegate = ActivityDelegate()
    var durationTs = 0L
    private var durationTime: Long = 0

    /**
     * Registered at construction because activity-result launchers must be registered before the
     * activity reaches STARTED; the callback passes true only if every requested permission came
     * back granted.
     */
    private val requestPermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.values.all { it }
        permissionCallback?.invoke(allGranted)
    }

    private var permissionCallback: ((Boolean) -> Unit)? = null

    open fun needRemoveWindowBg(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartTrack.trackCreate(TAG)
        if (needRemoveWindowBg()) {
            // The frame callback runs at the next vsync, after onCreate has returned, so the
            // background is replaced once the first frame is under way.
            Choreographer.getInstance().postFrameCallback {
                window.setBackgroundDrawableResource(R.drawable.main_shape)
            }
        }
        super.onCreate(savedInstanceState)
        // 处理外部链接跳转，黑名单中的页面不处理
        val scope = lifecycleScope
        val simpleName = javaClass.simpleName
        val type = OutLinkType.PLAY_PAGE
        when (type) {
            OutLinkType.PLAY_PAGE -> {
                // The blacklist is matched against the runtime subclass name, so renaming a
                // subclass changes whether it receives out-links.
                if (simpleName !in TheaterReceiver.BLACK_LIST) {
                    delegate.collectOutLink(scope, this, OutLinkReceiver.theaterReceiver.asFlow())
                }
            }
            OutLinkType.UNDEFINE -> {
            }
        }
    }

    override fun onResume() {
        AppStartTrack.trackResume(TAG)
        PageInfo.instance.onPageResume(this)
        // Both values are taken from the same reading. For example, resuming at 125,400 ms stores
        // 125 s, and pausing at 190,900 ms reports 190 - 125 = 65 s.
        durationTs = SystemClock.elapsedRealtime()
        durationTime = durationTs / 1000
        super.onResume()
        // The first resume is skipped, so viewWillAppear runs only when the page is shown again.
        if (firstResume) {
            firstResume = false
        } else {
            viewWillAppear()
        }
    }

    override fun onPause() {
        super.onPause()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // From here until the next onResume, durationTs holds the visible time in milliseconds
        // rather than a timestamp.
        durationTs = elapsedRealtime - durationTs
        if (!TextUtils.isEmpty(statPageName()) && ("not set" != statPageName())) {
            val duration = ((elapsedRealtime / 1000 - durationTime)).toInt()
            // Whole-second truncation makes very short visits 0, which is dropped, as is any stay
            // of a full day or longer.
            if (duration in 1..86399) {
                EventTracker.reportAction("action_page_duration", statPageName(), ActionType.EVENT_TYPE_ACTION) {
                    add("page_leave", "action")
                    add(statPageName(), "page")
                    add(duration, "page_duration")
                    add(duration, "action_args-duration")
                }
            }
        }
    }

    override fun setViewModelID(): Int {
        return 14
    }

    open fun viewWillAppear() {

    }

    override fun statPageName(): String = "not set"

    open fun isPageLevel() = true

    var firstResume = true

    /**
     * 请求通知权限
     * @param requestIfDenied 未授权时是否发起权限申请
     * @param skipSettings 未授权时是否阻止跳转到系统通知设置页
     * @return 最终是否已获得通知权限
     */
    suspend fun checkNotificationPermission(
        requestIfDenied: Boolean = true,
        skipSettings: Boolean = false,
    ): Boolean {
        // If notifications are already enabled, it returns at once with no prompt.
        if (NotificationManagerCompat.from(this@BaseActivity).areNotificationsEnabled()) {
            return true
        }

        if (requestIfDenied) {
            return suspendCancellableCoroutine { cont ->
                lifecycleScope.launch {
                    var needShowSettings = true
                    var granted = false
                    // Below Android 13 there is no runtime notification permission, so granted
                    // stays false and needShowSettings stays true. The only route left is the
                    // settings page, unless skipSettings is set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val permission = Manifest.permission.POST_NOTIFICATIONS
                        val showRequestPermissionRationale = shouldShowRequestPermissionRationale(permission)
                        granted = checkPermissions(arrayOf(permission))
                        val isShowRequest = shouldShowRequestPermissionRationale(permission)
                        // If no rationale is offered before or after a refused request, the system
                        // will not ask again, so the settings page becomes the remaining route.
                        needShowSettings = !granted && !showRequestPermissionRationale && !isShowRequest
                    }
                    if (!skipSettings && needShowSettings) {
                        openNotificationPageResumeResult(cont)
                    } else {
                        cont.resume(granted)
                    }
                }
            }
        }
        // Reached only when requestIfDenied is false, so it reports denial without asking.
        return false
    }

    /**
     * 跳转到系统通知设置页，页面恢复后返回通知权限状态
     */
    private suspend fun openNotificationPageResumeResult(cont: CancellableContinuation<Boolean>) {
        NotificationUtils.openNotificationSettings(this)
        // launchWhenResumed resumes the continuation only after the activity is back in the
        // foreground, so the enabled state is read after the user leaves the settings page.
        waitForPageSwitch()
        lifecycleScope.launchWhenResumed {
            cont.resume(NotificationManagerCompat.from(this@BaseActivity).areNotificationsEnabled())
        }
    }

    /**
     * 获取权限
     * @param permissions 需要申请的权限
     * @param request 如果未授权，是否需要请求权限
     */
    suspend fun checkPermissions(
        permissions: Array<String>,
        request: Boolean = true,
    ): Boolean {
        // 先判断是否已拥有权限
        val granted = permissions.all {
            // all stops at the first missing permission, and an empty array counts as granted.
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            return true
        }
        // 权限未授权，并且不需要申请权限
        if (!request) {
            return false
        }
        // The common permission dialog explains the request while the system asks, and offers the
        // settings page after a refusal for good; once it closes, the answer is whether all are held.
        return suspendCancellableCoroutine { cont ->
            CommonPermissionDialog.build {
                this.permissions = permissions
                permissionTitle = getString(R.string.permission_tips_title)
                permissionDescribe = getString(R.string.permission_tips_describe)
                permissionRejectTitle = getString(R.string.permission_reject_title)
                permissionRejectDescribe = getString(R.string.permission_reject_describe)
                // The grant callback and onDismiss can both fire, so the isActive check lets only
                // the first of them resume the continuation.
                onGrantedCallback = { if (cont.isActive) cont.resume(true) }
                onDismiss = {
                    if (cont.isActive) cont.resume(permissions.all {
                        ContextCompat.checkSelfPermission(this@BaseActivity, it) == PackageManager.PERMISSION_GRANTED
                    })
                }
            }.tryShow(supportFragmentManager)
        }
    }

}
