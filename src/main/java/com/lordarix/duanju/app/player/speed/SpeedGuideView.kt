package com.lordarix.duanju.app.player.speed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A one-time guide over the player (by default: long press plays at the long-press speed). A tap
 * anywhere closes it.
 */
class SpeedGuideView(
    context: Context,
    guide: String = "长按屏幕 ${SpeedController.getLongPressSpeed().rate}倍速播放"
) : FrameLayout(context) {

    init {
        setBackgroundColor(Color.parseColor("#B3000000"))
        addView(TextView(context).apply {
            text = "$guide\n点击任意处关闭"
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.WHITE)
        }, LayoutParams(-2, -2, Gravity.CENTER))
        setOnClickListener { detach() }
    }

    fun attachTo(parent: ViewGroup) {
        parent.addView(this, ViewGroup.LayoutParams(-1, -1))
    }

    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
