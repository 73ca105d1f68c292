package http

import qb.e_2
import qb.g_2
import rxhttp.wrapper.coroutines.AwaitImpl
import rxhttp.wrapper.param.Method

/**
 * The app's request builder over RxHttp (qb.g_2): the factories the app calls (get, post,
 * postForm, postJson, form), and applyDefaults, which sends a request to the VIP domain unless
 * another base address was chosen (the requests built with it are VIP order and payment calls,
 * which the RxHttp-generated code sends to that domain with i()).
 */
open class RxHttp(param: e_2) : g_2(param) {

    companion object {
        @JvmStatic
        fun get(url: String): RxHttp = RxHttp(e_2(url, Method.GET))

        /** A POST with form params. */
        @JvmStatic
        fun post(url: String): RxHttp = postForm(url)

        @JvmStatic
        fun postForm(url: String): RxHttp = RxHttp(e_2(url, Method.POST, e_2.BODY_FORM))

        /** Same as postForm. */
        @JvmStatic
        fun form(url: String): RxHttp = postForm(url)

        @JvmStatic
        fun postJson(url: String): RxHttp = RxHttp(e_2(url, Method.POST, e_2.BODY_JSON))
    }

    fun applyDefaults(): RxHttp {
        i()
        return this
    }
}

/** Parses the answer with ResParser into T (the app's response parser). */
inline fun <reified T> g_2.toAwaitRes(): AwaitImpl<T> = this.toAwaitRes<T>()
