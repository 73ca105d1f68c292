package core

/** One step of an AppMarketCallbackHolder chain; calls chain.proceed() to let the next step run. */
interface Interceptor {
    fun intercept(chain: AppMarketCallbackHolder.Chain)
}
