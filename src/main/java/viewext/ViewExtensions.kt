package viewext

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** View helpers called in their static form. */
object ViewExtensions {
    /** The BindingAdapter set on [view]; throws when there is none. */
    @JvmStatic
    fun getBindingAdapter(view: RecyclerView): BindingAdapter {
        return view.adapter as? BindingAdapter
            ?: throw NullPointerException("RecyclerView without BindingAdapter")
    }

    /** VISIBLE when [visible], otherwise GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
