// Stand-in for RxHttp (not served by the registry): the generated rxhttp.RxHttp class (here the same
// class as its obfuscated name qb.g_2) and the coroutine extensions of package rxhttp.
@file:JvmName("RxHttpKt")

package rxhttp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async as coroutineAsync
import qb.g_2
import rb.b
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.coroutines.AwaitImpl
import kotlin.coroutines.CoroutineContext

typealias RxHttp = g_2

/** Starts the request in [scope] at once; the result is read later with Deferred.await(). */
fun <T> Await<T>.async(
    scope: CoroutineScope,
    context: CoroutineContext = SupervisorJob(),
    start: CoroutineStart = CoroutineStart.DEFAULT
): Deferred<T> = scope.coroutineAsync(context, start) { this@async.await() }

suspend fun <T> g_2.await(parser: b<T>): T = toAwait(parser).await()

fun <T> g_2.toAwait(parser: b<T>): AwaitImpl<T> = AwaitImpl(this, parser)

/** The generated extension of the app's response parser; see RxHttpPlugins.setResponseParser. */
inline fun <reified T> g_2.toAwaitResponse(): AwaitImpl<T> = this.toAwaitResponse<T>()
