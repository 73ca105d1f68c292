// Stand-in for RxHttp (not served by the registry): obfuscated name of rxhttp.wrapper.parse.OkResponseParser,
// which runs another parser and wraps its result with the raw response (pb.d).
package rb

import okhttp3.Response
import pb.d

class a_2<T>(private val parser: b<T>) : b<d<T>> {
    override fun onParse(response: Response): d<T> = d(response, parser.onParse(response))
}
