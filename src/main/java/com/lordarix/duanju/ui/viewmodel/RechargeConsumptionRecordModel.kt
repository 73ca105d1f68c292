package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.LiveData
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequestCallBack
import com.lib.base_module.user.UserBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The K-coin records hub: reloads the account (charged and free K-coins) for the page header.
 */
class RechargeConsumptionRecordModel : BaseViewModel() {

    /** Reloads the account; the answer is also stored as the current user. */
    fun records(): LiveData<UserBean>? {
        if (User.get() == null) return null
        return rxHttpRequestCallBack<UserBean> {
            requestCode = NetUrl.USER_INFO
            onRequest = {
                val user = RxHttp.get(NetUrl.USER_INFO)
                    .j()
                    .toAwaitResponse<UserBean>()
                    .await()
                User.set(user)
                iAwaitLiveData?.value = user
            }
        }
    }
}
