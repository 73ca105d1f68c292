/*
 * A rounded overlay with a translucent black background that shows the current playback speed,
 * with a looping Lottie animation before a line of text. The constructor builds both child views
 * once. `attachTo` adds the view to the given parent only when it has no parent yet; otherwise it
 * calls `showView` again. It then either shows the highlighted "playing at rate" text with the
 * animation running, or the plain "switched to rate" text with the animation gone. `detach` stops
 * the animation and calls `hideView`, and a later `attachTo` on the same instance shows it again.
 */
package com.lordarix.duanju.app.player.speed

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.lib.common.ext.getColor
import com.lordarix.duanju.R
import com.lordarix.duanju.app.player.speed.data.SpeedRate
import app.util.CommonUtils.Companion.dpToPx
import shape.setRadius
import viewutil.hideView
import viewutil.showView
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 极简倍速切换浮层 Toast
 */
class SpeedTipView(context: Context) : LinearLayout(context) {

    /**
     * Lazy without synchronization, but `buildAnim` runs in `init` and touches it, so it is
     * created during construction anyway.
     */
    private val lottie: LottieAnimationView by lazy(LazyThreadSafetyMode.NONE) {
        LottieAnimationView(context)
    }
    /**
     * The first read is in `attachTo` when `isSpeeding` is true, so the colour is only resolved
     * for the highlighted text.
     */
    private val highlight by lazy(LazyThreadSafetyMode.NONE) { getColor(R.color.badge_desc) }
    private val formatTip = "%s倍速播放中"
    /**
     * Must stay above the `init` block: property initializers run in declaration order, and
     * `buildContent` in `init` reads this field.
     */
    private val textView = AppCompatTextView(context)
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#99000000"))
        setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10))

        // Adding the animation first puts it on the left of the text in the horizontal layout.
        buildAnim()
        buildContent()
        setRadius(this, 8f)
    }

    private fun buildAnim() {
        lottie.setAnimation(R.raw.player_switch_rate_loading)
        lottie.repeatCount = LottieDrawable.INFINITE
        addView(
            lottie, LayoutParams(
            dpToPx(21),
            dpToPx(10)
        ).apply {
                marginEnd = dpToPx(6)
            })
    }

    private fun buildContent() {
        textView.textSize = 14f
        textView.setTextColor(Color.WHITE)
        // -2 is WRAP_CONTENT for both width and height.
        addView(textView, LayoutParams(-2, -2))
    }

    fun attachTo(parent: ViewGroup, rate: SpeedRate, isSpeeding: Boolean = false) {
        // `this.parent` is the view's current parent, not the `parent` argument, so the layout
        // params and top offset apply only on the first attach.
        if (this.parent == null) {
            val lp = FrameLayout.LayoutParams(-2, -2).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dpToPx(115)
            }
            parent.addView(this, lp)
        } else {
            showView(this)
        }

        lottie.visibility = if (isSpeeding) VISIBLE else GONE
        if (isSpeeding) {
            // For a rate of 1.5f the text is "1.5倍速播放中", and the span covers indices 0 to 5, the
            // length of "1.5倍速".
            val source = formatTip.format(rate.rate.toString())
            // highlight the leading "<rate>倍速" part
            val wordColor: Spannable = SpannableString.valueOf(source)
            wordColor.setSpan(
                ForegroundColorSpan(highlight), 0, (rate.rate.toString() + "倍速").length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = wordColor
            lottie.playAnimation()
        } else {
            // Uses `Float.toString`, so 2f shows as "已切换至2.0倍播放".
            textView.text = "已切换至${rate.rate}倍播放"
        }
    }

    /**
     * Cancelling keeps the infinite-repeat animation from running while the view is hidden.
     */
    fun detach() {
        lottie.cancelAnimation()
        hideView(this)
    }
}
