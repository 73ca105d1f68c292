package com.lib.base_module.api

/**
 * The envelope every API answer comes in: [code] is "ok" (NetUrl.NET_CODE_SUCCESS) on success,
 * [msg] the server's message and [data] the payload. ResParser unwraps it.
 */
class ApiRes<T> {
    var code: String? = null
    var msg: String? = null
    var data: T? = null

    override fun toString(): String = "ApiRes(code=$code, msg=$msg, data=$data)"
}
