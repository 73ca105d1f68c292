/*
 * Awaits the cancel-order fetch and publishes its result to shareResult.
 */
package com.lordarix.duanju.ui.viewmodel

import unnamed.VipCommonUtils

suspend fun cancelOrderRequest(viewModel: ShortVideoViewModel) {
    viewModel.shareResult.value = VipCommonUtils.fetchCancelOrder().await()
}
