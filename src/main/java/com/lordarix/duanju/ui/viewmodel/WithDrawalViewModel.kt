package com.lordarix.duanju.ui.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordarix.duanju.pay.alipay.AlipayUtil
import kotlinx.coroutines.launch
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.user.UserBean
import com.lib.common.ext.showToast
import com.lordarix.duanju.data.response.WithDrawOrderBean
import com.lordarix.duanju.data.response.WithDrawalBindInfo
import com.lordarix.duanju.data.response.WithDrawalMoneyInfoBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Cash withdrawal: the bound payee accounts, the amounts that can be withdrawn, the cash balance
 * (remainCents, in fen) and the withdrawal itself.
 */
class WithDrawalViewModel : BaseViewModel() {
    val bindInfo = MutableLiveData<WithDrawalBindInfo>()
    val moneyInfo = MutableLiveData<WithDrawalMoneyInfoBean>()
    val userInfo = MutableLiveData<UserBean>()
    val withdrawResult = MutableLiveData<WithDrawOrderBean>()

    /** true once an Alipay account was bound (or bound anew). */
    val bindResult = MutableLiveData<Boolean>()

    var remainCents: Int = 0

    /** Asks Alipay to authorise the user's account, then binds it. */
    fun authorize(activity: Activity) {
        viewModelScope.launch { bind(AlipayUtil.alipayAuth(activity)) }
    }

    /** Binds the Alipay account of [authCode]; an empty code means the authorisation failed. */
    fun bind(authCode: String) {
        if (authCode.isEmpty()) {
            "支付宝授权失败".showToast()
            return
        }
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.AUTH_BIND
            onRequest = {
                RxHttp.postForm(NetUrl.AUTH_BIND).add("auth_code", authCode).toAwaitResponse<Any?>().await()
                bindResult.value = true
                refreshData()
            }
            onError = { it.message?.showToast() }
        }
    }

    fun refreshData() {
        rxHttpRequest {
            loadingType = LoadingType.LOADING_XML
            requestCode = NetUrl.WITH_DRAWAL_INFO
            onRequest = {
                val user = RxHttp.get(NetUrl.USER_INFO).j().toAwaitResponse<UserBean>().await()
                User.set(user)
                userInfo.value = user
                bindInfo.value = RxHttp.get(NetUrl.BIND_INFO).toAwaitResponse<WithDrawalBindInfo>().await()
                moneyInfo.value = RxHttp.get(NetUrl.WITH_DRAWAL_INFO).toAwaitResponse<WithDrawalMoneyInfoBean>().await()
            }
        }
    }

    /** Withdraws the amount moneyId to the channel (1 WeChat, 2 Alipay), if the balance covers it. */
    fun withdraw(moneyId: Int, yuan: String, channel: Int) {
        val cents = yuan.toDoubleOrNull()?.let { Math.round(it * 100).toInt() } ?: 0
        if (cents > remainCents) {
            "余额不足".showToast()
            return
        }
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.WITH_DRAWAL
            onRequest = {
                RxHttp.postForm(NetUrl.WITH_DRAWAL_CHECK).add("id", moneyId).add("type", channel)
                    .toAwaitResponse<Any?>().await()
                withdrawResult.value = RxHttp.postForm(NetUrl.WITH_DRAWAL)
                    .add("id", moneyId)
                    .add("type", channel)
                    .toAwaitResponse<WithDrawOrderBean>()
                    .await()
            }
            onError = { it.message?.showToast() }
        }
    }
}
