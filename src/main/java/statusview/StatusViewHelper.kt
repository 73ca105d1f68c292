package statusview

import com.lordarix.duanju.ui.view.statusview.StatusView

/**
 * Setup shortcuts for [StatusView] used by the pages: images of the states, the app's default
 * look, and the retry action.
 */
object StatusViewHelper {
    /** The image shown by the empty state. */
    @JvmStatic
    fun setStatusImage(view: StatusView, resId: Int) {
        view.mStatusConfig.emptyIcon = resId
    }

    /** The image shown by the error state. */
    @JvmStatic
    fun setFailedImage(view: StatusView, resId: Int) {
        view.mStatusConfig.errorIcon = resId
    }

    /** The app's default look: white layer, grey texts, and no retry on an empty page. */
    @JvmStatic
    fun applyDefaultConfig(view: StatusView) {
        view.mStatusConfig.apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            retryOnEmpty = false
        }
        view.applyConfig()
    }

    @JvmStatic
    fun setupLoadingView(view: StatusView) {
        view.mStatusConfig.loadingText = null
    }

    @JvmStatic
    fun setupErrorView(view: StatusView) {
        view.mStatusConfig.errorText = "网络异常，请稍后重试"
    }

    @JvmStatic
    fun setOnRetryClick(view: StatusView, action: () -> Unit) {
        view.mRetryListener = StatusView.OnRetryListener { action() }
    }

    @JvmStatic
    fun setRetryListener(view: StatusView, action: () -> Unit) = setOnRetryClick(view, action)

    @JvmStatic
    fun setOnRetry(view: StatusView, action: () -> Unit) = setOnRetryClick(view, action)

    @JvmStatic
    fun setClickAction(view: StatusView, action: Function0<Unit>) = setOnRetryClick(view) { action.invoke() }
}
