package uihelper

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import kotlinx.coroutines.CoroutineScope

/** Small UI helpers of the dispatchers: the shared loading dialog and a list's adapter. */
object UiHelper {

    /** The BindingAdapter of [view], or null when it has another adapter or none. */
    @JvmStatic
    fun getBindingAdapterOrNull(view: RecyclerView?): BindingAdapter? = view?.adapter as? BindingAdapter

    /** Shows the app's loading dialog with [message] over [activity] (see app.support.showLoading). */
    @JvmStatic
    fun showLoading(activity: Activity, message: String, scope: CoroutineScope?) {
        app.support.showLoading(activity, message, scope)
    }

    @JvmStatic
    fun dismissLoading() {
        app.support.dismissLoading()
    }
}
