// Stand-in for RxHttp (not served by the registry): obfuscated name of the RxHttp Param (NoBodyParam,
// FormParam and JsonParam in one): method, url, query/body params, headers and body kind.
// It builds the okhttp3.Request. A relative url is joined to the base address chosen for it (see
// g_2.g / h / i / j and RxHttpPlugins' domains).
package qb

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.param.Method

open class e_2 @JvmOverloads constructor(
    url: String,
    val method: Method,
    val bodyType: Int = if (method == Method.GET || method == Method.HEAD || method == Method.DELETE) BODY_NONE else BODY_FORM
) {
    companion object {
        const val BODY_NONE = 0
        const val BODY_FORM = 1
        const val BODY_JSON = 2

        private val gson = Gson()
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val OCTET = "application/octet-stream".toMediaType()
    }

    var url: String = url
        private set

    /** Base address for a relative url; null means "not chosen yet". */
    var domain: String? = null
        private set

    /** Keys and values in the order they were added; a key may repeat. */
    val params: MutableList<Pair<String, Any?>> = ArrayList()

    private val headersBuilder = Headers.Builder()

    /** Files to upload as multipart form parts: (key, file). */
    val files: MutableList<Pair<String, java.io.File>> = ArrayList()

    fun addFile(key: String, file: java.io.File): e_2 {
        files.add(key to file)
        return this
    }

    var tag: Any? = null

    fun setUrl(url: String): e_2 {
        this.url = url
        return this
    }

    /** Sets the base address unless one was already chosen. */
    fun setDomainIfAbsent(domain: String?): e_2 {
        if (this.domain == null && !domain.isNullOrEmpty()) this.domain = domain
        return this
    }

    fun add(key: String, value: Any?): e_2 {
        params.add(key to value)
        return this
    }

    fun addAll(map: Map<String, *>): e_2 {
        for ((k, v) in map) add(k, v)
        return this
    }

    fun set(key: String, value: Any?): e_2 {
        params.removeAll { it.first == key }
        return add(key, value)
    }

    fun remove(key: String): e_2 {
        params.removeAll { it.first == key }
        return this
    }

    /** A header with a blank name cannot be sent (OkHttp rejects it), so it is skipped. */
    fun addHeader(key: String, value: String?): e_2 {
        if (key.isNotBlank() && value != null) headersBuilder.add(key, value)
        return this
    }

    fun setHeader(key: String, value: String?): e_2 {
        if (key.isBlank()) return this
        if (value == null) headersBuilder.removeAll(key) else headersBuilder.set(key, value)
        return this
    }

    fun removeAllHeader(key: String): e_2 {
        headersBuilder.removeAll(key)
        return this
    }

    fun getHeader(key: String): String? = headersBuilder[key]

    fun getHeaders(): Headers = headersBuilder.build()

    /** The full url: the url itself when absolute, else the chosen base address joined with it. */
    fun getSimpleUrl(): String {
        if (url.startsWith("http://", true) || url.startsWith("https://", true)) return url
        val base = domain ?: rxhttp.RxHttpPlugins.getDefaultDomain()
            ?: throw IllegalStateException("RxHttp: no base address set for relative url '$url'")
        return when {
            url.isEmpty() -> base
            base.endsWith("/") && url.startsWith("/") -> base + url.substring(1)
            base.endsWith("/") || url.startsWith("/") -> base + url
            else -> "$base/$url"
        }
    }

    fun getHttpUrl(): HttpUrl {
        val httpUrl = getSimpleUrl().toHttpUrl()
        if (bodyType != BODY_NONE || params.isEmpty()) return httpUrl
        val builder = httpUrl.newBuilder()
        for ((k, v) in params) {
            if (v == null) continue
            builder.addQueryParameter(k, valueText(v))
        }
        return builder.build()
    }

    fun getRequestBody(): RequestBody? = when {
        files.isNotEmpty() && bodyType != BODY_NONE -> okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).apply {
            for ((k, v) in params) {
                if (v == null) continue
                addFormDataPart(k, valueText(v))
            }
            for ((k, f) in files) {
                addFormDataPart(k, f.name, f.asRequestBody(OCTET))
            }
        }.build()
        else -> bodyOf(bodyType)
    }

    private fun bodyOf(type: Int): RequestBody? = when (type) {
        BODY_FORM -> FormBody.Builder().apply {
            for ((k, v) in params) {
                if (v == null) continue
                add(k, valueText(v))
            }
        }.build()
        BODY_JSON -> gson.toJson(LinkedHashMap<String, Any?>().apply {
            for ((k, v) in params) put(k, v)
        }).toRequestBody(JSON)
        else -> null
    }

    fun buildRequest(): Request = Request.Builder()
        .url(getHttpUrl())
        .headers(getHeaders())
        .method(method.name, getRequestBody())
        .tag(Any::class.java, tag)
        .build()

    /** Collections, arrays and maps are sent as JSON text; anything else as its string form. */
    private fun valueText(v: Any): String = when (v) {
        is String -> v
        is Collection<*>, is Map<*, *>, is Array<*>, is IntArray, is LongArray -> gson.toJson(v)
        else -> v.toString()
    }
}
