package a6

import android.content.Context
import android.util.Log
import qb.g_2
import rb.b
import rxhttp.wrapper.coroutines.AwaitImpl

/**
 * Shared static helpers the code calls under this short name: J0 makes the awaitable call of a
 * request with its parser, I0 reports an index overflow, H0 records push message statistics.
 */
object a_2 {

    /** The awaitable call of [request], parsed with [parser]. */
    @JvmStatic
    fun J0(request: g_2, parser: b<*>): AwaitImpl<*> {
        @Suppress("UNCHECKED_CAST")
        return AwaitImpl(request, parser as b<Any?>)
    }

    @JvmStatic
    fun I0() {
        throw ArithmeticException("Index overflow has happened.")
    }

    /** Push message statistics: the push stand-in has no statistics service, so they are logged. */
    @JvmStatic
    fun H0(context: Context, stats: List<*>) {
        for (stat in stats) {
            Log.i("PushMessageStat", "${context.packageName}: $stat")
        }
    }
}
