package ext

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import activity.AppHelper
import com.drake.brv.BindingAdapter

/** Creates the BindingAdapter of this list, configured by [block]. */
fun RecyclerView.bindAdapter(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter =
    AppHelper.setupAdapter(this) { adapter, view -> adapter.block(view) }

/** A vertical grid of [spanCount] columns. */
fun RecyclerView.setGridLayout(spanCount: Int) {
    AppHelper.setupGrid(this, spanCount, RecyclerView.VERTICAL, 2 or 8)
}

/** See AppHelper.loadImageDefault ([mask] marks the arguments left at their defaults). */
fun loadImageDefault(view: ImageView?, model: Any?, placeholder: Int, mask: Int) {
    AppHelper.loadImageDefault(view, model, placeholder, mask)
}

/** View helpers in object form. */
object ViewExt {
    /** A click listener that ignores repeated clicks within 500 ms. */
    @JvmStatic
    fun setOnSingleClick(view: android.view.View?, action: (android.view.View) -> Unit) {
        view?.setThrottledClickListener(action)
    }
}
