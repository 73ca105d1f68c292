package com.lordarix.duanju.config

/**
 * Lets code wait for the ad SDK start: callbacks added before the SDK is up are kept and run by
 * [dispatchCallbacks]; a callback added afterwards runs at once.
 */
object AdInitCallBackHelper {
    interface InitCallback {
        fun onInitFinished()
    }

    @Volatile
    var isSdkInited = false

    private val pending = mutableListOf<InitCallback>()

    fun addCallback(callback: InitCallback) {
        val runNow = synchronized(pending) {
            if (isSdkInited) true else {
                pending.add(callback)
                false
            }
        }
        if (runNow) callback.onInitFinished()
    }

    fun dispatchCallbacks() {
        val callbacks = synchronized(pending) {
            val copy = pending.toList()
            pending.clear()
            copy
        }
        callbacks.forEach { it.onInitFinished() }
    }
}
