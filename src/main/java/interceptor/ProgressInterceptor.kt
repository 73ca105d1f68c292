/*
 * Wraps each response body so that reading it reports progress: intercept swaps in a ProgressBody
 * whose forwarding source counts bytes and calls the listener on each read, on the reading thread.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Network interceptor that reports download progress of each response body to [listener] as
 * (bytes read so far, content length or -1, done).
 */
class ProgressInterceptor(private val listener: (Long, Long, Boolean) -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body passes through unwrapped.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressBody(body, listener)).build()
    }

    private class ProgressBody(
        private val original: ResponseBody,
        private val listener: (Long, Long, Boolean) -> Unit
    ) : ResponseBody() {

        /**
         * Lazy, so every source() call returns the one counting buffer over the original source.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(original.source()) {
                var total = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    if (read != -1L) total += read
                    // The final read returns -1 and reports done with the unchanged total.
                    listener(total, original.contentLength(), read == -1L)
                    return read
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = original.contentType()
        override fun contentLength(): Long = original.contentLength()
        override fun source(): BufferedSource = source
    }
}
