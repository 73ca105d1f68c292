/*
 * Extensions that delegate adapter lookup and visibility to AppHelper, plus null-safe Int
 * conversions.
 */
package util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import activity.AppHelper
import com.drake.brv.BindingAdapter

fun RecyclerView.getBindingAdapter(): BindingAdapter = AppHelper.getBindingAdapter(this)

fun View?.show() {
    AppHelper.visible(this)
}

fun Int?.toIntOrZero(): Int = this ?: 0

/**
 * Trims first: " 42 " gives 42; "4.2" or "" give 0.
 */
fun String?.toIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: 0
