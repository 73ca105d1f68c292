package bindingadapter

import android.view.View
import androidx.databinding.BindingAdapter

object ViewBindingAdapters {
    /** Lifts the view by [dp] (its elevation). */
    @JvmStatic
    @BindingAdapter("dimension")
    fun setDimension(view: View, dp: Float) {
        view.elevation = dp * view.resources.displayMetrics.density
    }
}
