package statusview

import com.lordarix.duanju.ui.view.statusview.StatusView

/** Resets the config to the app's default look; call [applyStatusConfig] after changing it. */
fun StatusView.initStatusConfig() {
    StatusViewHelper.applyDefaultConfig(this)
}

/** Draws the current state with the config as it is now. */
fun StatusView.applyStatusConfig() {
    applyConfig()
}

fun StatusView.setOnRetryClickListener(action: () -> Unit) {
    StatusViewHelper.setOnRetryClick(this, action)
}

fun StatusView.setRetryAction(action: () -> Unit) {
    StatusViewHelper.setOnRetryClick(this, action)
}

/** Applies the config the page set up beforehand. */
fun StatusView.setUpWithStatusViewConfig() {
    applyConfig()
}

/** The empty state shows [imageRes]. */
fun StatusView.initNoDataConfig(imageRes: Int) {
    mStatusConfig.emptyIcon = imageRes
}

fun StatusView.initLoadingConfig() {
    StatusViewHelper.setupLoadingView(this)
}

/** The error state offers retry running [onRetry]. */
fun StatusView.initErrorConfig(onRetry: () -> Unit) {
    StatusViewHelper.setupErrorView(this)
    StatusViewHelper.setOnRetryClick(this, onRetry)
}
