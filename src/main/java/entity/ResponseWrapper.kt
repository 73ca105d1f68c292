package entity

/** The server's answer envelope: code, msg, and data of type T. */
data class ResponseWrapper<T>(
    val code: String? = null,
    val msg: String? = null,
    val data: T? = null,
)
