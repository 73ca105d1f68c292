/*
 * Storage permission dialog built on BasePermissionDialog. tryShow either reports success at once
 * or shows the dialog, and each onStart passes the SDK-specific permission set to the base check.
 * The overridden hooks open or close a child alert pop-up and forward results to grantedCallback
 * or refusedCallback.
 */
package com.lordarix.duanju.mine.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.lib.common.ext.showToast
import com.lordarix.duanju.ui.dialog.NonePermissionDialog
import com.lordarix.duanju.ui.dialog.permission.BasePermissionDialog
import com.lordarix.duanju.ui.dialog.permission.CommonPermissionAlertDialog
import com.lordarix.duanju.ui.dialog.permission.PermissonType

/**
 * 存储空间权限Dialog
 */
class StoragePermissionDialog : BasePermissionDialog() {
    /**
     * Fixed at construction from the running SDK; below Android 13 the read and write external
     * storage pair is requested instead.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//Android 13 及以上仅申请图片和视频权限
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }

    /**
     * Receives whether the refusal was made by the user.
     */
    var refusedCallback: ((Boolean) -> Unit)? = null
    var grantedCallback: (() -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // 判断有没有 sd 读取权限
    fun tryShow(fm: FragmentManager) {
        // When checkSelfPermissionResult returns true, the dialog is never shown and
        // grantedCallback runs directly.
        if (checkSelfPermissionResult(permissions)) {
            grantedCallback?.invoke()
        } else {
            show(fm, "camera_permission_request")
        }
    }

    override fun onStart() {
        super.onStart()
        checkSelfPermission(permissions)
    }

    /**
     * Finds the alert by the same tag that showAlertPop uses, so changing either tag leaves the
     * alert open.
     */
    override fun closeAlertPop() {
        (childFragmentManager.findFragmentByTag(PermissonType.PERMISSON_STORAGE.type) as? CommonPermissionAlertDialog)?.dismiss()
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }

    override fun grantRefused(isByUser: Boolean, callback: (() -> Unit)?) {
        if (isByUser) {
            // The fallback dialog appears only for user refusals, and it is what runs the passed
            // callback.
            context?.let { NonePermissionDialog(it) { callback?.invoke() }.show() }
        }
        // Runs for both kinds of refusal.
        refusedCallback?.invoke(isByUser)
    }

    override fun granted(isInSystemDialog: Boolean) {
        if (isInSystemDialog) {
            "已允许存储空间权限，请开始选择".showToast()
        }
        grantedCallback?.invoke()
    }

    override fun showAlertPop() {

        CommonPermissionAlertDialog().apply {
            arguments = Bundle().also {
                it.putSerializable(
                    "Permisson_Type", PermissonType.PERMISSON_STORAGE.type
                )
            }
            // Gives the alert the show-event reporter as its onShowListener.
            onShowListener = ApplyPermissionShowReporter
        }.show(childFragmentManager, PermissonType.PERMISSON_STORAGE.type)
    }

}
