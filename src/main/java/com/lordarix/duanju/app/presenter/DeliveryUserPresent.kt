package com.lordarix.duanju.app.presenter

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.data.response.DeliveryUserDialogBean
import com.lordarix.duanju.http.autoCatchMainScope
import kotlinx.coroutines.launch
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Users who came through a delivery (ad/share) link: the device login answers with a link id.
 * [request] loads their pop-up info (DELIVERY_USER_DIALOG) and then fires [signInEvent] when the
 * new-user coin gift can be claimed. The first use (the pages subscribing) starts the request.
 */
object DeliveryUserPresent {

    /** true once the current user is known to be a delivery user. */
    val userLiveData = MutableLiveData<Boolean>()

    /** true when the delivery sign-in gift can be claimed now. */
    val signInEvent = MutableLiveData<Boolean>()

    var dialogBean: DeliveryUserDialogBean? = null

    /** Draw ads in the player are shown to delivery users. */
    @JvmField
    var drawAdEnabled = false

    val isDeliveryUser: Boolean
        get() = !TextUtils.isEmpty(User.get()?.link_id)

    /** Avatar of the user whose link brought this user, when known. */
    val avatarUrl: String?
        get() = dialogBean?.avatar_url

    /** 1: logged in, can claim directly; 2: must log in first. */
    fun getUserType(activity: Activity): Int = if (User.isLogin()) 1 else 2

    /** Opens the login and suspends until it ends; true when the user is logged in. */
    suspend fun login(activity: Activity): Boolean = LoginOneKeyActivity.launchForResult(36, 0)

    suspend fun request() {
        val delivery = isDeliveryUser
        drawAdEnabled = delivery
        userLiveData.postValue(delivery)
        if (!delivery) return
        val bean = try {
            RxHttp.get(NetUrl.DELIVERY_USER_DIALOG).toAwaitResponse<DeliveryUserDialogBean?>().await()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        dialogBean = bean
        signInEvent.postValue(bean.is_show == 1)
    }

    init {
        autoCatchMainScope.launch { request() }
    }
}
