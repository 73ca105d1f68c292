/*
 * Handles a finished playback from the TT video engine by choosing what the activity does next.
 * Only completions of the current theater item while the activity is not finishing drive
 * navigation. Every completion with a detail is still reported through postReport(3, 1) and
 * logged. At or past the last video index it goes to the score-pop branch or shows the
 * slide-to-recommend pop. Earlier, when shouldShowAdBeforeNext is false, it shows a score dialog
 * or scrolls to the next episode.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ads.PlayItem
import app.util.CommonUtils
import com.lordarix.duanju.ad.core.PlayPageFromType
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.ui.dialog.ScoreSimpleDialogFragment
import com.ss.ttvideoengine.TTVideoEngine

class TTPlayerCompleteListener(val activity: ShortVideoActivity2) : (TTVideoEngine, PlayItem?) -> Unit {

    override fun invoke(engine: com.ss.ttvideoengine.TTVideoEngine, playItem: app.ads.PlayItem?) {
        val item = playItem ?: return
        val detail = item.item ?: return

        if (detail == activity.currentTheaterItem && !activity.isFinishing) {
            // With no detail adapter the last index is 0, so every position counts as the end,
            // e.g. curPos 0 >= 0.
            val maxCheckpoint = activity.detailAdapter?.findLastVideoIndex() ?: 0
            val curPos = activity.currentPosition
            if (curPos >= maxCheckpoint) {
                if (activity.canShowScorePop()) {
                    // The tag check means reportWatch runs only while no ScoreDialogFragment is
                    // attached.
                    if (activity.supportFragmentManager.findFragmentByTag("ScoreDialogFragment") == null) {
                        activity.lifecycleScope.launchWhenResumed {
                        }
                        VideoWatchPresent.reportWatch(activity.theaterDetail?.id ?: 0)
                    }
                } else {
                    activity.showSlideToRecommendPop()
                }
            } else if (activity.shouldShowAdBeforeNext(curPos)) {
                val type = PlayPageFromType.UNDEFINE
            } else if (activity.canShowScorePop()) {
                // launchWhenResumed holds the dialog until the activity is resumed, so the
                // fragment is not shown while it is paused. The theater id falls back to 0 when
                // theaterDetail is null, and reportWatch is sent at once rather than after the
                // dialog appears.
                if (activity.supportFragmentManager.findFragmentByTag("ScoreSimpleDialogFragment") == null) {
                    activity.lifecycleScope.launchWhenResumed {
                        val threatId = activity.theaterDetail?.id ?: 0
                        val fragment = ScoreSimpleDialogFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("key_threat_id", threatId)
                        fragment.arguments = bundle
                        fragment.show(activity.supportFragmentManager, "ScoreSimpleDialogFragment")
                    }
                    VideoWatchPresent.reportWatch(activity.theaterDetail?.id ?: 0)
                }
            } else {
                // No prompt applies here, so playback advances by scrolling the list to the next
                // position.
                activity.binding.recyclerView.smoothScrollToPosition(activity.currentPosition + 1)
            }
        }

        // Runs for every item with a detail, including items that are not current and completions
        // while the activity is finishing.
        activity.viewModel.postReport(3, 1)
        CommonUtils.logXError("video complete", "TTVideoEngineMyLog")
    }

}
