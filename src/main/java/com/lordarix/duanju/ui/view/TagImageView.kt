package com.lordarix.duanju.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import java.util.WeakHashMap

/**
 * A cover image with a corner tag (e.g. "独家" / "VIP" badges from the server): the tag picture is
 * drawn in the top-right corner over the cover, [loadTag] also works on plain ImageViews.
 */
class TagImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /** The tag drawable each view currently shows. */
        private val shown = WeakHashMap<ImageView, Drawable>()

        /**
         * Shows the tag picture at [url] in the top-right corner of [view], [heightDp] dp high
         * (width kept in proportion); a null or empty url removes the current tag.
         */
        @JvmStatic
        fun loadTag(view: ImageView?, url: String?, heightDp: Int) {
            view ?: return
            shown.remove(view)?.let { view.overlay.remove(it) }
            if (url.isNullOrEmpty()) return
            val heightPx = (heightDp * view.resources.displayMetrics.density).toInt()
            Glide.with(view).load(url).into(object : CustomViewTarget<ImageView, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    shown.remove(view)?.let { view.overlay.remove(it) }
                    val w = if (resource.intrinsicHeight > 0) {
                        heightPx * resource.intrinsicWidth / resource.intrinsicHeight
                    } else heightPx
                    resource.setBounds(view.width - w, 0, view.width, heightPx)
                    view.overlay.add(resource)
                    shown[view] = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {}

                override fun onResourceCleared(placeholder: Drawable?) {
                    shown.remove(view)?.let { view.overlay.remove(it) }
                }
            })
        }

        @JvmStatic
        fun showTag(view: TagImageView, url: String, heightDp: Int) = loadTag(view, url, heightDp)
    }
}
