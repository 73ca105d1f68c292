/*
 * Small view helpers: visibility setters that hand the view, possibly null, to AppHelper, a
 * dp-to-pixel conversion, an error text, debug logging and Glide loaders. Every loader checks
 * canLoad first, and loadRound takes its corner radius from dpToPx.
 */
package ext

import android.app.Activity
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import activity.AppHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.lib.common.R
import unnamed.setThrottledClickListener as throttledClick

fun View?.gone() = AppHelper.gone(this)

fun View?.visible() = AppHelper.visible(this)

/** VISIBLE when [show], GONE otherwise. */
fun View?.visible(show: Boolean) = AppHelper.visibleOrGone(this, show)

fun View?.showView() = AppHelper.visible(this)

fun View?.hideView() = AppHelper.gone(this)

fun View?.makeViewInvisible() = AppHelper.invisible(this)

/** VISIBLE when [show], GONE otherwise. */
fun View?.setViewVisibleOrGone(show: Boolean) = AppHelper.visibleOrGone(this, show)

/**
 * JvmName needed: the extension above compiles to the same JVM signature,
 * setViewVisibleOrGone(View, boolean).
 */
@JvmName("setViewVisibleOrGoneOf")
fun setViewVisibleOrGone(view: View?, show: Boolean) = AppHelper.visibleOrGone(view, show)

/** A click listener that ignores repeated clicks within 500 ms. */
fun View.setThrottledClickListener(action: (View) -> Unit) = throttledClick(action)

/**
 * Multiplies by the system display density, e.g. 8dp at density 2.75 gives 22.0 pixels.
 */
fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

/** A user-readable message of this error. */
val Throwable?.errorMessage: String
    get() = this?.message?.takeIf { it.isNotBlank() } ?: this?.javaClass?.simpleName ?: ""

/**
 * Same text as the property: a non-blank message, else the class's simple name, else "" for null.
 */
@JvmName("errorMessageOf")
fun Throwable?.errorMessage(): String = errorMessage

fun getBindingAdapter(view: RecyclerView): BindingAdapter = AppHelper.getBindingAdapter(view)

/** The RecyclerView a ViewPager2 shows its pages in. */
fun ViewPager2.getRecyclerView(): RecyclerView? = getChildAt(0) as? RecyclerView

/**
 * A null tag becomes "XLog" and a null message an empty line.
 */
fun logD(message: String?, tag: String?) {
    Log.d(tag ?: "XLog", message ?: "")
}

/**
 * Same output as logD.
 */
fun logXDebug(message: String?, tag: String?) {
    Log.d(tag ?: "XLog", message ?: "")
}

/**
 * False only for an Activity context that is destroyed or finishing, where Glide.with would refuse
 * the load; other contexts always load.
 */
private fun ImageView.canLoad(): Boolean {
    val ctx = context
    return !(ctx is Activity && (ctx.isDestroyed || ctx.isFinishing))
}

/** Loads [model] (URL or resource id) with the default placeholder. */
fun ImageView.loadImage(model: Any?) {
    if (!canLoad()) return
    Glide.with(this).load(model).placeholder(R.drawable.ic_default_img).error(R.drawable.ic_default_img).into(this)
}

fun ImageView.loadGlide(model: Any?) {
    if (!canLoad()) return
    Glide.with(this).load(model).into(this)
}

/** Loads [model] cropped to the view with rounded corners (8dp). */
fun ImageView.loadRound(model: Any?, radiusDp: Float = 8f) {
    if (!canLoad()) return
    // Corners are cut after the crop; the radius is kept at least 1 pixel since RoundedCorners
    // rejects 0, so radiusDp 0 still gives 1.
    Glide.with(this).load(model).placeholder(R.drawable.ic_default_img)
        .transform(CenterCrop(), RoundedCorners(dpToPx(radiusDp).toInt().coerceAtLeast(1)))
        .into(this)
}
