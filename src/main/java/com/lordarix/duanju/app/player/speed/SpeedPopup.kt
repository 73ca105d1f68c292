package com.lordarix.duanju.app.player.speed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.lordarix.duanju.app.player.speed.data.SpeedRate

/**
 * Speed menu at the bottom of the player ([container]): one entry per offered speed. The chosen
 * one goes to [onSpeedSelected] and the menu closes.
 */
class SpeedPopup(private val activity: Activity, private val container: ViewGroup?) {

    var onSpeedSelected: ((SpeedRate) -> Unit)? = null

    /** The speed marked as current in the menu. */
    var currentSpeed: SpeedRate = SpeedController.getInitialSpeed()

    private var popup: PopupWindow? = null

    fun show() {
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.resources.displayMetrics).toInt() }
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#EE1A1B20"))
            setPadding(0, dp(8f), 0, dp(8f))
        }
        SpeedController.getSpeedArr().forEach { speed ->
            list.addView(TextView(activity).apply {
                text = speed.title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(if (speed == currentSpeed) Color.parseColor("#FFFF3B5C") else Color.WHITE)
                setPadding(0, dp(12f), 0, dp(12f))
                setOnClickListener {
                    currentSpeed = speed
                    onSpeedSelected?.invoke(speed)
                    dismiss()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        popup = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            showAtLocation(container ?: activity.window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }
}
