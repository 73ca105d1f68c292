package com.lib.base_module.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.baseUI.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import v4.LoadStatus

/**
 * Runs the request described by [block] in the view model's scope: shows the loading chosen by
 * loadingType, runs onRequest, hides the loading, and hands a failure to onError, or, when there
 * is no onError, to the page as a LoadStatus error. Cancellation (the page closing) is no failure.
 */
fun BaseViewModel.rxHttpRequest(block: HttpRequestDsl.() -> Unit) {
    val dsl = HttpRequestDsl()
    dsl.block()
    launchRequest(this, dsl)
}

/** rxHttpRequest called with the view model as argument. */
@JvmName("rxHttpRequestOf")
fun rxHttpRequest(viewModel: BaseViewModel, block: HttpRequestDsl.() -> Unit) {
    viewModel.rxHttpRequest(block)
}

/**
 * Like rxHttpRequest; the returned live data receives what onRequest puts into iAwaitLiveData.
 */
fun <T> BaseViewModel.rxHttpRequestCallBack(block: HttpRequestCallBackDsl<T>.() -> Unit): MutableLiveData<T> {
    val dsl = HttpRequestCallBackDsl<T>()
    val result = MutableLiveData<T>()
    dsl.iAwaitLiveData = result
    dsl.block()
    launchRequest(this, dsl)
    return result
}

/** rxHttpRequestCallBack called with the view model as argument. */
@JvmName("rxHttpRequestCallBackOf")
fun <T> rxHttpRequestCallBack(viewModel: BaseViewModel, block: HttpRequestCallBackDsl<T>.() -> Unit): MutableLiveData<T> =
    viewModel.rxHttpRequestCallBack(block)

private fun launchRequest(viewModel: BaseViewModel, dsl: HttpRequestDsl) {
    viewModel.viewModelScope.launch {
        showLoading(viewModel, dsl, true)
        try {
            dsl.onRequest.invoke(this)
            showLoading(viewModel, dsl, false)
            if (dsl.loadingType == LoadingType.LOADING_XML) {
                viewModel.loadStatus.value = LoadStatus(dsl.requestCode, LoadStatus.STATE_SUCCESS)
            }
        } catch (e: CancellationException) {
            showLoading(viewModel, dsl, false)
            throw e
        } catch (e: Throwable) {
            showLoading(viewModel, dsl, false)
            val onError = dsl.onError
            if (onError != null) {
                onError.invoke(e)
            } else {
                viewModel.loadStatus.value =
                    LoadStatus(dsl.requestCode, LoadStatus.STATE_ERROR, errorMessage(e), errorCode(e))
            }
        }
    }
}

private fun showLoading(viewModel: BaseViewModel, dsl: HttpRequestDsl, show: Boolean) {
    when (dsl.loadingType) {
        LoadingType.LOADING_DIALOG -> viewModel.showLoadingDialog.value = show
        LoadingType.LOADING_XML -> if (show) {
            viewModel.loadStatus.value = LoadStatus(dsl.requestCode, LoadStatus.STATE_LOADING)
        }
    }
}

/** The server's code of a ParseException, the HTTP status of a status error, else -1. */
private fun errorCode(e: Throwable): Int = when (e) {
    is ParseException -> e.errorCode.toIntOrNull() ?: -1
    is HttpStatusCodeException -> e.statusCode
    else -> -1
}

private fun errorMessage(e: Throwable): String = e.message ?: e.toString()
