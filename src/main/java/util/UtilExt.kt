package util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** This many dp in pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** [dp] density-independent pixels in pixels. */
fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

/** A user-readable message of [error] (the class name when it has no message). */
fun errorMessage(error: Throwable?): String =
    error?.message?.takeIf { it.isNotBlank() } ?: error?.javaClass?.simpleName ?: ""

/** The RecyclerView a ViewPager2 shows its pages in. */
fun getRecyclerView(pager: ViewPager2?): RecyclerView? = pager?.getChildAt(0) as? RecyclerView

fun logXDebug(message: String?, tag: String?) {
    Log.d(tag ?: "XLog", message ?: "")
}

fun logXError(message: String?, tag: String?) {
    Log.e(tag ?: "XLog", message ?: "")
}

/** A flow for signals: keeps no replay and drops the oldest pending value when nobody collects. */
fun <T> createDropOldestFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

/** Runs [block] when this is true; returns this. */
inline fun Boolean.runIf(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/** Runs [block] when this is false; returns this. */
inline fun Boolean.runUnless(block: () -> Unit): Boolean {
    if (!this) block()
    return this
}

@JvmName("runIfCondition")
inline fun runIf(condition: Boolean, block: () -> Unit): Boolean = condition.runIf(block)

@JvmName("runUnlessCondition")
inline fun runUnless(condition: Boolean, block: () -> Unit): Boolean = condition.runUnless(block)

/** Lets [view] pulse (grow to 110% and back) until it is detached. */
fun startPulseAnimation(view: View?) {
    if (view == null) return
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
    )
    animator.duration = 1000L
    animator.repeatCount = ValueAnimator.INFINITE
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
            v.removeOnAttachStateChangeListener(this)
        }
    })
    animator.start()
}

/** Click listener that ignores clicks within [intervalMillis] of the last handled one. */
fun View.throttleClick(intervalMillis: Long = 500L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - last >= intervalMillis) {
            last = now
            action(v)
        }
    }
}

/** Lists helpers used from Java. */
object CollectionUtils {
    @JvmStatic
    fun <T> toArrayList(items: Iterable<T>?): ArrayList<T> = if (items == null) ArrayList() else ArrayList(items.toList())
}
