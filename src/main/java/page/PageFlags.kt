package page

/** How a page fragment shows itself: full screen or not, status bar text colour, page level. */
interface PageFlags {
    fun isFullScreen(): Boolean

    fun isLightStatusBar(): Boolean

    fun isPageLevel(): Boolean
}
