package com.lordarix.duanju.app.player.speed

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lordarix.duanju.app.player.speed.data.SpeedRate

/**
 * Speed menu at the bottom of the player page ([container]): one entry per item of
 * [SpeedViewModel]'s menu, the current speed marked. The chosen one goes to [onSpeedSelected] and
 * the menu closes; a tap beside the menu closes it too.
 */
class SpeedPopup(private val activity: Activity, private val container: ViewGroup?) {

    var onSpeedSelected: ((SpeedRate) -> Unit)? = null

    /** The speed marked as current in the menu. */
    var currentSpeed: SpeedRate = SpeedController.getInitialSpeed()

    private var overlay: FrameLayout? = null

    fun show() {
        val parent = container ?: return
        dismiss()
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.resources.displayMetrics).toInt() }
        val vm = SpeedViewModel()
        vm.onMenuClick = { speed ->
            currentSpeed = speed
            onSpeedSelected?.invoke(speed)
            dismiss()
        }
        vm.buildMenu()
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#FF1A1B20"))
            setPadding(0, dp(8f), 0, dp(8f))
        }
        vm.menuItems.forEach { item ->
            item.selected.value = item.rate == currentSpeed
            list.addView(TextView(activity).apply {
                text = item.rate.title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(if (item.selected.value == true) Color.parseColor("#FFFF3B5C") else Color.WHITE)
                setPadding(0, dp(12f), 0, dp(12f))
                setOnClickListener { item.onClick(it) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        overlay = FrameLayout(activity).apply {
            setBackgroundColor(Color.parseColor("#66000000"))
            setOnClickListener { dismiss() }
            addView(list, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
            parent.addView(this, ViewGroup.LayoutParams(-1, -1))
        }
    }

    fun dismiss() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
    }
}
