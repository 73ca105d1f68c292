package com.lordarix.duanju.app.outlink

import appstate.AppState
import com.lib.common.ext.appScope
import com.lordarix.duanju.app.outlink.theater.TheaterReceiver
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object OutLinkReceiver {

    @JvmField
    val theaterReceiver = TheaterReceiver()

    init {
        // receive() runs on every true emission, not just the first; false values are ignored.
        AppState.readyFlow.onEach { loaded ->
            if (loaded) {
                theaterReceiver.obtainTheaterData()
            }
        }.launchIn(appScope())
    }

    /**
     * Runs [callback] once with whether the first out-link request gave a usable drama (at once
     * when that is already known).
     */
    fun setAfterOutLinkFirstDataLoadSuccess(callback: (Boolean) -> Unit) {
        theaterReceiver.firstDataUsefulLd.observeForever(OutLinkFirstLoadObserver(callback))
    }
}
