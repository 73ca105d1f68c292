package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.ext.showToast
import com.lordarix.duanju.app.AccountLoginManager
import com.lordarix.duanju.app.config.ConfigPresenter
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** Settings: the personalised-content switch and logging out. */
class SettingViewModel : BaseViewModel() {

    /** Gets a value once the logout request has succeeded. */
    val logoutResult = MutableLiveData<Boolean>()

    /** Switches personalised recommendations on or off (stored as personalize_content_status). */
    fun onSettingClick() {
        val enabled = !ConfigPresenter.isPersonalizeContentEnabled
        ConfigPresenter.kv.encode("personalize_content_status", enabled)
        ConfigPresenter.personalizeStatus.value = enabled
    }

    fun logout() {
        rxHttpRequest {
            requestCode = NetUrl.ACCOUNT_LOGOUT
            onRequest = {
                RxHttp.postForm(NetUrl.ACCOUNT_LOGOUT).j().toAwaitResponse<Any?>().await()
                User.clear()
                // The app goes on as the device's user, as after a start; the settings page closes
                // once that user is logged in, so the me tab shows it when it comes back.
                AccountLoginManager.awaitAccountLogin()
                logoutResult.value = true
            }
            onError = {
                logoutResult.value = false
                it.message?.showToast()
            }
        }
    }
}
