package com.lordarix.duanju.app.player.speed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lordarix.duanju.app.player.speed.data.SpeedConfig
import com.lordarix.duanju.app.player.speed.data.SpeedRate
import com.ss.ttvideoengine.PlaybackParams
import com.ss.ttvideoengine.TTVideoEngine
import java.lang.ref.WeakReference

/**
 * Playback speed of the player: the speeds offered ([SpeedConfig]), the long-press speed, the
 * speed a new episode starts with, and the "x倍速播放中" tip shown over the player while a
 * speed other than normal is on.
 */
object SpeedController {
    var config: SpeedConfig = SpeedConfig.DEFAULT

    private var tipView: WeakReference<TextView>? = null

    fun getSpeedArr(): List<SpeedRate> = config.speed_menu

    fun getLongPressSpeed(): SpeedRate = config.long_press_speed_rate

    fun getDefaultSpeed(): SpeedRate = config.default_speed_rate

    /** A new page starts at the normal speed. */
    fun getInitialSpeed(): SpeedRate = config.default_speed_rate

    fun change(engine: TTVideoEngine, speed: SpeedRate) {
        engine.setPlaybackParams(PlaybackParams().setSpeed(speed.rate))
    }

    /** Shows the speed tip at the top of [container] (long press: "长按中" is added). */
    fun showSpeedChangingTip(container: ViewGroup?, speed: SpeedRate, longPress: Boolean) {
        container ?: return
        closeSpeedChangingTip()
        val context = container.context
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val tip = TextView(context).apply {
            text = if (longPress) "${speed.title}倍速播放中（长按中）" else "${speed.title}倍速播放中"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setPadding(dp(12f), dp(6f), dp(12f), dp(6f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#99000000"))
                cornerRadius = dp(16f).toFloat()
            }
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = dp(96f)
        }
        container.addView(tip, params)
        tipView = WeakReference(tip)
    }

    fun closeSpeedChangingTip() {
        val tip = tipView?.get()
        (tip?.parent as? ViewGroup)?.removeView(tip)
        tipView = null
    }

    /** The player page is gone: removes the tip. */
    fun release() {
        closeSpeedChangingTip()
    }
}
