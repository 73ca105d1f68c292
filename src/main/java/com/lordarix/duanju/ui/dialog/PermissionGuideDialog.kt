package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lordarix.duanju.app.upgrade.ClickDispatchListener

/**
 * Shown after the user refused a permission for good: explains it and offers the system settings
 * ("去设置"). [callback] runs when the dialog closes, either way.
 */
class PermissionGuideDialog(context: Context, private val callback: () -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20f), dp(20f), dp(20f), dp(16f))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12f).toFloat()
            }
        }
        root.addView(TextView(context).apply {
            text = "权限未开启"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER
        })
        root.addView(TextView(context).apply {
            text = "该功能需要的权限已被拒绝，请在系统设置中开启后再试。"
            setTextColor(Color.DKGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(0, dp(12f), 0, dp(16f))
        })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(TextView(context).apply {
            text = "取消"
            setTextColor(Color.GRAY)
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(TextView(context).apply {
            text = "去设置"
            setTextColor(Color.parseColor("#FFFF3B5C"))
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            setOnClickListener(ClickDispatchListener(9, this@PermissionGuideDialog))
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        setContentView(root)
        setOnDismissListener { callback() }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
