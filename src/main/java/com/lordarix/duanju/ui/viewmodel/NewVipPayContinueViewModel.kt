/*
 * Drives a screen for resuming an unpaid VIP order. loadOrder maps the pending order into
 * orderDetailLiveData, and loadPrePay fetches payment parameters and stores the returned order id.
 * startQueryPayResultTask then polls that id's status into payStatusLiveData, so it should run
 * only after loadPrePay succeeds. cancel sends a cancel-order request and posts nothing.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.data.response.member.VipPayOrderDetailBean
import com.lordarix.duanju.ui.utils.PublishLiveData
import http.HttpRequest
import http.toAwaitRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.VipCommonUtils
import util.errorMessage
import app.ellatia.VipOrderPay

/**
 * 待支付订单ViewModel
 */
class NewVipPayContinueViewModel : BaseViewModel() {

    /**
     * Holds the running poll so a restart can stop it; it lives in viewModelScope, so it also ends
     * when the ViewModel is cleared.
     */
    var payQueryJob: Job? = null

    val orderDetailLiveData = MediatorLiveData<Resource<VipOrderPay>>()

    val prePayLiveData = PublishLiveData<Resource<VipPayBean>>()

    val payStatusLiveData = PublishLiveData<Resource<VipOrderStatus>>()

    /**
     * Only loadPrePay writes this and only the poller reads it; until a prepay succeeds it keeps
     * its initial value.
     */
    var orderId = ""

    /**
     * 取消订单
     */
    fun cancel() {
        rxHttpRequest {
            onRequest = {
                VipCommonUtils.fetchCancelOrder().await()
            }
        }
    }

    /**
     * 获取待支付订单详情
     */
    fun loadOrder() {
        rxHttpRequest {
            onRequest = {
                HttpRequest.get("v1/vip/order/wait_pay_detail").applyDefaults()
                    .toAwaitRes<VipPayOrderDetailBean>().await().apply {
                        // order_time is treated as seconds and scaled to milliseconds for
                        // formatting, e.g. 1,700,000,000 becomes 1,700,000,000,000.
                        orderDetailLiveData.value = Resource.success(
                            VipOrderPay(
                                orderAccount = account ?: "",
                                orderTime = TimeDateUtils.formatDateTime(order_time * 1000L),
                                goodName = product_name ?: "",
                                goodTag = tag_url ?: "",
                                oldPrice = "\u00a5$market_price",
                                goodPrice = price ?: "",
                                goodTip = desc ?: "",
                                discountsPrice = amount_saved ?: "",
                                payType = pay_type
                            )
                        )
                    }
            }
            onError = {
                orderDetailLiveData.value = Resource.fail(msg = errorMessage(it))
            }
        }
    }

    /**
     * 获取支付信息
     */
    fun loadPrePay() {

        prePayLiveData.setValue(Resource.loading())
        rxHttpRequest {
            onRequest = {
                HttpRequest.post("v1/vip/pay_continue").applyDefaults()
                    .toAwaitRes<VipPayBean>().await().apply {
                        orderId = order_id
                        prePayLiveData.setValue(Resource.success(this))
                    }
            }
            onError = {
                prePayLiveData.setValue(Resource.fail(msg = errorMessage(it)))
            }
        }
    }

    /**
     * 开始查询订单
     */
    fun startQueryPayResultTask() {
        // Cancelling first keeps a single loop posting to payStatusLiveData when polling is
        // restarted.
        payQueryJob?.cancel()
        // Counts 5,4,3,2,1,0, so at most six queries run, each after a one-second wait.
        var retry = 5
        payStatusLiveData.setValue(Resource.loading())
        payQueryJob = viewModelScope.launch {
            // 每次查询前先等待，未成功时最多重试5次
            while (true) {
                VipCommonUtils.delayCoroutine(1000)
                // runCatching turns a failed request into a failed Result, so an error uses up one
                // attempt instead of ending the coroutine.
                val response = VipCommonUtils.fetchVipOrderStatus(orderId).runCatching {
                    await()
                }
                if (response.isSuccess) {
                    val vipOrderStatus = response.getOrThrow()
                    // On the last attempt any successful reply is posted as success even if
                    // is_success is false.
                    if (vipOrderStatus.is_success || retry == 0) {
                        payStatusLiveData.setValue(Resource.success(vipOrderStatus))
                        return@launch
                    }
                }
                // Reached only after a failed query or an unpaid status; at zero the loop ends
                // with a message-only Resource.
                if (retry == 0) {
                    payStatusLiveData.setValue(Resource(msg = "查询超时稍后再试"))
                    return@launch
                }
                retry--
            }
        }


    }

}
