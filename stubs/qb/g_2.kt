// Stand-in for RxHttp (not served by the registry): obfuscated name of the generated rxhttp.RxHttp
// class (request builder). Companion a_2: b = get, c = postJson, d = postForm (the real names are
// there too). g = setDomainIfAbsent(url); h / i / j = setDomainTo<name>IfAbsent for the three named
// domains; k = setOkClient; l(value, key) = add(key, value). Requests go out through OkHttp.
package qb

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Response
import rb.b
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.coroutines.AwaitImpl
import rxhttp.wrapper.param.Method
import java.io.IOException

open class g_2(val param: e_2) {

    companion object a_2 {
        /** Domain names used by h(), i() and j(); registered with RxHttpPlugins.setDomain. */
        const val DOMAIN_ACTIVITY = "activity"
        const val DOMAIN_VIP = "vip"
        const val DOMAIN_USER = "user"

        @JvmStatic fun b(url: String): g_2 = get(url)
        @JvmStatic fun c(url: String): g_2 = postJson(url)
        @JvmStatic fun d(url: String): g_2 = postForm(url)

        @JvmStatic fun get(url: String): g_2 = j_2(e_2(url, Method.GET))
        @JvmStatic fun head(url: String): g_2 = j_2(e_2(url, Method.HEAD))
        @JvmStatic fun deleteNoBody(url: String): g_2 = j_2(e_2(url, Method.DELETE))
        @JvmStatic fun postForm(url: String): g_2 = g_2(e_2(url, Method.POST, e_2.BODY_FORM))
        @JvmStatic fun postJson(url: String): g_2 = g_2(e_2(url, Method.POST, e_2.BODY_JSON))
        @JvmStatic fun putForm(url: String): g_2 = g_2(e_2(url, Method.PUT, e_2.BODY_FORM))
        @JvmStatic fun putJson(url: String): g_2 = g_2(e_2(url, Method.PUT, e_2.BODY_JSON))
        @JvmStatic fun patchForm(url: String): g_2 = g_2(e_2(url, Method.PATCH, e_2.BODY_FORM))
        @JvmStatic fun patchJson(url: String): g_2 = g_2(e_2(url, Method.PATCH, e_2.BODY_JSON))
        @JvmStatic fun deleteForm(url: String): g_2 = g_2(e_2(url, Method.DELETE, e_2.BODY_FORM))
        @JvmStatic fun deleteJson(url: String): g_2 = g_2(e_2(url, Method.DELETE, e_2.BODY_JSON))
    }

    private var okClient: OkHttpClient? = null

    val url: String get() = param.url

    @JvmOverloads
    fun add(key: String, value: Any?, isAdd: Boolean = true): g_2 {
        if (isAdd) param.add(key, value)
        return this
    }

    fun addAll(map: Map<String, *>): g_2 {
        param.addAll(map)
        return this
    }

    /** Uploads [file] as the multipart form part [key]. */
    fun addFile(key: String, file: java.io.File): g_2 {
        param.addFile(key, file)
        return this
    }

    fun set(key: String, value: Any?): g_2 {
        param.set(key, value)
        return this
    }

    fun remove(key: String): g_2 {
        param.remove(key)
        return this
    }

    @JvmOverloads
    fun addHeader(key: String, value: String?, isAdd: Boolean = true): g_2 {
        if (isAdd) param.addHeader(key, value)
        return this
    }

    fun setHeader(key: String, value: String?): g_2 {
        param.setHeader(key, value)
        return this
    }

    fun tag(tag: Any?): g_2 {
        param.tag = tag
        return this
    }

    /** setDomainIfAbsent(url): this request goes to [domain] unless a base address was chosen. */
    fun g(domain: String?): g_2 {
        param.setDomainIfAbsent(domain)
        return this
    }

    fun setDomainIfAbsent(domain: String?): g_2 = g(domain)

    /** setDomainTo<Activity>IfAbsent. */
    fun h(): g_2 = g(RxHttpPlugins.getDomain(DOMAIN_ACTIVITY))

    /** setDomainTo<Vip>IfAbsent. */
    fun i(): g_2 = g(RxHttpPlugins.getDomain(DOMAIN_VIP))

    /** setDomainTo<User>IfAbsent. */
    fun j(): g_2 = g(RxHttpPlugins.getDomain(DOMAIN_USER))

    /** setOkClient: this request uses [client] instead of the one in RxHttpPlugins. */
    fun k(client: OkHttpClient?): g_2 {
        okClient = client
        return this
    }

    fun setOkClient(client: OkHttpClient?): g_2 = k(client)

    /** add(key, value) with the arguments the other way round. */
    fun l(value: Any?, key: String): g_2 = add(key, value, true)

    /** add(key, value) with the arguments the other way round (another call site's name for it). */
    fun f(value: Any?, key: String): g_2 = add(key, value, true)

    fun getOkHttpClient(): OkHttpClient = okClient ?: RxHttpPlugins.getOkHttpClient()

    /** Builds the OkHttp call; RxHttpPlugins' param hook runs first. */
    fun newCall(): Call {
        RxHttpPlugins.onParamAssembly(param)
        return getOkHttpClient().newCall(param.buildRequest())
    }

    @Throws(IOException::class)
    fun execute(): Response = newCall().execute()

    fun <T> toAwait(parser: b<T>): AwaitImpl<T> = AwaitImpl(this, parser)

    /** Parses with the app's response parser into T, as toAwaitResponse (the barrage model's requests). */
    inline fun <reified T> toAwait(): AwaitImpl<T> = toAwaitResponse<T>()

    suspend fun <T> await(parser: b<T>): T = toAwait(parser).await()

    /** Parses with the app's response parser (RxHttpPlugins.setResponseParser) into T. */
    inline fun <reified T> toAwaitResponse(): AwaitImpl<T> =
        toAwait(RxHttpPlugins.responseParser<T>(object : com.google.gson.reflect.TypeToken<T>() {}.type))

    /** Same as toAwaitResponse. */
    inline fun <reified T> toResponse(): AwaitImpl<T> = toAwaitResponse<T>()

    /** Same as toAwaitResponse. */
    inline fun <reified T> toAwaitRes(): AwaitImpl<T> = toAwaitResponse<T>()
}
