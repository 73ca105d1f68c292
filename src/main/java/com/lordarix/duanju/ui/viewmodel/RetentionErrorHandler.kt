/*
 * Error callback for RetentionRequest; it does nothing with the error.
 */
package com.lordarix.duanju.ui.viewmodel

internal object RetentionErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Errors are ignored.
    }
}
