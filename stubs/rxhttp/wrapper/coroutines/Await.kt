// Stand-in for RxHttp (not served by the registry): a request that can be awaited for its parsed result.
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
