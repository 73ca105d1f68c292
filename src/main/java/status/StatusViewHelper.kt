package status

import com.lordarix.duanju.ui.view.statusview.StatusView

/** Static StatusView helpers as some pages call them; the work is done by statusview.StatusViewHelper. */
object StatusViewHelper {
    /** The retry button of [view] runs [action]. */
    @JvmStatic
    fun setOnRetry(view: StatusView, action: () -> Unit) {
        statusview.StatusViewHelper.setOnRetryClick(view, action)
    }
}
