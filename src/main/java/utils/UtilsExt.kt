package utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import activity.AppHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.drake.brv.BindingAdapter

/** The application Context. */
val context: Context
    get() = Utils.getApp()

/** The activity on top, or null. */
val topActivity: Activity?
    get() = ActivityUtils.getTopActivity()

fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

fun logXError(message: String?, tag: String?) {
    Log.e(tag ?: "XLog", message ?: "")
}

/** Sets a linear layout manager ([mask] marks the arguments left at their defaults). */
fun RecyclerView.setLinearLayout(orientation: Int = RecyclerView.VERTICAL, mask: Int = 0) {
    AppHelper.setupLinear(this, orientation, mask)
}

/** Creates the BindingAdapter of this list, configured by [block]. */
fun RecyclerView.bindAdapter(block: (BindingAdapter, RecyclerView) -> Unit): BindingAdapter =
    AppHelper.setupAdapter(this, block)

fun RecyclerView.getBindingAdapter(): BindingAdapter = AppHelper.getBindingAdapter(this)

/** A broadcast PendingIntent, immutable unless [mutable] (Android 12+ needs one of the two). */
fun getPendingIntentBroadcastCompat(context: Context, requestCode: Int, intent: Intent, flags: Int, mutable: Boolean): PendingIntent =
    PendingIntent.getBroadcast(
        context, requestCode, intent,
        flags or (if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE)
    )
