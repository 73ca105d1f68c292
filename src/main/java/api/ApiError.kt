package api

/** A failure answer of the API: the server's code and message. */
data class ApiError(
    val code: String? = null,
    val msg: String? = null
)
