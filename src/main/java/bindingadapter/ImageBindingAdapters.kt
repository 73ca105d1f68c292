/*
 * A data-binding adapter that loads an image Uri with Glide into an ImageView, with an optional
 * placeholder, error drawable and circle or rounded-corner crop.
 */
package bindingadapter

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageBindingAdapters {
    /** Loads [uri] into [view] (round when [circle]); without a uri the view keeps its image. */
    @JvmStatic
    @BindingAdapter(value = ["imageUri", "placeholder", "error", "radius", "circle"], requireAll = false)
    fun loadImage(view: ImageView, uri: Uri?, placeholder: Drawable?, error: Drawable?, radius: Float?, circle: Boolean?) {
        if (uri == null) return
        var request = Glide.with(view).load(uri).placeholder(placeholder).error(error)
        // circle wins over radius. A radius below 1, such as 0.6, truncates to 0 and applies no
        // rounding.
        if (circle == true) request = request.circleCrop()
        else if (radius != null && radius.toInt() > 0) request = request.transform(RoundedCorners(radius.toInt()))
        request.into(view)
    }
}
