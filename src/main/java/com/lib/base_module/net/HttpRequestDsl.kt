package com.lib.base_module.net

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * How a request shows that it is running: [LOADING_NULL] not at all, [LOADING_DIALOG] with the
 * page's loading dialog, [LOADING_XML] through the page's loading / success / error states
 * (BaseViewModel.loadStatus), [LOADING_CUSTOM] the page handles it itself.
 */
object LoadingType {
    const val LOADING_NULL = 0
    const val LOADING_DIALOG = 1
    const val LOADING_XML = 2
    const val LOADING_CUSTOM = 3
}

/**
 * What a request made with rxHttpRequest does: [onRequest] runs the calls (it may suspend),
 * [onError] receives a failure (when null the failure goes to the page as a LoadStatus error),
 * [loadingType] chooses the loading display (see LoadingType), [loadingMessage] its text and
 * [requestCode] names the request in the states the page receives.
 */
open class HttpRequestDsl {
    var onRequest: suspend CoroutineScope.() -> Unit = {}
        @JvmName("onRequestSet") set

    var onError: ((Throwable) -> Unit)? = null
        @JvmName("onErrorSet") set

    var loadingMessage: String = "请求网络中..."
        @JvmName("loadingMessageSet") set

    var loadingType: Int = LoadingType.LOADING_NULL
        @JvmName("loadingTypeSet") set

    var requestCode: String = ""
        @JvmName("requestCodeSet") set

    /** DSL form of `onRequest = { ... }`. */
    fun onRequest(block: suspend CoroutineScope.() -> Unit) {
        this.onRequest = block
    }

    /** DSL form of `onError = { ... }`. */
    fun onError(block: (Throwable) -> Unit) {
        this.onError = block
    }

    fun setOnRequest(onRequest: suspend CoroutineScope.() -> Unit) {
        this.onRequest = onRequest
    }

    fun setOnError(onError: ((Throwable) -> Unit)?) {
        this.onError = onError
    }

    fun setLoadingMessage(loadingMessage: String) {
        this.loadingMessage = loadingMessage
    }

    fun setLoadingType(loadingType: Int) {
        this.loadingType = loadingType
    }

    fun setRequestCode(requestCode: String) {
        this.requestCode = requestCode
    }
}

/**
 * Like HttpRequestDsl, for requests whose result the caller reads from a live data:
 * rxHttpRequestCallBack creates [iAwaitLiveData] and returns it; [onRequest] sets its value.
 */
open class HttpRequestCallBackDsl<T> : HttpRequestDsl() {
    var iAwaitLiveData: MutableLiveData<T>? = null
}
