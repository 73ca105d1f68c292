package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequestCallBack
import com.lib.base_module.user.UserBean
import com.lib.common.ext.showToast
import login.LoginState
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import v4.LoadStatus

/**
 * Phone login: sends the SMS code (the answer is the sequence id of the sent code) and logs in
 * with phone, code and that sequence id. A failed request reaches the page as a LoadStatus error
 * whose requestPath is the request's path (see onRequestError of the login pages).
 */
class LoginViewModel : BaseViewModel() {

    /** The user of each successful code login (the code page's ActivityUpdateObserver case 3). */
    val loginUser = MutableLiveData<UserBean>()

    /** One answer of a login request: the data, and the state it was received in. */
    class Result<T>(val data: T?, private val loadStatus: LoadStatus) {
        fun getLoadStatus(): LoadStatus = loadStatus

        /** Shows the error message of a request that did not succeed. */
        fun handleNetError() {
            if (loadStatus.errorMsg.isNotEmpty()) {
                loadStatus.errorMsg.showToast()
            }
        }
    }

    fun sendSmsCode(phone: String): LiveData<Result<String>>? {
        if (phone.isBlank()) return null
        return rxHttpRequestCallBack<Result<String>> {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.GET_LOGIN_CODE
            onRequest = {
                val seqId = RxHttp.postForm(NetUrl.GET_LOGIN_CODE)
                    .j()
                    .add("phone", phone)
                    .toAwaitResponse<String>()
                    .await()
                iAwaitLiveData?.value = Result(seqId, LoadStatus.Success)
            }
        }
    }

    fun login(phone: String, code: String): LiveData<Result<UserBean>>? {
        if (phone.isBlank() || code.isBlank()) return null
        return rxHttpRequestCallBack<Result<UserBean>> {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.LOGIN_CODE
            onRequest = {
                val user = RxHttp.postForm(NetUrl.LOGIN_CODE)
                    .j()
                    .add("phone", phone)
                    .add("code", code)
                    .add("seq_id", LoginState.seqId)
                    .add("login_type", LoginState.loginType)
                    .toAwaitResponse<UserBean>()
                    .await()
                User.set(user)
                iAwaitLiveData?.value = Result(user, LoadStatus.Success)
                loginUser.value = user
            }
            // A refused code reaches the page as a failed Result, whose handleNetError shows the message.
            onError = {
                iAwaitLiveData?.value = Result(null, LoadStatus(NetUrl.LOGIN_CODE, LoadStatus.STATE_ERROR, it.message ?: ""))
            }
        }
    }
}
