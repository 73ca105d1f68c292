package image

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [model] (URL, file, resource id …) into this view, unless its activity is gone; [placeholder] shows meanwhile. */
fun ImageView.load(model: Any?, placeholder: Int = 0) {
    val ctx = context
    if (ctx is Activity && (ctx.isDestroyed || ctx.isFinishing)) return
    Glide.with(this).load(model).placeholder(placeholder).into(this)
}
