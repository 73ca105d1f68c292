package extension

import android.view.View
import android.widget.ImageView
import activity.AppHelper
import com.lib.common.R

/** Loads [url] with the default placeholder, or [errorRes] when given. */
fun ImageView.loadImageDefault(url: Any?, errorRes: Int = R.drawable.ic_default_img) {
    AppHelper.loadImage(this, url, errorRes, false)
}

/** VISIBLE when [visible], GONE otherwise. */
fun View?.setVisible(visible: Boolean) {
    AppHelper.visibleOrGone(this, visible)
}
