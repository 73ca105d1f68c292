/*
 * Runs the camera permission flow inside a dialog fragment. Each onStart asks the base class to
 * check the camera permission, and the base class then calls the callbacks overridden here.
 * granted forwards to onGranted, while grantRefused may open a settings dialog and always reports
 * to onResult. showAlertPop and closeAlertPop share the permission type's string as a tag on the
 * child fragment manager, so closeAlertPop finds and dismisses the alert that showAlertPop showed.
 */
package com.lordarix.duanju.mine.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import text.LogBuilder
import tracker.EventTracker
import report.PageInfo
import com.lib.base_module.util.permisson.PermissionHelper
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import com.lordarix.duanju.ui.dialog.base.CommonDialogConfig
import com.lordarix.duanju.ui.dialog.permission.BasePermissionDialog
import com.lordarix.duanju.ui.dialog.permission.CommonPermissionAlertDialog
import com.lordarix.duanju.ui.dialog.permission.PermissonType

class CameraPermissionDialog : BasePermissionDialog() {
    /**
     * Only the camera permission is requested, and this array is passed to checkSelfPermission on
     * every start.
     */
    val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    var onGranted: (() -> Unit)? = null
    /**
     * Receives the showSettings flag from grantRefused, so true means the settings dialog was
     * shown.
     */
    var onResult: ((Boolean) -> Unit)? = null

    /**
     * When showSettings is false, no dialog is shown and onResult is called with false.
     */
    override fun grantRefused(showSettings: Boolean, onDismissCb: (() -> Unit)?) {
        if (showSettings) {
            CommonDialogConfig().apply {
                this.title = "相机权限申请"
                this.message = LogBuilder.create("请前往「手机系统-设置-")
                    .append(getString(com.igexin.push.R.string.app_name))
                    .append("-权限」中开启相机权限，以正常使用相关功能")
                    .toString()
                this.negativeButton = Pair("取消") { dialog ->
                    dialog?.dismiss()
                }
                this.positiveButton = Pair("去设置") { dialog ->
                    dialog?.dismiss()
                    context?.let { PermissionHelper.goSysPermissionSettingCompat(it) }
                }
            }.run {
                CommonDialog().apply {
                    config = this@run
                    // The caller's dismiss callback runs when this settings dialog closes, not
                    // when grantRefused returns.
                    onDismiss = { onDismissCb?.invoke() }
                    onShow = {
                        EventTracker.report(
                            "pop_permission_apply_set_view",
                            PageInfo.getPageName(""),
                            ActionType.EVENT_TYPE_SHOW
                        ) {
                            put("camera", "element_type")
                        }
                    }
                    // Shown through this fragment's childFragmentManager, so the settings dialog
                    // is a child of this dialog.
                    show(this@CameraPermissionDialog.childFragmentManager, "go_setting_dialog")
                }
            }
        }
        onResult?.invoke(showSettings)
    }

    /**
     * The isAlwaysDenied flag is not used; any grant simply calls onGranted.
     */
    override fun granted(isAlwaysDenied: Boolean) {
        onGranted?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The check repeats each time the fragment starts again, for example after the user
        // returns from system settings.
        checkSelfPermission(permissions)
    }

    override fun closeAlertPop() {
        (childFragmentManager.findFragmentByTag(PermissonType.PERMISSON_CAMEAR.type) as? CommonPermissionAlertDialog)?.dismiss()
        // 兜底：确保关闭相机权限弹窗自身
        if (dialog?.isShowing == true) dismiss()
    }

    override fun showAlertPop() {
        val type = PermissonType.PERMISSON_CAMEAR
        CommonPermissionAlertDialog().apply {
            // The same type string is stored in the arguments and used as the fragment tag below.
            arguments = Bundle().apply { putSerializable("Permisson_Type", type.type) }
            onShow = {
                EventTracker.report(
                    "pop_permission_apply_show_view",
                    PageInfo.getPageName(""),
                    ActionType.EVENT_TYPE_SHOW
                ) {
                    put("camera", "element_type")
                }
            }
        }.show(childFragmentManager, type.type)
    }
}
