/*
 * Request configuration that sets only onRequest, to refresh the stored balance, and adds no error
 * handler.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl

internal object GetBalanceDslConfig : (HttpRequestDsl) -> Unit {
    override fun invoke(dsl: HttpRequestDsl) {
        dsl.setOnRequest(onRequest = { getBalanceRequest() })
    }
}
