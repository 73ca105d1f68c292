package com.lib.common

import kotlinx.coroutines.delay

/** How long a newly started screen (e.g. system settings) takes to cover the current one. */
private const val PAGE_SWITCH_MILLIS = 500L

/**
 * Suspends until a screen that was just started has had time to come to the front, so that a
 * following "when resumed" action waits for the user to come back instead of running at once.
 */
suspend fun waitForPageSwitch() {
    delay(PAGE_SWITCH_MILLIS)
}
