/*
 * Holds the screen state for a collection details page. It fetches the collection's video list and
 * earliest expiry time, toggles whether the user has collected it, and queries or places VIP
 * orders. Each action runs its request through rxHttpRequest and publishes the outcome to a
 * LiveData or PublishLiveData field that the page observes. isCollected keeps a local copy of the
 * collect flag, updated by the detail loads and by the collect and cancel calls. The two
 * order-creating methods are suspend functions that turn the callback-style request into one
 * returned value.
 */
package com.lordarix.duanju.ui.activity.collection.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.VideoSourceUtils
import app.util.CommonUtils
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.ext.showMessage
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.data.response.member.VipStatusBean
import com.lordarix.duanju.ui.utils.PublishLiveData
import com.lordarix.duanju.ui.viewmodel.ExpiryVideoRecommendViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.VipCommonUtils

class VideoCollectionDetailsViewModel : ExpiryVideoRecommendViewModel() {

    /**
     * Mirrors the server's collect flag: set from is_set_collect on each non-empty detail load,
     * then set to true or false only after a collect or cancel request succeeds.
     */
    var isCollected = false
    var emptyState = MutableLiveData<Any>()
    val cancelCollectionResult = PublishLiveData<Boolean>()
    /**
     * The first value is whether the collect request succeeded; the second echoes the ext argument
     * back unchanged so the observer can tell which caller asked.
     */
    val collectResult = PublishLiveData<Pair<Boolean, Boolean>>()
    val indexPairLiveData = PublishLiveData<Pair<Int, Int>>()
    val vipGoodsList = MutableLiveData<VipGoodsListBean>()
    val cancelOrderResult = MutableLiveData<Any>()
    val vipOrderStatus = MutableLiveData<VipOrderStatus>()
    val vipStatus = MutableLiveData<VipStatusBean>()


    fun cancelOrder(orderNo: String?) {
        // A null or empty order number skips the request entirely.
        if (orderNo.isNullOrEmpty()) return
        rxHttpRequest {
            onRequest = {
                cancelOrderResult.value = VipCommonUtils.fetchCancelOrder().await()
            }
        }
    }

    suspend fun createVipOrder(productId: String, from: Int): Any {
        // Suspends until the request reports back: a successful call resumes with the payment
        // response and a failed one resumes with Unit, so callers must check the returned type.
        return suspendCancellableCoroutine { continuation ->
            rxHttpRequest {
                onRequest = {
                    continuation.resume(VipCommonUtils.payVip(from, productId).await())
                }
                loadingType = 0
                requestCode = "v1/vip/pay"
                onError = {
                    continuation.resume(Unit)
                }
            }
        }
    }

    /**
     * Same bridge as createVipOrder but for the signing payment call; Unit again marks failure.
     */
    suspend fun createVipSignOrder(productId: String, from: Int): Any {
        return suspendCancellableCoroutine { continuation ->
            rxHttpRequest {
                onRequest = {
                    continuation.resume(VipCommonUtils.signPay(from, productId).await())
                }
                loadingType = 0
                requestCode = "v1/vip/sign_pay"
                onError = {
                    continuation.resume(Unit)
                }
            }
        }
    }

    fun doCollection(id: Int, ext: Boolean) {
        rxHttpRequest {
            onRequest = {
                TheaterRepository.setCollection(id, true).await()
                collectResult.value = true to ext
                isCollected = true
            }
            loadingType = 0
            onError = {
                collectResult.value = false to ext
            }
            requestCode = "v1/theater_parent_set/doing_look"
        }
    }

    suspend fun loadRetrieveGoods(): Any {
        // The popup data is fetched and discarded, and runCatching swallows any failure, so the
        // caller resumes with Unit once the fetch ends either way.
        return suspendCancellableCoroutine {
            viewModelScope.launch {
                runCatching {
                    VipCommonUtils.fetchPersuadeStayPop().await()
                }
                it.resume(Unit)
            }
        }
    }


    /**
     * The result lands in vipOrderStatus; no onError is set here, so a failure leaves that field
     * unchanged.
     */
    fun getVipOrderStatus(orderId: String) {
        rxHttpRequest {
            onRequest = {
                vipOrderStatus.value = VipCommonUtils.fetchVipOrderStatus(orderId).await()
            }
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "v1/vip/order/buy_status"
        }
    }

    /**
     * Mirrors doCollection with false: isCollected is cleared only after the server call succeeds.
     */
    fun cancleCollection(id: Int) {
        rxHttpRequest {
            onRequest = {
                TheaterRepository.setCollection(id, false).await()
                cancelCollectionResult.value = true
                isCollected = false
            }
            loadingType = 0
            onError = {
                cancelCollectionResult.value = false
            }
            requestCode = "v1/theater_parent_set/doing_look"
        }
    }

    fun getVipStatus() {
        rxHttpRequest {
            onRequest = {
                vipStatus.value = VipCommonUtils.fetchVipInfo().await()
            }
            loadingType = 0
            loadingMessage = "加载中....."
            requestCode = "v1/vip/info"
        }
    }

    fun getVideoCollectionDeatils(id: Int, nextId: Int) {
        //最小值 0
        val newNexId = if (nextId < 0) 0 else nextId
        rxHttpRequest {
            onRequest = {
                val rsp = TheaterRepository.getCollectionDetail(id, newNexId).await()
                if (rsp.list.isNullOrEmpty()) {
                    emptyState.value = true
                } else {
                    // reset() runs before expireTime and recommendLiveData are set, so those
                    // fields end up holding this response's values.
                    reset()
                    // A missing earliest_expiry_time becomes 0L.
                    expireTime = rsp.earliest_expiry_time ?: 0L
                    VideoSourceUtils.logDebug("data load init expiryTime: ${rsp.earliest_expiry_time ?: 0L}")
                    // Only 1 means collected; null or any other value gives false.
                    isCollected = rsp.is_set_collect == 1
                    recommendLiveData.value = rsp
                }
                CommonUtils.logXError("rsp.next_id:${rsp.next_id}", "zdg")
            }
            loadingType = 2
            onError = {
                showMessage(CommonUtils.errorMessage(it))
            }
            requestCode = "v1/theater_parent_set/detail"
            loadingMessage = "加载中....."
        }
    }

    /**
     * Same request and handling as getVideoCollectionDeatils. It differs only in using loadingType
     * 0, logging the formatted expiry time, and logging next_id only when the list is non-empty.
     */
    fun loadNextVideoCollectionDeatils(id: Int, nextId: Int) {
        //最小值 0
        val newNexId = if (nextId < 0) 0 else nextId
        rxHttpRequest {
            onRequest = {
                val rsp = TheaterRepository.getCollectionDetail(id, newNexId).await()
                if (rsp.list.isNullOrEmpty()) {
                    emptyState.value = true
                } else {
                    reset()
                    expireTime = rsp.earliest_expiry_time ?: 0L
                    VideoSourceUtils.logDebug("data load init expiryTime: ${VideoSourceUtils.formatTime(rsp.earliest_expiry_time ?: 0L)}")
                    isCollected = rsp.is_set_collect == 1
                    recommendLiveData.value = rsp
                    CommonUtils.logXError("load rsp.next_id:${rsp.next_id}", "zdg")
                }
            }
            loadingType = 0
            onError = {
                showMessage(CommonUtils.errorMessage(it))
            }
            requestCode = "v1/theater_parent_set/detail"
            loadingMessage = "加载中....."
        }
    }
}
