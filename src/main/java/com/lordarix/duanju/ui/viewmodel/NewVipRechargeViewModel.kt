package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.data.response.BotBean
import com.lordarix.duanju.data.response.FirstWelfareRetrieveGoodsBean
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.data.response.member.VipRightsListBean
import com.lordarix.duanju.data.response.member.VipStatusBean
import help.HelpCenterMessage
import http.HttpRequest
import http.toAwaitRes
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.VipCommonUtils

/**
 * The VIP purchase page (NewVipRechargeActivity) and the K-coin store built on it: goods, rights,
 * help entries, the user's VIP state, orders and their status, the offers shown on the page and
 * when leaving it. The live data are named as the page observes them: goodsData holds the rights,
 * userData the goods, payData the VIP state.
 */
open class NewVipRechargeViewModel : BaseViewModel() {
    /** Told when the pay dialog was given up (the page drops its order). */
    val rightsData = MutableLiveData<Any>()
    val goodsData = MutableLiveData<VipRightsListBean>()
    /** The member experience offer the page was opened to show (showVipDialog 1). */
    val vipDialogData = MutableLiveData<Boolean>()
    val payData = MutableLiveData<VipStatusBean>()
    val orderData = MutableLiveData<FirstWelfareRetrieveGoodsBean>()
    val userData = MutableLiveData<VipGoodsListBean>()
    val orderStatusData = MutableLiveData<VipOrderStatus>()
    /** The answer to leaving the page: the retrieve offer, or Unit to leave at once. */
    val backDialogData = MutableLiveData<Any>()
    val tipsData = MutableLiveData<List<HelpCenterMessage>>()

    /** The first-purchase offer pops once a page. */
    private var welfareShown = false

    /** The page's own data: the help entries and the first-purchase offer. */
    fun loadPageData() {
        rxHttpRequest {
            onRequest = {
                tipsData.value = HttpRequest.get(NetUrl.VIP_RULES).applyDefaults()
                    .toAwaitRes<List<HelpCenterMessage>>().await()
            }
            onError = { tipsData.value = emptyList() }
        }
        rxHttpRequest {
            onRequest = {
                val offer = VipCommonUtils.fetchStayPop(0, "vip_page").await()
                if (offer.is_pop() && !welfareShown) orderData.value = offer
            }
            onError = {}
        }
    }

    fun markWelfareShown() {
        welfareShown = true
    }

    fun loadUserRights() {
        rxHttpRequest {
            requestCode = NetUrl.VIP_RIGHTS_LIST
            onRequest = {
                goodsData.value = HttpRequest.get(NetUrl.VIP_RIGHTS_LIST).applyDefaults()
                    .toAwaitRes<VipRightsListBean>().await()
            }
        }
    }

    fun loadVipDialog(showVipDialog: Int) {
        if (showVipDialog == 1) vipDialogData.value = true
    }

    fun refreshVipInfo() {
        rxHttpRequest {
            requestCode = NetUrl.VIP_STATUS
            onRequest = { payData.value = VipCommonUtils.fetchVipInfo().await() }
            onError = {}
        }
    }

    /** The goods; a discounted one counts down from its timeout (as the player's goods do). */
    fun loadGoodsList() {
        rxHttpRequest {
            requestCode = NetUrl.VIP_GOODS
            loadingType = if (userData.value == null) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
            onRequest = {
                val bean = VipCommonUtils.fetchGoodsList(0, "vip", true).await()
                for (item in bean.items) {
                    if (item.origin_product != null && item.timeout_seconds > 0) item.discount_goods_countdown = item.timeout_seconds
                }
                userData.value = bean
            }
        }
    }

    /** Leaving the page unpaid: the retrieve offer when the server has one, else leave. */
    fun handleBackPressed() {
        rxHttpRequest {
            requestCode = NetUrl.VIP_RETRIEVE
            onRequest = {
                val offer = VipCommonUtils.fetchPersuadeStayPop().await()
                backDialogData.value = if (offer.is_show == 1 && offer.good != null) offer else Unit
            }
            onError = { backDialogData.value = Unit }
        }
    }

    /** A payment came back (paid or not): the VIP state follows the server. */
    fun onPaySuccess() {
        refreshVipInfo()
    }

    fun queryOrderStatus(orderId: String) {
        rxHttpRequest {
            requestCode = NetUrl.VIP_OREDR_STATUS
            onRequest = { orderStatusData.value = VipCommonUtils.fetchVipOrderStatus(orderId).await() }
            onError = { orderStatusData.value = VipOrderStatus(orderId, false, it.message) }
        }
    }

    /** The user gave up the order in the not-paid dialog: it is cancelled. */
    fun onPayDialogCancel() {
        rxHttpRequest {
            requestCode = NetUrl.ORDER_CANCEL
            onRequest = {
                VipCommonUtils.fetchCancelOrder().await()
                rightsData.value = Unit
            }
            onError = { rightsData.value = Unit }
        }
    }

    /** The customer-service chat's token for this user (BOT_TOKEN). */
    suspend fun requestCustomerService(userInfo: String, deviceId: String, extra: String): Resource<BotBean> =
        try {
            Resource.success(
                HttpRequest.get(NetUrl.BOT_TOKEN).applyDefaults()
                    .add("user_info", userInfo).add("device_id", deviceId).add("extra", extra)
                    .toAwaitRes<BotBean>().await()
            )
        } catch (e: Exception) {
            Resource.fail(e.message)
        }

    /** Creates an order of the product; the VipPayBean, or Unit when it failed. */
    suspend fun createOrder(productId: String, payWay: Int): Any? =
        suspendCancellableCoroutine { cont -> rxHttpRequest { createVipOrderDsl(this, payWay, productId, cont) } }

    /** Creates the sign order of an auto-renew product; the VipPayBean, or Unit when it failed. */
    suspend fun createAutoRenewOrder(productId: String, payWay: Int): Any? =
        suspendCancellableCoroutine { cont -> rxHttpRequest { createVipSignOrderDsl(this, payWay, productId, cont) } }
}
