package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.user.UserBean
import com.lib.common.ext.showToast
import login.LoginState
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The phone login of the login bottom sheet: [sendCode] asks for the SMS code ([codeResult]
 * receives the sequence id of the sent code), [login] signs in with phone and code
 * ([loginResult] receives the signed-in user, who is also stored as the current user).
 * A refused request shows the server's message.
 */
class LoginDialogViewModel : BaseViewModel() {
    val codeResult = MutableLiveData<String>()
    val loginResult = MutableLiveData<UserBean>()

    fun sendCode(phone: String) {
        if (phone.isBlank()) return
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.GET_LOGIN_CODE
            onRequest = {
                val seqId = RxHttp.postForm(NetUrl.GET_LOGIN_CODE)
                    .add("phone", phone)
                    .toAwaitResponse<String>()
                    .await()
                LoginState.seqId = seqId
                codeResult.value = seqId
            }
            onError = { it.message?.showToast() }
        }
    }

    fun login(phone: String, code: String) {
        if (phone.isBlank() || code.isBlank()) return
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.LOGIN_CODE
            onRequest = {
                val user = RxHttp.postForm(NetUrl.LOGIN_CODE)
                    .add("phone", phone)
                    .add("code", code)
                    .add("seq_id", LoginState.seqId)
                    .add("login_type", LoginState.loginType)
                    .toAwaitResponse<UserBean>()
                    .await()
                User.set(user)
                loginResult.value = user
            }
            onError = { it.message?.showToast() }
        }
    }
}
