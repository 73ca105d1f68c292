/*
 * Runs a runtime-permission request from a host dialog fragment. build stores a Builder; tryShow
 * either reports the permissions as held or shows the host; onStart then asks only for the missing
 * ones while a tips dialog is shown as a child fragment. The launcher's result decides the
 * outcome: if all are granted, everything closes and onGrantedCallback is called; if a denial is
 * marked never-ask-again, a reject dialog leading to system settings opens; any other denial just
 * closes. closeAlertPop tears down both the tips dialog and this host.
 */
package com.lib.base_module.permission

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.lib.base_module.R
import com.lib.base_module.util.permisson.PermissionHelper

class CommonPermissionDialog : AppCompatDialogFragment() {

    /**
     * Set only by build; an instance made any other way keeps it null, so its checks and callbacks
     * are skipped.
     */
    private var dialogBuilder: Builder? = null

    /**
     * Tag under which the tips dialog is added to childFragmentManager and later found by
     * closeAlertPop.
     */
    private val TAG = "CommonPermissionDialog"

    /**
     * Registered in the field initializer because registerForActivityResult must run before the
     * fragment is created; the result map holds one entry per requested permission.
     */
    private val requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { resultMap ->
            onPermissionsResult(resultMap)
        }

    private fun onPermissionsResult(resultMap: Map<String, Boolean>) {
        //判断权限是否全部允许，如果是，执行"传入的权限允许后执行的逻辑"
        if (resultMap.containsValue(false)) {//表示有部分权限未授权
            // A denied permission whose rationale check returns false counts as permanently
            // refused; a first plain denial normally returns true there and goes to the else
            // branch.
            if (resultMap.any { (permission, isGranted) ->
                    // isGranted is true if the permission was just granted, false otherwise;
                    !isGranted && !shouldShowRequestPermissionRationale(
                        permission
                    )
                }) {
                //任一权限勾选不在询问后，关掉提示dialog，并展示重新授权dialog
                grantRefused(showRejectDialog = true) {
                    // The tips dialog and host stay up until the reject dialog is dismissed, or
                    // close at once when there is no context.
                    closeAlertPop()
                }
            } else {
                closeAlertPop()
                // With showRejectDialog false grantRefused does nothing, so a plain denial only
                // closes the dialogs and no callback fires.
                grantRefused(showRejectDialog = false, onDialogDismiss = null)
            }
        } else {//表示全部授权成功
            closeAlertPop()
            granted(true)
        }
    }

    /**
     * Receives true only after the launcher result shows every requested permission granted, and
     * false when checkSelfPermission found them all already held.
     */
    private fun granted(granted: Boolean) {
        dialogBuilder?.onGrantedCallback?.invoke(granted)
    }


    /**
     * Opens the reject dialog with the Builder's reject texts; its confirm button opens the system
     * permission settings, and onDialogDismiss runs when it closes.
     */
    fun grantRefused(showRejectDialog: Boolean, onDialogDismiss: (() -> Unit)?) {
        if (showRejectDialog) {
            context?.let { c ->
                CommonPermissionRejectDialog(c).apply {
                    title = dialogBuilder?.permissionRejectTitle
                    content = dialogBuilder?.permissionRejectDescribe
                    onConfirmClick = {
                        dismiss()
                        PermissionHelper.goSysPermissionSettingCompat(c)
                    }
                    setOnDismissListener { onDialogDismiss?.invoke() }
                    setOnShowListener { dialogBuilder?.onPermissionRejectShowCallback?.invoke() }
                }.show()
            } ?: onDialogDismiss?.invoke()
        }
    }

    private fun showAlertPop() {
        CommonPermissionTipsDialog().apply {
            title = dialogBuilder?.permissionTitle
            describe = dialogBuilder?.permissionDescribe
            // Added to childFragmentManager under TAG so closeAlertPop can find it; the texts are
            // set before show because the tips dialog binds them in onViewCreated.
            show(this@CommonPermissionDialog.childFragmentManager, TAG)
        }
    }

    /**
     * Dismisses the tips dialog if it is still attached, then this host.
     */
    internal fun closeAlertPop() {
        (childFragmentManager.findFragmentByTag(
            TAG
        ) as? CommonPermissionTipsDialog)?.dismiss()
        tryDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Style is set before super so the dialog that super builds uses common_permission_dialog.
        setStyle(STYLE_NO_FRAME, R.style.common_permission_dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogBuilder?.onPermissionShowCallback?.invoke() }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogBuilder?.onDismiss?.invoke(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each time the host starts the permissions are checked again and
        // any still-missing ones requested.
        dialogBuilder?.permissions?.let {
            checkSelfPermission(it)
        }
    }

    /**
     * Requests only permissions not yet held; e.g. with CAMERA held and RECORD_AUDIO missing, only
     * RECORD_AUDIO is launched. If nothing is missing, the dialogs close and granted(false) is
     * reported.
     */
    fun checkSelfPermission(permissions: Array<String>) {
        permissions.toList().filter {
            !checkSelfPermissionResult(arrayOf(it))
        }.toTypedArray().let {
            if (it.isNotEmpty()) {
                showAlertPop()
                requestMultiplePermissionsLauncher.launch(it)
            } else {
                closeAlertPop()
                granted(false)
            }
        }
    }

    /**
     * True only when every given permission is granted (an empty array gives true); without an
     * attached context it returns false.
     */
    fun checkSelfPermissionResult(permissions: Array<String>): Boolean {
        return context?.let { c ->
            permissions.map {
                ContextCompat.checkSelfPermission(c, it)
            }.all { PackageManager.PERMISSION_GRANTED == it }
        } ?: false
    }

    private fun tryDismiss() {
        // Skips dismiss when the host dialog isn't showing.
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Ignores repeat calls once added and skips showing for a destroyed Activity context.
        if (isAdded) {
            return
        }
        (context as? Activity)?.takeIf { activity ->
            activity.isDestroyed
        }?.let { return }
        super.show(manager, tag)
    }

    fun tryShow(manager: FragmentManager) {
        dialogBuilder?.apply {
            // Does nothing when permissions is null or empty; otherwise reports false if all are
            // held, else shows the host, which starts the request in onStart.
            permissions?.takeIf(Array<*>::isNotEmpty)?.let { permissions ->
                if (checkSelfPermissionResult(permissions)) {
                    onGrantedCallback?.invoke(false)
                } else {
                    show(manager, "camera_permission_request")
                }
            }
        }
    }

    companion object {
        /**
         * init configures a fresh Builder that is stored before the instance is returned.
         */
        fun build(init: Builder.() -> Unit): CommonPermissionDialog {
            return CommonPermissionDialog().also { cpd ->
                cpd.dialogBuilder = Builder().apply { init() }
            }
        }
    }
}
