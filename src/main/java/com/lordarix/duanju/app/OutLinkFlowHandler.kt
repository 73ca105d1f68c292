/*
 * Acts as a callable handler that subscribes to a flow of out-link items in the lifecycle scope
 * and passes each item to one shared collector.
 */
package com.lordarix.duanju.app

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import j6.OutLinkItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class OutLinkFlowHandler(
    private val scope: LifecycleCoroutineScope,
    private val activity: AppCompatActivity
) : Function1<Flow<OutLinkItem>, Unit> {
    override fun invoke(flow: Flow<OutLinkItem>) {
        val collector = OutLinkCollector(scope, activity)
        // Collection never waits for a jump, because each item starts its own job that is gated on
        // resume.
        flow.onEach(collector::collect).launchIn(scope)
    }
}
