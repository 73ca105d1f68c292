package adpresenter

import app.ads.PlayItem
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/**
 * Presenter of the episode unlocks by reward ad, held by the play page for its drama.
 */
class UnlockAdPresenter {
    /** Reports how far an episode was watched when its playing stopped (the unlock rule counts watched episodes). */
    fun reportProgress(parentId: Int, theaterId: Int, num: Int, seconds: Int, isComplete: Boolean, playItems: List<PlayItem>) {
        EventTracker.report("unlock_theater_progress", "page_drama_detail", ActionType.EVENT_TYPE_ACTION) {
            put(parentId, "theater_id")
            put(theaterId, "theater_num_id")
            put(num, "theater_num")
            put(seconds, "duration")
            put(if (isComplete) 1 else 0, "is_complete")
            put(playItems.size, "list_size")
        }
    }
}
