/*
 * Animates the bar over 500 ms, from the value last stored by setStartPiggyBankProgress to the new
 * amount, with max set to the limit.
 */
package com.lordarix.duanju.ui.view.todaytaskview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import app.piggybank.ui.PiggyBankAnimatorListener

/** The piggy bank's fill: moves from the last shown amount to the new one ([setPiggyBankProgress]). */
class PiggyBankProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private var startPiggyBankProgress = 0
    /**
     * Holds the latest requested amount while the animation is still running.
     */
    var targetPiggyBankProgress = 0
        private set

    fun setStartPiggyBankProgress(value: Int) {
        startPiggyBankProgress = value
    }

    fun setPiggyBankProgress(value: Int, limit: Int) {
        // A limit of 0 or below becomes a max of 1.
        max = limit.coerceAtLeast(1)
        targetPiggyBankProgress = value
        ValueAnimator.ofInt(startPiggyBankProgress, value).apply {
            duration = 500
            addUpdateListener { progress = it.animatedValue as Int }
            addListener(PiggyBankAnimatorListener(this@PiggyBankProgressBar))
            start()
        }
    }
}
