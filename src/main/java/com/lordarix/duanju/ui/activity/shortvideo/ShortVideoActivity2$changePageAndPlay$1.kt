package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import com.lordarix.duanju.app.config.ConfigPresenter
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import com.lordarix.duanju.log.ActionType
import report.PageInfo
import tracker.EventTracker

/**
 * The play job of changePageAndPlay (launched on Main). It stops when the user has already moved
 * to another page or the index is past the end of playItems. A normal episode plays when it is
 * unlocked (or is unlocked with K-coins when auto-unlock is on and the balance covers it); ad pages
 * only mark the page as locked and sound on.
 */
class `ShortVideoActivity2$changePageAndPlay$1`(
    private val position: Ref.IntRef,
    private val activity: ShortVideoActivity2,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val index = position.element
        try {
            if (index != activity.currentPosition || activity.playItems.size <= index) {
                return
            }
            val playItem = activity.playItems.getOrNull(index) ?: return
            val episode = playItem.item
            activity.currentTheaterItem = episode
            activity.isDrawShow = false
            Log.i("lordaRixLog", "changePageAndPlay position $index type ${playItem.type}")
            when (playItem.type) {
                0, 4 -> {
                    val num = episode?.num ?: 0
                    activity.selectedNum = num
                    activity.viewModel.currentNum.value = num
                    activity.getCurrBinding<androidx.databinding.ViewDataBinding>(index)
                    // Waiting for the row may take up to 1 s; a newer page change wins.
                    if (index != activity.currentPosition) {
                        return
                    }
                    val detail = activity.theaterDetail
                    // The episode dialog opens at this episode and marks the one playing.
                    detail?.currentPlayIndex = detail?.theaters?.indexOf(episode) ?: 0
                    if (!activity.isUnlocked(num) && ConfigPresenter.isKbUnlocked &&
                        ConfigPresenter.kbNum >= (detail?.kb_data?.kb_unlock_cost ?: 0)
                    ) {
                        activity.kbUnlock(num)
                    }
                    val unlocked = activity.isUnlocked(num)
                    activity.viewModel.isUnlocked.value = unlocked
                    if (unlocked) {
                        activity.videoPlayer.playItem(playItem, true)
                        activity.videoPlayer.resumePlayback()
                        detail?.currentPlayVideo = num
                        activity.videoDialog?.selectCurrentEpisode()
                    } else {
                        activity.videoPlayer.pause()
                        activity.refreshUnlockView()
                        val unlockType = (activity.currentBinding as? HolderPlayVideoDetailV2Binding)?.unlockView?.unlockType ?: 0
                        EventTracker.report("page_unlock_theater_view", PageInfo.pageName(""), ActionType.EVENT_TYPE_SHOW,
                            ShortVideoActivity2ChangePageAndPlayReport(activity, unlockType))
                        episode?.let { activity.reportAdEntranceShow(it) }
                    }
                    // checkShouldShowMemeberExpireDialog sets isFirstEnter, so this is scheduled at most once.
                    if (activity.memberExpireDialog != null && !activity.isFirstEnter) {
                        activity.lifecycleScope.launchWhenResumed { activity.checkShouldShowMemeberExpireDialog() }
                    }
                    activity.preloadAround(index)
                }
                1, 2 -> {
                    activity.videoPlayer.pause()
                    activity.viewModel.isSoundOn.value = true
                    activity.viewModel.isUnlocked.value = false
                }
            }
        } finally {
            activity.viewModel.isChangingPage = false
        }
    }
}
