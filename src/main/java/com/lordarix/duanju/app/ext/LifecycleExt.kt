/*
 * Delay helpers bound to a LifecycleOwner. observeWithTimeout attaches a TimeoutObserver plus a
 * 2-second job that detaches it; the returned pair feeds doOnTimeoutException, whose callback
 * fires when that job ends normally without a match.
 */
package com.lordarix.duanju.app.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun LifecycleOwner.countDownTimer(delayTimeMillis: Number, block: suspend CoroutineScope.() -> Unit): Job {
    return this.lifecycleScope.launch {
        delay(delayTimeMillis.toLong())
        block()
    }
}

fun <T> Pair<TimeoutObserver<T>, Job>.doOnTimeoutException(block: () -> Unit) {
    val (observer, holder) = this
    holder.invokeOnCompletion {
        // it is null only when the timer ran its full 2000 ms; a cancelled job, for example one
        // cancelled because the owner was destroyed, skips the callback.
        if (it == null && !observer.hasMatched) {
            block()
        }
    }
}

fun <T : Any> MutableLiveData<T>.observeWithTimeout(
    owner: LifecycleOwner,
    block: (T) -> Boolean,
): Pair<TimeoutObserver<T>, Job> {
    val observer = object : TimeoutObserver<T>() {
        override fun onChanged(value: T) {
            // A match does not detach the observer; it keeps receiving values until the timer
            // removes it.
            if (block(value)) {
                hasMatched = true
            }
        }
    }
    this.observe(owner, observer)
    val timeoutJob = owner.lifecycleScope.launch {
        delay(2000L)
        this@observeWithTimeout.removeObserver(observer)
    }
    return observer to timeoutJob
}
