/*
 * Animates translationY linearly between the given points over the fall's duration. A tap cancels
 * the fall, calls onTaken, scales and fades the view, then removes it. A fall that ends untaken
 * removes the view.
 */
package com.lordarix.duanju.ui.view.redPacketRain

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * One falling red packet: it falls from the top to the bottom of its parent in downDuration ms;
 * a tap marks it taken, shows it for clickDuration ms and removes it. pause()/resume() hold and
 * continue the fall.
 */
class RedPacketView(context: Context) : AppCompatImageView(context) {

    var onTaken: (() -> Unit)? = null
    var taken = false
        private set
    private var fall: ValueAnimator? = null
    /**
     * This is used when a tap comes before start() has set the duration.
     */
    private var clickDurationMs = 600L

    init {
        contentDescription = "红包"
        setImageDrawable(GradientDrawable().apply {
            cornerRadius = 12f
            setColor(Color.parseColor("#FFE53935"))
        })
        setOnClickListener {
            // Repeat taps during the fade are ignored, so onTaken runs at most once.
            if (taken) return@setOnClickListener
            // taken is set before cancel() because cancel() fires onAnimationEnd; otherwise
            // doOnEnd would remove the view before the fade.
            taken = true
            fall?.cancel()
            onTaken?.invoke()
            animate().scaleX(1.3f).scaleY(1.3f).alpha(0f).setDuration(clickDurationMs)
                .withEndAction { (parent as? android.view.ViewGroup)?.removeView(this) }
                .start()
        }
    }

    fun start(fromY: Float, toY: Float, downDuration: Long, clickDuration: Long) {
        clickDurationMs = clickDuration
        fall = ValueAnimator.ofFloat(fromY, toY).apply {
            duration = downDuration
            interpolator = LinearInterpolator()
            addUpdateListener { translationY = it.animatedValue as Float }
            // This also runs when stop() cancels the fall, which removes an untaken packet.
            doOnEnd { if (!taken) (parent as? android.view.ViewGroup)?.removeView(this@RedPacketView) }
            start()
        }
    }

    private fun ValueAnimator.doOnEnd(block: () -> Unit) {
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = block()
        })
    }

    fun pause() {
        fall?.pause()
    }

    fun resume() {
        fall?.resume()
    }

    fun stop() {
        fall?.cancel()
    }
}
