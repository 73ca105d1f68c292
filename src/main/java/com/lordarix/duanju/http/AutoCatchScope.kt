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
    CoroutineScope(Dispatchers.IO + SupervisorJob() + MainScopeExceptionHandler())
}

/** Scope for requests made outside any page (widgets): IO threads, failures only logged. */
fun netRequestScope(): CoroutineScope = netScope
