package com.lib.common.util

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/** Toasts on the main thread: plain text, text with an icon, or a custom view. */
object Toaster {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        show(text, false, 0, Gravity.CENTER)
    }

    @JvmStatic
    fun toastShort(text: CharSequence?) {
        show(text, false, 0, Gravity.CENTER)
    }

    /** Text with an optional icon (0 = none) shown at [gravity]. */
    @JvmStatic
    fun show(text: CharSequence?, isLong: Boolean, iconRes: Int, gravity: Int) {
        if (text.isNullOrEmpty()) return
        runOnMain {
            val toast = Toast.makeText(Utils.getApp(), text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    /**
     * The form with optional arguments: a null [iconRes]/[gravity] keeps the default (no icon,
     * centred); [yOffset] moves the toast down; [mask] is the set of arguments left out.
     */
    @JvmStatic
    fun show(text: CharSequence?, isLong: Boolean, iconRes: Int?, gravity: Int?, yOffset: Int?, mask: Int) {
        if (text.isNullOrEmpty()) return
        runOnMain {
            val toast = Toast.makeText(Utils.getApp(), text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast.setGravity(gravity ?: Gravity.CENTER, 0, yOffset ?: 0)
            toast.show()
        }
    }

    /** A toast whose view is inflated from [layoutRes]. */
    @JvmStatic
    fun show(layoutRes: Int, isLong: Boolean, gravity: Int) {
        show(gravity, isLong) { LayoutInflater.from(Utils.getApp()).inflate(layoutRes, null) }
    }

    /** A toast whose view [createView] builds. */
    @JvmStatic
    @JvmOverloads
    fun show(gravity: Int = Gravity.CENTER, isLong: Boolean = false, createView: () -> View) {
        runOnMain {
            @Suppress("DEPRECATION")
            val toast = Toast(Utils.getApp())
            @Suppress("DEPRECATION")
            toast.view = createView()
            toast.duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }
}
