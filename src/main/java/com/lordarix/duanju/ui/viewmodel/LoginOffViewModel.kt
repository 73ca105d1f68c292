package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.ext.showToast
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** Account removal (logoff). */
class LoginOffViewModel : BaseViewModel() {

    /**
     * Asks the server to remove the account. The returned LiveData gets true once the server
     * accepted it; a failure shows the server's message and posts nothing.
     */
    fun requestLogoff(): MutableLiveData<Boolean>? {
        val result = MutableLiveData<Boolean>()
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.LOGOFF
            onRequest = {
                RxHttp.postForm(NetUrl.LOGOFF)
                    .toAwaitResponse<Any?>()
                    .await()
                result.value = true
            }
            onError = { it.message?.showToast() }
        }
        return result
    }
}
