package listener

import app.findtab.listener.StatusBarStyle

/**
 * Implemented by the welfare tab page: the main screen tells it when it is about to be shown,
 * when its tab or the bottom bar is tapped again, and offers it the back press first. A page
 * in dark mode wants a light status bar, so [isLightMode] follows [isDarkMode].
 */
interface WelfareStateListener : StatusBarStyle {
    fun viewWillAppear()

    fun onTabReselected()

    /** True when the page consumed the back press. */
    fun onBackPressed(): Boolean

    fun onBottomBarClick()

    fun isDarkMode(): Boolean

    override fun isLightMode(): Boolean = !isDarkMode()
}
