/*
 * Fetches the current balance and saves its balance field through ConfigPresenter. Nothing is
 * saved if the await throws.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lordarix.duanju.app.config.ConfigPresenter
import unnamed.VipCommonUtils

internal suspend fun getBalanceRequest() {
    val balance = VipCommonUtils.fetchKbBalance().await()
    ConfigPresenter.saveBalance(balance.balance)
}
