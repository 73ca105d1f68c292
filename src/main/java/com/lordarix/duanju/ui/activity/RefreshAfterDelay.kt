/*
 * Waits one second, uses up one retry, then polls the status for hashTag again.
 */
package com.lordarix.duanju.ui.activity

import kotlinx.coroutines.delay

internal suspend fun NewKBRechargeActivity.refreshAfterDelay() {
    delay(1000L)
    retryCount--
    viewModel.pollStatus(hashTag)
}
