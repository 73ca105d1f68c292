package com.lordarix.duanju.setting.interest

import activity.AppHelper
import androidx.fragment.app.FragmentActivity
import com.lordarix.duanju.data.response.InterestPopContainerBean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Start-up step of the main page: asks whether the interest pop-up is due (INTEREST_POP) and, when
 * it brings categories, shows [InterestSettingDialogFragment] and suspends until it is closed.
 */
suspend fun FragmentActivity.show() {
    val pop = try {
        AppHelper.requestInterestAlert().await() as? InterestPopContainerBean
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    val list = pop?.list
    if (list.isNullOrEmpty() || isFinishing || supportFragmentManager.isStateSaved) return
    suspendCancellableCoroutine { cont ->
        val dialog = InterestSettingDialogFragment()
        dialog.interests = list
        dialog.onDismissListener = {
            if (cont.isActive) cont.resume(Unit)
        }
        dialog.show(supportFragmentManager, "interest_setting")
    }
}
