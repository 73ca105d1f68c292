package com.lordarix.duanju.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.MainScopeExceptionHandler
import unnamed.VipCommonUtils

/**
 * Main-thread scope; uncaught coroutine failures go to MainScopeExceptionHandler.
 */
val autoCatchMainScope by lazy {
    CoroutineScope(Dispatchers.Main + VipCommonUtils.createSubscriptionState() +
            MainScopeExceptionHandler())
}
