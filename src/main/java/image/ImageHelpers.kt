package image

import android.widget.ImageView
import activity.AppHelper

// Image loading under the names callers use (one implementation, AppHelper.loadImageDefault:
// [mask] marks the arguments left at their defaults).

object ImageHelper {
    @JvmStatic
    fun loadImage(view: ImageView?, model: Any?, placeholder: Int, mask: Int) =
        AppHelper.loadImageDefault(view, model, placeholder, mask)
}

object ImageLoadHelper {
    @JvmStatic
    fun loadImage(view: ImageView?, model: Any?, placeholder: Int, mask: Int) =
        AppHelper.loadImageDefault(view, model, placeholder, mask)
}

object ImageLoader {
    @JvmStatic
    fun load(view: ImageView?, model: Any?, placeholder: Int, mask: Int) =
        AppHelper.loadImageDefault(view, model, placeholder, mask)

    @JvmStatic
    fun loadImage(view: ImageView?, model: Any?, placeholder: Any?, mask: Int) =
        AppHelper.loadImageDefault(view, model, placeholder as? Int ?: 0, if (placeholder is Int) mask else mask or 2)
}
