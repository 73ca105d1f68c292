package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.user.UserBean
import com.lib.common.ext.showToast
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import login.LoginState
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * State of the one-key login host page: whether the privacy terms are accepted, and the result of
 * a one-key login attempt (true: logged in, false: not logged in, so the page offers the phone
 * login dialog).
 */
class LoginOneKeyViewModel : BaseViewModel() {
    val privacyChecked = MutableLiveData(false)
    val oneKeyResult = MutableLiveData<Boolean>()

    /**
     * Asks the carrier (U-Verify) for this phone's login token and logs in with it; a phone
     * without the carrier's service gets no token and the attempt ends as "not logged in".
     */
    fun oneKeyLogin(helper: UMVerifyHelper) {
        helper.setAuthListener(object : UMTokenResultListener {
            override fun onTokenSuccess(token: String) = saveLogin(token)

            override fun onTokenFailed(message: String) {
                "$message，请使用手机号登录".showToast()
                oneKeyResult.value = false
            }
        })
        helper.getLoginToken(Utils.getApp(), 5000)
    }

    private fun saveLogin(token: String) {
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.UM_SAVE_LOGIN
            onRequest = {
                val user = RxHttp.postForm(NetUrl.UM_SAVE_LOGIN)
                    .add("token", token)
                    .add("login_type", LoginState.loginType)
                    .toAwaitResponse<UserBean>()
                    .await()
                User.set(user)
                oneKeyResult.value = true
            }
            onError = {
                it.message?.showToast()
                oneKeyResult.value = false
            }
        }
    }
}
