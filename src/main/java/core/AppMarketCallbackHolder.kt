package core

/**
 * A chain of [Interceptor]s run one after the other; when the last one proceeds, the callback's
 * onSuccess runs. An interceptor that does not proceed stops the chain.
 */
class AppMarketCallbackHolder {

    /** Told when every interceptor has let the chain through. */
    interface Callback {
        fun onSuccess()
    }

    val interceptors: MutableList<Interceptor> = ArrayList()

    /** The chain position handed to the interceptor at [index]. */
    inner class Chain(private val index: Int, private val callback: Callback) {
        fun proceed() {
            execute(index + 1, callback)
        }
    }

    /** Runs the chain from [index]. */
    fun execute(index: Int, callback: Callback) {
        if (index >= interceptors.size) {
            callback.onSuccess()
            return
        }
        interceptors[index].intercept(Chain(index, callback))
    }
}
