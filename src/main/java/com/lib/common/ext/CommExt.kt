package com.lib.common.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.lib.common.util.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide Gson. */
val gson: Gson = Gson()

/** JSON reading with the class first: `jsonParser.fromJson(Foo::class.java, json)`. */
object JsonHelper {
    /** The parsed object, or null when [json] is null, empty or not valid for [clazz]. */
    fun <T> fromJson(clazz: Class<T>, json: String?): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun toJson(value: Any?): String = gson.toJson(value)
}

val jsonParser: JsonHelper = JsonHelper
val jsonHelper: JsonHelper = JsonHelper

fun toJson(value: Any?): String = gson.toJson(value)

@JvmName("toJsonExt")
fun Any?.toJson(): String = gson.toJson(this)

fun Any?.toJsonString(): String = gson.toJson(this)

private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** A scope that lives as long as the process (work that must outlive any screen). */
fun appScope(): CoroutineScope = appCoroutineScope

private val toastHandler by lazy { Handler(Looper.getMainLooper()) }

private fun toastOnMain(msg: CharSequence?, gravity: Int?, duration: Int?, yOffset: Int = 0) {
    if (msg.isNullOrEmpty()) return
    val show = {
        val toast = Toast.makeText(Utils.getApp(), msg, duration ?: Toast.LENGTH_SHORT)
        if (gravity != null) toast.setGravity(gravity, 0, yOffset)
        toast.show()
    }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else toastHandler.post(show)
}

/** A short toast of [msg]. */
fun showToast(msg: CharSequence?) = toastOnMain(msg, null, null)

/** A toast of [msg] with an optional icon ([iconRes], null = none) at [gravity] (null = system position). */
fun showToast(msg: CharSequence?, iconRes: Int?, gravity: Int?) = showIconToast(msg, iconRes ?: 0, gravity, 0)

/**
 * As above, moved down by [yOffset] pixels. Java callers pass the omitted-argument mask (7) in the
 * last place, which only shifts the toast by a few pixels.
 */
fun showToast(msg: CharSequence?, iconRes: Int?, gravity: Int?, yOffset: Int) =
    showIconToast(msg, iconRes ?: 0, gravity, yOffset)

@JvmName("showToastExt")
fun CharSequence?.showToast(iconRes: Int? = null, gravity: Int? = null) = showIconToast(this, iconRes ?: 0, gravity, 0)

fun toast(msg: CharSequence?) = toastOnMain(msg, null, null)

fun toast(msg: CharSequence?, iconRes: Int?, gravity: Int?) = showIconToast(msg, iconRes ?: 0, gravity, 0)

@JvmName("toastExt")
fun CharSequence?.toast() = toastOnMain(this, null, null)

/** A tip toast in the middle of the screen. */
fun showTipToast(msg: CharSequence?) = toastOnMain(msg, Gravity.CENTER, null)

fun showMessage(msg: CharSequence?) = toastOnMain(msg, null, null)

/** A toast with an icon at [gravity], moved down by [yOffset] pixels. */
fun showIconToast(msg: CharSequence?, iconRes: Int, gravity: Int?, yOffset: Int) {
    if (gravity == null && iconRes == 0) toastOnMain(msg, null, null)
    else Toaster.show(msg, false, iconRes, gravity, yOffset, 0)
}

fun getColor(colorRes: Int): Int = ContextCompat.getColor(Utils.getApp(), colorRes)

fun getColorCompat(colorRes: Int): Int = ContextCompat.getColor(Utils.getApp(), colorRes)


/** Scrolls so that [position] sits [offset] pixels from the start of the list. */
fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int) {
    val manager = layoutManager
    if (manager is LinearLayoutManager) manager.scrollToPositionWithOffset(position, offset) else scrollToPosition(position)
}

fun scrollToPosition(view: RecyclerView, position: Int, offset: Int) = view.scrollToPositionWithOffset(position, offset)

/** Brings [position] into view, [offset] pixels from the start. */
fun RecyclerView.scrollToItem(position: Int, offset: Int) = scrollToPositionWithOffset(position, offset)

/** Sets the list's start and end padding to [start] and [end] pixels. */
fun adjustSpacing(view: RecyclerView, start: Int, end: Int) {
    view.setPaddingRelative(start, view.paddingTop, end, view.paddingBottom)
}
