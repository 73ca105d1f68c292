package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.support.userAction
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.ext.showToast
import com.lib.common.util.SPUtils
import com.lordarix.duanju.data.response.SimplePageTheaterBean
import com.lordarix.duanju.data.response.SimpleTheaterListBean
import com.lordarix.duanju.ui.utils.YoungModeHelper
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Teenager mode: the list of dramas allowed in the mode, and the password actions. The password
 * types are those of the password page: 1 sets the password and turns the mode on, 2 verifies it
 * and turns the mode off, 3 verifies it to go on using the app in the mode.
 */
class YoungModeViewModel : BaseViewModel() {

    val theaterBean = MutableLiveData<List<SimplePageTheaterBean>>()

    /** (password type, success) of the last submitted password. */
    val passwordResult = MutableLiveData<Pair<Int, Boolean>>()

    fun getYoungTheater() {
        rxHttpRequest {
            loadingType = LoadingType.LOADING_XML
            requestCode = NetUrl.YOUNG_THEATER_LIST
            onRequest = {
                val page = RxHttp.get(NetUrl.YOUNG_THEATER_LIST)
                    .toAwaitResponse<SimpleTheaterListBean>()
                    .await()
                theaterBean.value = page.list ?: emptyList()
            }
        }
    }

    fun submitPassword(type: Int, password: String) {
        rxHttpRequest {
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = NetUrl.REPORT_MODEL
            onRequest = {
                userAction(type, password).await()
                // The mode's state as the password result of ChangeObserver (type 1) sets it.
                when (type) {
                    1 -> YoungModeHelper.setYoungModeStatus(true)
                    2 -> {
                        YoungModeHelper.setYoungModeStatus(false)
                        YoungModeHelper.stopLoop(true)
                    }
                    3 -> {
                        SPUtils.putLong(0L, "young_mode_active_time")
                        YoungModeHelper.reportingRunning.set(false)
                    }
                }
                passwordResult.value = type to true
            }
            onError = {
                it.message?.showToast()
                passwordResult.value = type to false
            }
        }
    }
}
