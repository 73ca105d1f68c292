/*
 * Switches a window between normal and gray rendering. It gives the window's decor view a hardware
 * layer whose paint either has no filter or carries a zero-saturation color filter.
 */
package com.lordarix.duanju.app.util

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.view.Window
import logging.logError

object SaturationManager {
    /**
     * One flag for every window passed in: a call repeating the last target returns early,
     * whichever window it names.
     */
    private var enabled = false

    /**
     * Holds false, and setGrayscale returns at its first line unless this is true.
     */
    private val zeroSaturationMode by lazy(LazyThreadSafetyMode.NONE) { false }
    private val normalSaturationPaint by lazy { Paint() }
    private val zeroSaturationPaint by lazy {
        val colorMatrix = ColorMatrix()
        // Saturation 0 maps each color to a gray of the same luminance.
        colorMatrix.setSaturation(0f)

        Paint().apply {
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
    }

    /**
     * Turns gray mode off for the given activity's window.
     */
    fun resetSaturation(activity: Activity) {
        val window = activity.window
        setGrayscale(window, false)
    }

    /** Turns the gray (zero saturation) mode of [window] on or off. */
    fun applySaturation(window: Window, target: Boolean) = setGrayscale(window, target)

     private fun setGrayscale(window: Window, target: Boolean) {
        if (!zeroSaturationMode) return

        logError("turnOn: $enabled, target: $target", "---=-=")
        if (enabled == target) return
        enabled = target

        val paint = if (target) zeroSaturationPaint else normalSaturationPaint
        // The whole view tree is drawn into an offscreen layer and composited through this paint,
        // so its color filter grays everything at once.
        window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
