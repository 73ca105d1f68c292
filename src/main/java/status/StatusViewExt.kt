/*
 * Extension shortcuts on StatusView that forward to statusview.StatusViewHelper to set the default
 * look, the empty-state image and the retry action.
 */
package status

import com.lordarix.duanju.ui.view.statusview.StatusView
import statusview.StatusViewHelper

fun StatusView.applyDefaultStyle() {
    StatusViewHelper.applyDefaultConfig(this)
}

/**
 * Only stores the empty icon in the config, so it shows once the config is applied again.
 */
fun StatusView.setEmptyImage(resId: Int) {
    StatusViewHelper.setStatusImage(this, resId)
}

fun StatusView.setOnRetry(action: () -> Unit) {
    StatusViewHelper.setOnRetryClick(this, action)
}
