/*
 * Observer whose hasMatched flag observeWithTimeout sets and doOnTimeoutException reads.
 */
package com.lordarix.duanju.app.ext

import androidx.lifecycle.Observer

abstract class TimeoutObserver<T> : Observer<T> {
    var hasMatched: Boolean = false
}
