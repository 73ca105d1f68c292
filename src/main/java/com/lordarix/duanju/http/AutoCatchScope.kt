package com.lordarix.duanju.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.MainScopeExceptionHandler

/** The main-thread scope whose uncaught failures are only logged (autoCatchMainScope). */
fun getAutoCatchMainScope(): CoroutineScope = autoCatchMainScope

/** Same scope as getAutoCatchMainScope. */
fun autoCatchMainScope(): CoroutineScope = autoCatchMainScope

private val netScope: CoroutineScope by lazy {
    CoroutineScope(Dispatchers.Main + SupervisorJob() + MainScopeExceptionHandler())
}

/**
 * Scope for work started outside any page (widgets: their requests, the pin guide's dialog): the
 * main thread, failures only logged.
 */
fun netRequestScope(): CoroutineScope = netScope
