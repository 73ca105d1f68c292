/*
 * Passes the first delivered first-data flag to the callback, then unregisters itself so later
 * changes never reach it.
 */
package com.lordarix.duanju.app.outlink

import androidx.lifecycle.Observer

class OutLinkFirstLoadObserver(private val callback: (Boolean) -> Unit) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        callback(t)

        OutLinkReceiver.theaterReceiver.firstDataUsefulLd.removeObserver(this)
    }

}
