/*
 * Holds each out-link item until the activity's lifecycle is at least resumed, then runs that
 * item's jump in the given scope.
 */
package com.lordarix.duanju.app

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import j6.OutLinkItem

internal class OutLinkCollector(
    private val scope: LifecycleCoroutineScope,
    private val activity: AppCompatActivity
) {
    fun collect(item: OutLinkItem) {
        scope.launchWhenResumed {
            OutLinkJump(
                item, activity
            ).execute()
        }
    }
}
