package status

import com.lordarix.duanju.ui.view.statusview.StatusView

/** Setup steps of a StatusView whose config the page has already filled in. */
object StatusViewExt {
    /** Applies the config and shows the page content. */
    @JvmStatic
    fun initContent(view: StatusView) {
        view.applyConfig()
        view.showContent()
    }

    /** Sets up the error state (its text) on top of the config. */
    @JvmStatic
    fun initError(view: StatusView) {
        statusview.StatusViewHelper.setupErrorView(view)
    }
}
