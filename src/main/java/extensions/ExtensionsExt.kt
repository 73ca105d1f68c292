package extensions

import android.widget.ImageView
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import activity.AppHelper
import com.drake.brv.BindingAdapter
import com.lib.common.R
import com.lordarix.duanju.app.BaseActivity

/** The BindingAdapter of this list. */
val RecyclerView.binding: BindingAdapter
    get() = AppHelper.getBindingAdapter(this)

/** Creates the BindingAdapter of this list, configured by [block]. */
fun RecyclerView.bindAdapter(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter =
    AppHelper.setupAdapter(this) { adapter, view -> adapter.block(view) }

/** A grid of [spanCount] columns. */
fun RecyclerView.setGridLayout(spanCount: Int) {
    AppHelper.setupGrid(this, spanCount, RecyclerView.VERTICAL, 2 or 8)
}

fun ImageView.loadImageDefault(url: Any?) {
    AppHelper.loadImage(this, url, R.drawable.ic_default_img, false)
}

/** The hosting activity when it is a BaseActivity. */
fun Fragment.getBaseActivity(): BaseActivity<*, *>? = activity as? BaseActivity<*, *>

/** The dialog window as wide as the screen and as tall as its content. */
fun BaseDialogFragment.setWrapWidthDialog() = AppHelper.setWrapWidthDialog(this)
