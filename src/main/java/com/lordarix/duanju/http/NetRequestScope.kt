/*
 * Main-thread scope whose failing children neither cancel their siblings nor escape the exception
 * handler.
 */
package com.lordarix.duanju.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.MainScopeExceptionHandler

val autoCatchMainScope by lazy {
    CoroutineScope(Dispatchers.Main + SupervisorJob() +
            MainScopeExceptionHandler())
}
