// Stand-in for RxHttp (not served by the registry): the process-wide settings of RxHttp.
// The OkHttpClient, the JSON converter, a hook run on every request before it is built, and the
// base addresses (default domain and named domains). In the real library the domains come from
// fields the generated class reads; this stand-in cannot see app code, so the app registers them
// with setDefaultDomain / setDomain at start.
package rxhttp

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import qb.e_2
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object RxHttpPlugins {

    /** Turns a response body into a value of the given type. */
    interface IConverter {
        fun <T> convert(body: ResponseBody, type: Type): T
    }

    /** Default converter: Gson over the body text; a String target gets the text itself. */
    class GsonConverter(private val gson: Gson) : IConverter {
        override fun <T> convert(body: ResponseBody, type: Type): T {
            val text = body.string()
            @Suppress("UNCHECKED_CAST")
            return if (type == String::class.java) text as T else gson.fromJson<T>(text, type)
        }
    }

    @Volatile
    private var okClient: OkHttpClient? = null

    @Volatile
    var converter: IConverter = GsonConverter(Gson())
        private set

    @Volatile
    private var onParamAssembly: ((e_2) -> Unit)? = null

    @Volatile
    private var defaultDomain: String? = null

    private val domains = ConcurrentHashMap<String, String>()

    @Volatile
    private var responseParserFactory: ((Type) -> rb.b<*>)? = null

    /**
     * The app's own response parser (in the real library a class annotated @Parser, from which
     * the toAwaitResponse / toResponse / toAwaitRes methods are generated): given the wanted type,
     * it returns the parser that unwraps the app's answer envelope into it.
     */
    @JvmStatic
    fun setResponseParser(factory: ((Type) -> rb.b<*>)?): RxHttpPlugins {
        responseParserFactory = factory
        return this
    }

    @JvmStatic
    fun <T> responseParser(type: Type): rb.b<T> {
        val factory = responseParserFactory
            ?: throw IllegalStateException("RxHttp: no response parser set (RxHttpPlugins.setResponseParser)")
        @Suppress("UNCHECKED_CAST")
        return factory(type) as rb.b<T>
    }

    @JvmStatic
    fun init(client: OkHttpClient): RxHttpPlugins {
        okClient = client
        return this
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient {
        okClient?.let { return it }
        synchronized(this) {
            return okClient ?: OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build().also { okClient = it }
        }
    }

    @JvmStatic
    fun setConverter(converter: IConverter): RxHttpPlugins {
        this.converter = converter
        return this
    }

    /** Called with each request's param object just before the request is built. */
    @JvmStatic
    fun setOnParamAssembly(callback: ((e_2) -> Unit)?): RxHttpPlugins {
        onParamAssembly = callback
        return this
    }

    @JvmStatic
    fun onParamAssembly(param: e_2) {
        onParamAssembly?.invoke(param)
    }

    @JvmStatic
    fun setDefaultDomain(url: String?): RxHttpPlugins {
        defaultDomain = url
        return this
    }

    @JvmStatic
    fun getDefaultDomain(): String? = defaultDomain

    @JvmStatic
    fun setDomain(name: String, url: String?): RxHttpPlugins {
        if (url == null) domains.remove(name) else domains[name] = url
        return this
    }

    @JvmStatic
    fun getDomain(name: String): String? = domains[name]
}
