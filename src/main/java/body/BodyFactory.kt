package body

import okhttp3.RequestBody

/** Builds a new request body. */
interface BodyFactory {
    fun createRequestBody(): RequestBody
}
