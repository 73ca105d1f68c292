package com.lib.common

import core.ActivityStack
import kotlinx.coroutines.flow.first

/** Suspends until the app has gone to the background (e.g. another app was opened). */
suspend fun awaitLeaveApp() {
    ActivityStack.foregroundFlow.first { !it }
}

/** Suspends until the app is in the foreground again. */
suspend fun awaitReturnToApp() {
    ActivityStack.foregroundFlow.first { it }
}
