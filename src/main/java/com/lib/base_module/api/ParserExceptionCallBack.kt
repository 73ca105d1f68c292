/*
 * Holds one optional global hook that ResParser invokes with each wrapped parse exception.
 */
package com.lib.base_module.api

object ParserExceptionCallBack {
    var doOnCustomExceptionThrow: ((e: Exception) -> Unit)? = null
}
