package com.lordarix.duanju.search.vm

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * One drama of a search answer, as the result rows show it. [statPosition] is its 1-based place
 * in the answer, sent with the reports; [expose] reports its first showing once.
 */
class SearchResultVO(
    val id: String,
    val title: String,
    val cover: String,
    val intro: String,
    val vipTagUrl: String?,
    val playNum: String,
    val scoreNum: String,
    val tags: List<String>,
    val highLight: List<String>?,
    var isCollected: Boolean,
    val statPosition: Int,
) {
    val expose = ItemExposure()
}

/** The drama of the all-match card (SearchDataAllMatchItem.data), as its click handlers name it. */
typealias SearchResultAllMatch = SearchResultVO

/**
 * Runs an exposure report once per item: the first time a view showing the item is on screen
 * while its page is alive. Rebinding the item to another view does not report again.
 */
class ItemExposure {
    private var reported = false

    fun bind(view: View, owner: LifecycleOwner, onExpose: () -> Unit) {
        if (reported) return
        val fire = Runnable {
            if (!reported && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && view.isShown) {
                reported = true
                onExpose()
            }
        }
        if (view.isAttachedToWindow) {
            view.post(fire)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    v.post(fire)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }
}
