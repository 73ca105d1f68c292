package await

import qb.g_2
import rb.b
import rxhttp.wrapper.coroutines.AwaitImpl

/** The awaitable call of [request], parsed with [parser]. */
fun toAwait(request: g_2, parser: b<*>): AwaitImpl<*> {
    @Suppress("UNCHECKED_CAST")
    return AwaitImpl(request, parser as b<Any?>)
}
