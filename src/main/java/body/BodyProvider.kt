package body

import okhttp3.RequestBody

/** Gives the request body to send. */
interface BodyProvider {
    fun requestBody(): RequestBody
}
