package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lib.base_module.User
import com.lib.base_module.baseUI.BaseViewModel

/**
 * State of the one-key login host page: whether the privacy terms are accepted, and the result of
 * a one-key login attempt (true: logged in, false: not logged in, so the page offers the phone
 * login dialog again).
 */
class LoginOneKeyViewModel : BaseViewModel() {
    val privacyChecked = MutableLiveData(false)
    val oneKeyResult = MutableLiveData<Boolean>()

    /**
     * One-key login needs the carrier's authorisation of this device's SIM (U-Verify), which this
     * build does not have; the attempt therefore ends as "not logged in" unless a user is already
     * logged in, and the page falls back to the phone login.
     */
    fun oneKeyLogin() {
        oneKeyResult.value = User.isLogin()
    }
}
