/*
 * Explains how to grant a missing permission. onCreate inflates the layout, looks up the text
 * views, bolds the bracketed button names inside two fixed hint strings, wires the confirm view to
 * ClickDispatchListener with code 9, and lets the settings view dismiss the dialog.
 */
package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.widget.TextView
import com.lib.base_module.R
import com.lordarix.duanju.app.upgrade.ClickDispatchListener
import unnamed.setThrottledClickListener

class NonePermissionDialog(
    context: Context,
    val callback: () -> Unit,
) : Dialog(context, R.style.VipOrderDialogStyle) {
    var permissionHintView: TextView? = null
    var openHintView: TextView? = null
    var settingsView: TextView? = null
    var confirmView: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // R here is com.lib.base_module.R, so the layout and every id come from that module's
        // resources.
        setContentView(R.layout.dialog_none_permission)
        window?.setGravity(Gravity.CENTER)
        confirmView = findViewById(R.id.tv_confirm)
        settingsView = findViewById(com.lib.base_module.R.id.tv_system_settings)
        openHintView = findViewById(com.lib.base_module.R.id.tv_device_open_hint)
        permissionHintView = findViewById(com.lib.base_module.R.id.tv_permission_hint)
        settingsView = findViewById(com.lib.base_module.R.id.tv_system_settings)
        val str = "点击【去开启】后，跳转至应用信息\n页面"
        val spannable = SpannableString(str)
        // The bold span covers only the marker, and its end adds 5, the marker's length, so
        // editing the text means keeping that count in step. If the marker is missing, the hint
        // shows unstyled.
        val boldStartIndex = str.indexOf("【去开启】")
        if (boldStartIndex != -1) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStartIndex,
                boldStartIndex + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        openHintView?.text = spannable
        val permissionHint = "点击【权限管理】按钮，进入权限设\n置页面"
        val hintSpannable = SpannableString(permissionHint)
        // Same rule as above, with a 6-character marker.
        val boldStartIndex2 = permissionHint.indexOf("【权限管理】")
        if (boldStartIndex2 != -1) {
            hintSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStartIndex2,
                boldStartIndex2 + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        permissionHintView?.text =
            hintSpannable
        confirmView?.setOnClickListener(ClickDispatchListener(9, this))

        // In this handler the settings view does nothing but close the dialog.
        settingsView?.setThrottledClickListener {
            dismiss()
        }
    }


}
