package com.lordarix.duanju.log.expose

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import expose.ExposeTracker

/**
 * Exposure of one list item: [onExpose] runs when the item's view becomes visible by more than
 * [minVisibleRatio] of its area; once per binding unless [repeatable], in which case it runs again
 * each time the view comes back after being hidden.
 */
class ExposeEventHelper(
    val minVisibleRatio: Float = 0f,
    val repeatable: Boolean = false,
    val onExpose: (() -> Unit)? = null,
    /** Option bits of the caller; this helper has no options beyond the ones above. */
    val flags: Int = 0,
) {
    constructor(trackCallback: () -> Unit) : this(0f, false, trackCallback, 0)

    private var exposed = false
    private var visible = false

    /** Time of the last exposure (elapsed realtime), 0 while never exposed. */
    var lastExposeTime = 0L
        private set

    /** Feeds the current visible part of the view (0..1). */
    fun onVisibleRatio(ratio: Float) {
        val nowVisible = ratio > minVisibleRatio
        if (nowVisible && !visible) {
            if (!exposed || repeatable) {
                exposed = true
                lastExposeTime = SystemClock.elapsedRealtime()
                (reportCallback ?: onExpose)?.invoke()
            }
        }
        visible = nowVisible
    }

    private var reportCallback: (() -> Unit)? = null

    /**
     * Watches [view] (a list item of a page of [owner]) and runs [onReport] when it is exposed,
     * in place of [onExpose]; a destroyed page binds nothing.
     */
    fun reportExpose(view: View, owner: LifecycleOwner, onReport: () -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        reportCallback = onReport
        ExposeTracker.bind(view, this)
    }

    /** As [reportExpose]; without an [owner] the view is watched for as long as it is bound. */
    fun attach(view: View, owner: LifecycleOwner?, onReport: () -> Unit) {
        if (owner != null && owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        reportCallback = onReport
        ExposeTracker.bind(view, this)
    }

    /** Forgets the exposure, e.g. when the view is bound to another item. */
    fun reset() {
        exposed = false
        visible = false
    }
}
