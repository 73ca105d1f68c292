package com.lordarix.duanju.http

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lib.base_module.api.AppHosts
import com.lib.base_module.api.ResParser
import com.lib.common.json.JZCustomException
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import qb.g_2
import rxhttp.RxHttpPlugins
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The app's OkHttpClient and the RxHttp setup built on it. [init] (called once when the app
 * starts) hands the client to RxHttp, registers the API addresses of AppHosts as RxHttp's default
 * and named domains, the JSON converter and ResParser as the parser of the answer envelope.
 */
object DefaultHttpClient {

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HttpLogInterceptor { message, tag -> HttpLogWriter.log(message, tag) })
            .build()
    }

    private val gson = Gson()

    @JvmStatic
    fun init() {
        RxHttpPlugins.init(client)
            .setDefaultDomain(AppHosts.API_URL)
            .setDomain(g_2.DOMAIN_ACTIVITY, AppHosts.ACTIVITY_URL)
            .setDomain(g_2.DOMAIN_VIP, AppHosts.VIP_URL)
            .setDomain(g_2.DOMAIN_USER, AppHosts.USER_URL)
            .setConverter(JsonConverter)
            .setResponseParser { type -> ResParser<Any?>(type) }
    }

    /** Gson over the body text; text that is not the expected JSON becomes a JZCustomException. */
    private object JsonConverter : RxHttpPlugins.IConverter {
        override fun <T> convert(body: ResponseBody, type: Type): T {
            val text = body.string()
            if (type == String::class.java) {
                @Suppress("UNCHECKED_CAST")
                return text as T
            }
            return try {
                gson.fromJson<T>(text, type)
            } catch (e: JsonParseException) {
                throw JZCustomException("json parse failed for $type", e)
            } catch (e: IllegalStateException) {
                throw JZCustomException("json parse failed for $type", e)
            }
        }
    }
}
