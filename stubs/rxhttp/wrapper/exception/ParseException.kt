// Stand-in for RxHttp (not served by the registry): thrown by a parser when the body carries an
// error code. errorCode is the code the server sent; the request method, url and headers are kept.
package rxhttp.wrapper.exception

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Response
import java.io.IOException

open class ParseException(
    val errorCode: String,
    message: String?,
    response: Response?
) : IOException(message) {

    val requestMethod: String? = response?.request?.method
    val requestUrl: HttpUrl? = response?.request?.url
    val responseHeaders: Headers? = response?.headers

    override fun getLocalizedMessage(): String = errorCode

    override fun toString(): String =
        "${javaClass.name}: Method=$requestMethod Code=$errorCode message=$message\nurl = $requestUrl"
}
