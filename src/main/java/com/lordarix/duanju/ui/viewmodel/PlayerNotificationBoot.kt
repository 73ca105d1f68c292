/*
 * Waits through VipCommonUtils.delayCoroutine(3000) in viewModelScope, then calls
 * checkNotificationPermission(true, true) on the given MainActivity.
 */
package com.lordarix.duanju.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.lordarix.duanju.ui.activity.MainActivity
import kotlinx.coroutines.launch
import unnamed.VipCommonUtils

fun MainViewModel.playerNotificationBoot(activity: MainActivity) {
    viewModelScope.launch {
        VipCommonUtils.delayCoroutine(3000)
        activity.checkNotificationPermission(true, true)
    }

}
