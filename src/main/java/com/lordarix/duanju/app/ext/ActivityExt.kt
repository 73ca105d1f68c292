/*
 * Styles an activity's status bar and navigation bar through ImmersionBar, from a coroutine on a
 * fresh MainScope that is not tied to the activity's lifecycle.
 */
package com.lordarix.duanju.app.ext

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar
import com.lordarix.duanju.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 按明暗模式设置状态栏字体颜色和导航栏颜色
 */
@JvmOverloads
fun Activity.setStatusBarNavColorMode(
    isLightModeOverride: Boolean? = null,
    isStatusBarLightMode: Boolean = false,
) {
    MainScope().launch {
        // The override, when non-null, picks only the navigation color; the status font always
        // follows isStatusBarLightMode.
        val isLightMode = isLightModeOverride ?: isStatusBarLightMode
        val navBar = ImmersionBar.with(this@setStatusBarNavColorMode)
            .statusBarDarkFont(isStatusBarLightMode)
            .navigationBarColor(
                if (isLightMode) R.color.c_1A1B20 else R.color.white,
            )
        navBar.init()
        navBar.init()
    }
}
