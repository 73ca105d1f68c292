// Stand-in for RxHttp (not served by the registry): thrown when the HTTP status is not 2xx.
// statusCode is the HTTP status; result holds the error body text (read once, here).
package rxhttp.wrapper.exception

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Response
import java.io.IOException

open class HttpStatusCodeException(response: Response) : IOException(response.message) {

    val statusCode: Int = response.code
    val requestMethod: String = response.request.method
    val requestUrl: HttpUrl = response.request.url
    val responseHeaders: Headers = response.headers
    val result: String? = try {
        response.body?.string()
    } catch (e: IOException) {
        null
    }

    override fun getLocalizedMessage(): String = statusCode.toString()

    override fun toString(): String =
        "${javaClass.name}: Method=$requestMethod Code=$statusCode\nurl = $requestUrl\n\n$result"
}
