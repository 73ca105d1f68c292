/*
 * Generic result wrapper: payload, method name, and a code defaulting to "200".
 */
package com.lib.dsbridge.model

data class JsApiRes<T>(
    var data: T,
    var method: String = ""
) {
    var code: String = "200"
}
