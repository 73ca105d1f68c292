/*
 * Extension helpers for activities: a check for whether the lifecycle is resumed, and a status-bar
 * and navigation colour switch that picks its path by activity type.
 */
package com.lordarix.duanju.app.ext

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.lib.base_module.baseUI.BaseViewModelActivity
import com.lib.common.ext.appScope
import com.lordarix.duanju.app.BaseActivity
import kotlinx.coroutines.launch

fun BaseActivity.isResumed(): Boolean {
    // Only the RESUMED state passes, since it is the highest lifecycle state.
    return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

fun Activity.setStatusBarNavColorMode(isLightMode: Boolean) {
    if (this is BaseViewModelActivity<*>) {
        setStatusBarNavColorMode(isLightMode, null)
    } else {
        // Activities without the base view-model support are handled in a coroutine
        appScope().launch { activityStatusBarNavColorModeTask(isLightMode = isLightMode, activity = this@setStatusBarNavColorMode) }
    }

}
