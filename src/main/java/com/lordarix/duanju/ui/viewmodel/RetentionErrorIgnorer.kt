/*
 * Error callback for the retention request that discards every throwable, so a failure changes no
 * state.
 */
package com.lordarix.duanju.ui.viewmodel

internal object RetentionErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Ignore error
    }
}
