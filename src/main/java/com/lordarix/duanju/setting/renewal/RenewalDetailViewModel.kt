package com.lordarix.duanju.setting.renewal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.data.response.Resource
import kotlinx.coroutines.launch
import renewal.ProductStatusEvent
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The user's auto-renew product (RENEW_DETAIL, shown as its fields) and cancelling it
 * (RENEW_CANCEL). No product gives [noProduct].
 */
class RenewalDetailViewModel : BaseViewModel() {
    val detail = MutableLiveData<Map<String, Any?>>()
    val noProduct = MutableLiveData<ProductStatusEvent>()
    val cancelResult = MutableLiveData<Resource<Any>>()

    fun load() {
        viewModelScope.launch {
            val data = try {
                RxHttp.get(NetUrl.RENEW_DETAIL).toAwaitResponse<Map<String, Any?>?>().await()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (data.isNullOrEmpty()) {
                noProduct.value = ProductStatusEvent("no auto-renew product")
            } else {
                detail.value = data
            }
        }
    }

    fun cancel() {
        cancelResult.value = Resource.loading()
        viewModelScope.launch {
            cancelResult.value = try {
                RxHttp.postForm(NetUrl.RENEW_CANCEL).toAwaitResponse<Any?>().await()
                Resource.success(Any())
            } catch (e: Exception) {
                e.printStackTrace()
                Resource.fail(errorMessage = e.message)
            }
        }
    }
}
