/*
 * Error callback that drops every throwable with no logging and no state change.
 */
package com.lordarix.duanju.ui.viewmodel

internal object ShowKbErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Ignore
    }
}
