/*
 * Wraps a request's outcome for the UI as a status (loading 0, success 1, fail 2) with optional
 * data, message and code. The companion factories build each case, and the is checks read status
 * only, never data.
 */
package com.lordarix.duanju.data.response

/**
 * The state of a request as handed to the UI: loading, success with data, or fail with a message.
 */
class Resource<T>(
    val status: Int = STATUS_FAIL,
    val data: T? = null,
    val msg: String? = null,
    val code: Int = -1,
) {
    fun isLoading(): Boolean = status == STATUS_LOADING

    fun isSuccessful(): Boolean = status == STATUS_SUCCESS

    fun isFail(): Boolean = status == STATUS_FAIL

    val isSuccessful: Boolean
        /**
         * Renamed on the JVM because this getter would otherwise clash with the isSuccessful()
         * function's signature.
         */
        @JvmName("isSuccessfulNow") get() = isSuccessful()

    override fun toString(): String = "Resource(status=$status, data=$data, msg=$msg, code=$code)"

    companion object {
        const val STATUS_LOADING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = 2

        @JvmStatic
        fun <T> loading(): Resource<T> = Resource(STATUS_LOADING)

        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(STATUS_SUCCESS, data, code = 0)

        @JvmStatic
        fun <T> fail(code: Int = -1, msg: String?): Resource<T> = Resource(STATUS_FAIL, null, msg, code)

        /**
         * Keeps the default code -1, as a bare Resource() does; only success sets code 0.
         */
        @JvmStatic
        fun <T> fail(errorMessage: String?): Resource<T> = Resource(STATUS_FAIL, null, errorMessage)
    }
}
