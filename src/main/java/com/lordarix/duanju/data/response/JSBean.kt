/*
 * Builds JSON replies by wrapping a code and data in JSBean and serialising it with toJson.
 */
package com.lordarix.duanju.data.response

import com.lib.common.ext.toJson

data class JSBean(
    val code: Int = 0,
    val data: Any? = null,
) {
    companion object {
        /**
         * For example, success() gives code 200 with the data "success", and fail() gives code 300
         * with "fail".
         */
        fun success(data: Any = "success"): String {
            return JSBean(
                code = 200,
                data = data,
            ).toJson()
        }

        fun fail(code: Int = 300, data: Any = "fail"): String {
            return JSBean(
                code = code,
                data = data,
            ).toJson()
        }
    }
}
