package com.lordarix.duanju.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar

/**
 * The score dialog's watch-time bar: a rounded horizontal bar whose track has a border of the
 * width given to [setBorder].
 */
class ScoreProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private var trackColor = Color.parseColor("#FFF5F5F5")
    private var progressColor = Color.parseColor("#FFFF7436")

    init {
        isIndeterminate = false
        setBorder(0)
    }

    /** Redraws the bar with a border of [width] pixels around the track. */
    fun setBorder(width: Int) {
        val radius = 100f
        val track = GradientDrawable().apply {
            cornerRadius = radius
            setColor(trackColor)
            if (width > 0) setStroke(width, progressColor)
        }
        val fill = GradientDrawable().apply {
            cornerRadius = radius
            setColor(progressColor)
        }
        val layers = LayerDrawable(arrayOf(track, ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL)))
        layers.setId(0, android.R.id.background)
        layers.setId(1, android.R.id.progress)
        val p = progress
        progressDrawable = layers
        progress = p
    }
}
