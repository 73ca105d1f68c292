package com.lib.dsbridge.bridge.wendu.dsbridge

/** How a native method of the bridge answers the page's asynchronous call: once, with its result. */
fun interface CompletionHandler<T> {
    fun complete(value: T)
}
