/*
 * Validates the ApiRes envelope built from a response and returns its data field. Parse failures
 * are wrapped with the request URL, passed to ParserExceptionCallBack and rethrown. A code other
 * than "ok" throws ParseException.
 */
package com.lib.base_module.api

import com.lib.common.json.JZCustomException

import rb.c

import rxhttp.wrapper.exception.ParseException

import okhttp3.Response

import tb.a

import java.io.IOException
import java.lang.reflect.Type

open class ResParser<T> : c<T> {
    constructor() : super()

    constructor(type: Type) : super(type)


    @Throws(IOException::class)
    override fun onParse(response: Response): T {

        val res = try {
            response.a<ApiRes<T>>(ApiRes::class, *types)
        } catch (e: JZCustomException) {
            val exception = JZCustomException("ResParser\$onParse:requestUrl = ${response.request.url}", e)
            ParserExceptionCallBack.doOnCustomExceptionThrow?.invoke(exception)
            throw exception
        }

        var data = res.data
        // For String results a null data falls back to msg. For example, data null with msg "done"
        // yields "done". This substitution happens before the code check, so a failing response
        // still throws.
        if (data == null && types[0] == String::class.java) {
            data = res.msg as T
        }

        if (res.code != NetUrl.NET_CODE_SUCCESS) {
            throw ParseException(res.code ?: "", res.msg, response)
        }

        return data as T
    }
}
