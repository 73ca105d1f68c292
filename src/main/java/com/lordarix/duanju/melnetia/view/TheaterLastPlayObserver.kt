/*
 * One observer class serves three uses on the theater fragment, chosen by type. Type 0 acts on the
 * refresh layout only when the Boolean is false. Type 1 sends a Boolean either to the retention
 * flag or to a drag layout update, depending on the A/B group. Any other type handles actions from
 * the last watch view, given as a string key paired with data.
 */
package com.lordarix.duanju.melnetia.view

import androidx.lifecycle.Observer
import com.lordarix.duanju.app.player.lastplay.LastPlayInfo
import com.lordarix.duanju.app.presenter.ABTestPresenter
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import tracker.EventTracker

class TheaterLastPlayObserver(@JvmField val type: Int, @JvmField val fragment: TheaterFragment) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> if (!(value as Boolean)) {
                fragment.binding.refreshLayout.o(true)
            }
            1 -> {
                val booleanValue = value as Boolean
                if (ABTestPresenter.isRetentionGroup()) {
                    fragment.mainViewModel.retentionFlagLiveData.value = booleanValue
                } else {
                    fragment.updateDragLayout()
                }
            }
            else -> {
                val pair = value as Pair<*, *>
                // Keys other than the three listed are ignored, and the two close keys only hide
                // the view.
                when (pair.first as String) {
                    "auto_close", "close" -> fragment.hideLastWatchView(false)
                    "to_player" -> {
                        // Only "to_player" reads second, and it must be a LastPlayInfo.
                        val lastPlayInfo = pair.second as LastPlayInfo
                        ShortVideoActivity2.openPlayDetail(
                            lastPlayInfo.theaterId,
                            17,
                            theaterNum = lastPlayInfo.theaterNum,
                            duration = lastPlayInfo.duration
                        )
                        // The view is hidden after the player is opened and before the click is
                        // reported.
                        fragment.hideLastWatchView(false)
                        EventTracker.report(
                            "page_theater_last_watch_click",
                            "page_theater",
                            ActionType.EVENT_TYPE_CLICK,
                            TheaterLastPlayClickAction(lastPlayInfo, fragment)
                        )
                    }
                }
            }
        }
    }
}
