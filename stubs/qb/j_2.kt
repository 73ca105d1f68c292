// Stand-in for RxHttp (not served by the registry): obfuscated name of the generated
// RxHttpNoBodyParam (GET/HEAD/DELETE with query params). The static l(request, key, value) adds
// one param to a request.
package qb

class j_2(param: e_2) : g_2(param) {
    companion object {
        @JvmStatic
        fun l(request: g_2, key: String, value: Any?): g_2 = request.add(key, value, true)
    }
}
