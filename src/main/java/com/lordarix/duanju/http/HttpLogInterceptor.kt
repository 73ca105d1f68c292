package com.lordarix.duanju.http

import com.lordarix.duanju.app.LogSwitch
import logging.RequestLogger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.nio.charset.StandardCharsets

/**
 * Writes each request and its answer (line, headers, body text) to [listener] as one block per
 * exchange, while the debug log switch (LogSwitch) is on. Bodies are read from copies, so the
 * request and the response pass on untouched.
 */
class HttpLogInterceptor(private val listener: LogListener) : Interceptor {

    /** Receives a finished log block and the tag it belongs to. */
    fun interface LogListener {
        fun log(message: String, tag: String)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!LogSwitch.isEnabled()) return chain.proceed(request)

        val logger = RequestLogger(listener, "request")
        logger.append2("--> ${request.method} ${request.url}")
        logger.append2(request.headers.toString().trimEnd())
        request.body?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            logger.append2(buffer.readString(charset))
        }
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.append2("<-- HTTP FAILED: $e")
            logger.flush()
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        logger.append2("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        logger.append2(response.headers.toString().trimEnd())
        logger.append2(response.peekBody(MAX_BODY_LOG).string())
        logger.flush()
        return response
    }

    private companion object {
        const val MAX_BODY_LOG = 256L * 1024
    }
}
