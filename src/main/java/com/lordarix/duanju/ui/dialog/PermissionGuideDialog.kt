package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.lordarix.duanju.app.upgrade.ClickDispatchListener
import dialog.setMessageCard

/**
 * Shown after the user refused a permission for good: explains it and offers the system settings
 * ("去设置"). [callback] runs when the dialog closes, either way.
 */
class PermissionGuideDialog(context: Context, private val callback: () -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMessageCard(
            "权限未开启", "该功能需要的权限已被拒绝，请在系统设置中开启后再试。",
            "取消", { dismiss() },
            "去设置", ClickDispatchListener(9, this)
        )
        setOnDismissListener { callback() }
    }
}
