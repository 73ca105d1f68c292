/*
 * Brings the activity's episode list to showIndex and plays that episode.
 */
package com.lordarix.duanju.ui.activity.shortvideo

// 滚动到指定剧集并播放
class TheaterAdSaveTask(private val activity: ShortVideoActivity2, private val showIndex: Int) {
    fun execute() {
        // When showIndex is already current, the scroll is skipped; both branches then call
        // changePageAndPlay the same way.
        if (activity.currentPosition == showIndex) {
            activity.changePageAndPlay(showIndex, true)
        } else {
            activity.binding.recyclerView.scrollToPosition(showIndex)
            activity.changePageAndPlay(showIndex, true)
        }

    }
}
