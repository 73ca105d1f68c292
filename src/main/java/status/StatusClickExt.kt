package status

import com.lordarix.duanju.ui.view.statusview.StatusView
import statusview.StatusViewHelper

/** Tapping the state (retry button) of this StatusView runs [action]. */
fun StatusView.onStatusClick(action: () -> Unit) {
    StatusViewHelper.setOnRetryClick(this, action)
}

/** The retry button of this StatusView runs [action]. */
fun StatusView.setRetryListener(action: () -> Unit) {
    StatusViewHelper.setOnRetryClick(this, action)
}
