/*
 * Fragment helpers: one walks up the parent chain to the nearest enclosing BaseFragment, and the
 * other switches status-bar and navigation colour mode, either directly for base view-model
 * fragments or in an app-scope coroutine for any other fragment.
 */
package com.lordarix.duanju.app.ext

import androidx.fragment.app.Fragment
import com.lib.base_module.baseUI.BaseViewModelFragment
import com.lib.common.ext.appScope
import com.lordarix.duanju.ui.fragment.BaseFragment
import kotlinx.coroutines.launch

fun Fragment.findParentBaseFragment(): BaseFragment<*, *>? {
    // A detached fragment yields null before any parent lookup.
    if (!isAdded) {
        return null
    }
    var parentFragment = parentFragment
    // The fragment itself is never checked, and a root fragment, or one with no BaseFragment
    // ancestor, ends the loop with null.
    while (parentFragment != null) {
        if (parentFragment is BaseFragment<*, *>) {
            return parentFragment
        }
        parentFragment = parentFragment.parentFragment
    }
    return null
}

fun Fragment.setStatusBarNavColorMode(isLightMode: Boolean) {
    if (this is BaseViewModelFragment<*>) {
        setStatusBarNavColorMode(isLightMode, null)
    } else {
        // Fragments without the base view-model support are handled in a coroutine
        appScope().launch { fragmentStatusBarNavColorModeTask(isLightMode = isLightMode, fragment = this@setStatusBarNavColorMode) }
    }
}
