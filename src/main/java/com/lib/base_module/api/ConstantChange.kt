package com.lib.base_module.api

/**
 * Which of the sibling apps this build is (Xy, XyVip, Dc, Dl) and the web addresses that depend
 * on it. This build is the Xy app (see XyGlideModule).
 */
object ConstantChange {

    const val APP_XY = "xy"
    const val APP_XY_VIP = "xyvip"
    const val APP_DC = "dc"
    const val APP_DL = "dl"

    /** The app this build is. */
    const val APP_TYPE = APP_XY

    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"

    val URL_PRIVACY_POLICY: String get() = AppHosts.POLICY_URL

    /** The privacy policy page, opened at the part about switching modes. */
    val URL_PRIVACY_POLICY_SCROLL_TO_SWITCH: String get() = AppHosts.POLICY_URL + "#switch"

    /** Help page for a forgotten young-mode password. */
    val URL_YOUNG_FORGET_PWD: String get() = AppHosts.MAIN_HOST + "young/forget-pwd.html"

    @JvmStatic
    fun isXyApp(): Boolean = APP_TYPE == APP_XY

    @JvmStatic
    fun isNotXyApp(): Boolean = !isXyApp()

    @JvmStatic
    fun isXyVipApp(): Boolean = APP_TYPE == APP_XY_VIP

    @JvmStatic
    fun isDcApp(): Boolean = APP_TYPE == APP_DC

    @JvmStatic
    fun isNotDcApp(): Boolean = !isDcApp()

    @JvmStatic
    fun isDlApp(): Boolean = APP_TYPE == APP_DL

    @JvmStatic
    fun isNotDlApp(): Boolean = !isDlApp()
}

/** The description tags worth showing: blank ones are dropped; null stays null. */
fun filterTagsByDiffApp(tags: List<String>?): List<String>? = tags?.filter { it.isNotBlank() }
