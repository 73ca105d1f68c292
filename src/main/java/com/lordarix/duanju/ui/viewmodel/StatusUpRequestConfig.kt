/*
 * Runs rxHttpRequest with a shared config that awaits TheaterRepository.getStatusUp and drops its
 * result.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl
import com.lordarix.duanju.data.repository.TheaterRepository

private val statusUpRequestConfig: (HttpRequestDsl.() -> Unit) = {
    onRequest = {
        try {
            TheaterRepository.getStatusUp().await()
        } catch (e: Exception) {
            // Exceptions from the awaited call stop here and are only printed, so they never leave
            // onRequest.
            e.printStackTrace()
        }
    }
    loadingType = 0
    onError = statusUpErrorBlock
    requestCode = "lordarix-activity/active/status_update"
}

fun MainViewModel.getStatusUp() {
    rxHttpRequest(statusUpRequestConfig)
}
