// Stand-in for RxHttp (not served by the registry): obfuscated name of rxhttp.wrapper.parse.Parser,
// which turns an okhttp3.Response into a value.
package rb

import okhttp3.Response
import java.io.IOException

fun interface b<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}
