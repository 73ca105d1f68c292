package imageloader

import android.widget.ImageView
import activity.AppHelper

/** Image loading (one implementation, see AppHelper.loadImage). */
object ImageLoader {
    @JvmStatic
    fun loadImage(view: ImageView?, model: Any?, placeholder: Int) {
        AppHelper.loadImage(view, model, placeholder, false)
    }
}
