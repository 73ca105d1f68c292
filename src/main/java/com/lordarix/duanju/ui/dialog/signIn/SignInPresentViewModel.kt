/*
 * Fetches whether the new-user or daily sign-in dialog should be shown and publishes the answer in
 * two LiveData fields. Each load method writes the server's is_show flag on success and false on
 * error, so observers always receive a value.
 */
package com.lordarix.duanju.ui.dialog.signIn

import androidx.lifecycle.MutableLiveData
import activity.AppHelper
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest

class SignInPresentViewModel:BaseViewModel() {
     /**
      * Null is also a valid value here, because the presenter sets it to null after handling a
      * result.
      */
     val newUserSignInShow:MutableLiveData<Boolean?> = MutableLiveData()
     val dailySignInShow:MutableLiveData<Boolean?> = MutableLiveData()

    fun loadNewUserSignInBean(fromType: SignInFromType) {
        rxHttpRequest {
            onRequest = {
                val res = AppHelper.fetchNewUserSignDetail(fromType).await()
                newUserSignInShow.value = res.is_show
            }
            onError = {
                newUserSignInShow.value = false
            }
        }
    }

    fun loadDailySignInBean(fromType: SignInFromType) {
        rxHttpRequest {
            onRequest = {
                val res = AppHelper.fetchDailySignDetail(fromType).await()
                dailySignInShow.value = res.is_show
            }
            onError = {
                dailySignInShow.value = false
            }
        }
    }
}
