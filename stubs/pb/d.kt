// Stand-in for RxHttp (not served by the registry): obfuscated name of rxhttp.wrapper.entity.OkResponse,
// the parsed body together with the raw okhttp3.Response it came from.
package pb

import okhttp3.Headers
import okhttp3.Response

class d<T>(val raw: Response, val body: T?) {
    val code: Int get() = raw.code
    val message: String get() = raw.message
    val headers: Headers get() = raw.headers
    val isSuccessful: Boolean get() = raw.isSuccessful

    override fun toString(): String = "OkResponse(code=$code, body=$body)"
}
