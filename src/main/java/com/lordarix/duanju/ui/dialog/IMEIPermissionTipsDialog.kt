package com.lordarix.duanju.ui.dialog

import activity.AppHelper
import androidx.fragment.app.FragmentManager
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Explains why the app asks for the phone-state permission (device identification for install
 * attribution) before the system prompt is shown. Part of the main page's start-up dialog chain:
 * [showIfNeed] returns once the user has answered.
 */
object IMEIPermissionTipsDialog {

    private const val PERMISSION = "android.permission.READ_PHONE_STATE"

    /**
     * Shows the tips only when [AppHelper.shouldRequestPhoneState] says the permission should be
     * requested; "去开启" then asks the system for it, "暂不" just closes.
     */
    suspend fun showIfNeed(activity: MainActivity, fragmentManager: FragmentManager) {
        if (!AppHelper.shouldRequestPhoneState(activity)) return
        if (fragmentManager.isStateSaved) return
        val agreed = suspendCancellableCoroutine { cont ->
            var answered = false
            val dialog = CommonDialog.build {
                title = "开启设备信息权限"
                content = "为保障账号安全并识别设备，我们需要获取设备信息（电话状态）权限，不会用于拨打电话或读取通话内容。"
                cancelable = true
                negativeButton = Pair("暂不") { d: CommonDialog? ->
                    answered = true
                    d?.dismiss()
                    if (cont.isActive) cont.resume(false)
                }
                positiveButton = Pair("去开启") { d: CommonDialog? ->
                    answered = true
                    d?.dismiss()
                    if (cont.isActive) cont.resume(true)
                }
            }
            dialog.onDismiss = {
                if (!answered && cont.isActive) cont.resume(false)
            }
            dialog.show(fragmentManager, "imei_permission_tips")
            cont.invokeOnCancellation { if (dialog.isAdded) dialog.dismissAllowingStateLoss() }
        }
        if (agreed) {
            activity.checkPermissions(arrayOf(PERMISSION))
        }
    }
}
