// Stand-in for RxHttp (not served by the registry): runs the request through OkHttp when awaited
// (cancelling the coroutine cancels the call) and hands the response to the parser.
package rxhttp.wrapper.coroutines

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import qb.g_2
import rb.b
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AwaitImpl<T>(private val request: g_2, private val parser: b<T>) : Await<T> {

    override suspend fun await(): T {
        val call = request.newCall()
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    val result = try {
                        response.use { parser.onParse(it) }
                    } catch (t: Throwable) {
                        continuation.resumeWithException(t)
                        return
                    }
                    continuation.resume(result)
                }
            })
        }
    }
}
