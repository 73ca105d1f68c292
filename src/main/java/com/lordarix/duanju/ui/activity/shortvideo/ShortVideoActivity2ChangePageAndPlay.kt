/*
 * Switches to the page at the requested position and starts whatever that page needs. It runs in
 * the activity's lifecycleScope, so it is cancelled with the activity. It drops the call unless
 * the position still equals currentPosition and lies inside playItems. Then it branches on item
 * type: 0 is an episode, 1 and 2 are ad pages, and 100 is an ad video page. For an episode it
 * moves the shared videoPlayBinding view into the page, then either plays or offers unlocking,
 * based on isEpisodeUnlocked and the coin balance from ConfigPresenter. isBottomBarVisible,
 * decided there, later feeds viewModel.isUnlocked and the unlock-view report.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import app.util.CommonUtils
import com.lordarix.duanju.app.BaseFloatViewActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.player.lastplay.notify.PlayerNotificationManager
import com.lordarix.duanju.app.player.speed.SpeedController
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import com.lordarix.duanju.log.ActionType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tracker.EventTracker
import report.PageInfo
import viewext.setVisible
import widget.hide

fun ShortVideoActivity2.changePageAndPlay(position: Ref.IntRef) = lifecycleScope.launch {
    CommonUtils.logXError("lifecycleScope position:${position.element},currentPositon:$currentPosition","shortVideoActivity2")
    // Drops stale requests, for example when the user has scrolled on before this coroutine ran.
    // With 3 items, position 3 also returns here.
    if (position.element != currentPosition || playItems.size <= position.element) {
        return@launch
    }
    // 统一从 playItems 里取当前项
    val item = playItems.getOrNull(position.element) ?: return@launch

    val playUI = item.item
    // Falls back to 0 when the entry carries no episode item.
    initViewModelData = playUI?.num ?: 0

    // Only episode pages get the episode toast. Every other type sets an empty string.
    viewModel.toastMessage.value =
        if (item.type == 0)
            "第${playUI?.num ?: 0}集"
        else ""

    currentItem = playUI

    // Removing first keeps exactly one ShortVideoDataObserver from this activity registered,
    // instead of adding another on every page change.
    BaseFloatViewActivity.visibleLiveData.removeObservers(this@changePageAndPlay)
    BaseFloatViewActivity.visibleLiveData.observe(this@changePageAndPlay, ShortVideoDataObserver(this@changePageAndPlay, 0))

    Log.i("lordaRixLog", "changePageAndPlay handleDrawAdConfigChange position ${position.element}")
    isDrawShow = false

    when (item.type) {
        0 -> {
            "change and play normal".logChangePage()
            prepareDetail()
            initPlayer()

            PlayerNotificationManager.set(
                theaterDetail?.id, theaterDetail?.cover_url, theaterDetail?.title, currentItem?.num)
            val isCurrentLocked = playUI?.num ?: 0
            val unlockNum = 0
            val customItem = theaterDetail

            if (customItem != null && !customItem.isFollow && unlockNum > 0 && isCurrentLocked == unlockNum)
            {
                customItem.followVO?.enable(true)
                viewModel.followTheater(
                    customItem.id, 2, MediatorLiveData<String>(), true, true  )
            }

            isJumpParentId = false
            val curItemBinding = loadItemBinding(position.element) ?: return@launch
            val container = curItemBinding.clContainer
            videoPlayBinding?.let {
                updatePlayStatus(0)
                it.coverView.hide()
                it.pauseView.hide()
                viewModel.isProgressDragging = false
                it.progressBar.setProgress(0)
                it.executePendingBindings()
                // A View can have only one parent. The shared player root is detached from the
                // previous page's container before being added here, because addView on an
                // attached view throws.
                it.root.parent?.let { parent -> (parent as ViewGroup).removeView(it.root) }
                container.addView(it.root)
            }

            // Posting defers onPlayReady until the re-parented player view has been laid out.
            videoPlayBinding?.playerView?.post { onPlayReady() }
            updatePlayPosition(position.element)
            Log.e("playVideo", "playVideo${position.element}")
            // The pending source is consumed once a player binding exists.
            if (videoPlayBinding != null && viewModel.pendingPlayFrom.isNotEmpty()) {
                viewModel.pendingPlayFrom = ""
            }
            val ai = playItems.getOrNull(position.element)
            // 处理底部栏和解锁逻辑
            run checkUnlock@{
                val playItem = ai?.item
                if (ai == null || playItem == null) {
                    isBottomBarVisible = false
                } else {
                    isBottomBarVisible =
                        isEpisodeUnlocked(theaterDetail, playItem.num)
                    // indexOf gives -1 when the item is not in theaters. The 0 fallback applies
                    // only when theaterDetail or theaters is null.
                    theaterDetail?.currentPlayIndex =
                        theaterDetail?.theaters?.indexOf(
                            playItem
                        )
                            ?: 0
                    if (shouldShowDrawAd(position.element)) {
                        if (buildCountDownText is HolderPlayVideoDetailV2Binding)
                        {
                            if(detailAdapter!=null){
                                theaterDetail!!.adUnlockNum
                            }
                        } else {
                            // When a draw ad is due and the binding is not the V2 detail binding,
                            // playback and unlock handling stop here. isBottomBarVisible keeps the
                            // value already set.
                            return@checkUnlock
                        }
                    }

                    if (isEpisodeUnlocked(theaterDetail, playItem.num)) {
                        // 已解锁，播放视频
                        ttPlayerController.playItem(ai, true)
                        val engine = ttPlayerController.videoEngine
                        engine?.let { SpeedController.change(it,viewModel.getCurrentSpeed())}
                        // 处理视频中断续播
                        val child = unlockPresenter?.findAdInfo(currentSpeedIndex, position.element)
                        // A resume point is used only when the saved entry exists and is
                        // incomplete. Its duration is multiplied by 1000 for the seek, so 12
                        // becomes 12000.
                        val seekPos = if (child?.isComplete == false) child.duration else 0
                        if (seekPos > 0) {
                            ttPlayerController.seekToStart(seekPos * 1000)
                            ttPlayerController.play()
                            // Clears the pending info so the same resume point is not applied
                            // again.
                            unlockPresenter?.pendingInfo = null
                            unlockPresenter?.pendingTag = null
                        } else {
                            ttPlayerController.resumePlayback()
                        }
                        theaterDetail?.currentPlayVideo = playItem.num
                        theaterDetail?.currentPlayVideoUrl = playItem.son_video_url.orEmpty()

                        videoDialog?.selectCurrentEpisode()
                        // A missing kb_data makes the cost 0, so any balance passes this
                        // comparison.
                        if (ConfigPresenter.isKbUnlocked() && ConfigPresenter.getKbNum() >= (theaterDetail?.kb_data?.kb_unlock_cost ?: 0)) {
                            showKbUnlockDialog(playItem.num)}
                    } else {
                        if (ConfigPresenter.getKbNum() >= (theaterDetail?.kb_data?.kb_unlock_cost ?: 0)) {
                            // 显示解锁弹窗
                            if (ConfigPresenter.getKbNum() >= (theaterDetail?.kb_data?.kb_unlock_cost ?: 0)
                                && ConfigPresenter.isKbUnlocked()
                            ) {
                                showKbUnlockDialog(playItem.num)
                            }
                            else{
                                // Enough coins, but the KB unlock is off: the show event is posted
                                // instead of the dialog.
                                viewModel.postKcoinsUnlock("show", "", "")
                            }
                        } else {
                            // Launched in GlobalScope on IO, so this work is not tied to the
                            // activity lifecycle.
                            GlobalScope.launch(Dispatchers.IO) { playVideoCoroutine(this,playItem) }
                            if(ConfigPresenter.getKbNum() < (theaterDetail?.kb_data?.kb_unlock_cost ?: 0)){
                                // The surface is detached before the async release, and the field
                                // is nulled so later calls see no engine.
                                ttPlayerController.videoEngine?.setSurfaceSync(null)
                                ttPlayerController.videoEngine?.releaseAsync()
                                ttPlayerController.videoEngine = null

                                releaseEngine()
                            }
                        }
                    }
                }
            }

            if (memberExpireDialog != null && !isFirstEnter) {
                // Waits until the activity is resumed. checkShouldShowMemeberExpireDialog sets
                // isFirstEnter, so the dialog is never offered on first entry.
                lifecycleScope.launchWhenResumed {
                    checkShouldShowMemeberExpireDialog()
                }
            }

            refreshPlayerView()

            viewModel.isUnlocked.value = isBottomBarVisible

            if (!isBottomBarVisible) {
                // The unlock-view event is reported only for locked episodes, with the unlock type
                // of the current page.
                val unlockType = curItemBinding.unlockView.unlockType
                val pageName = PageInfo.getPageName("")
                EventTracker.report("page_unlock_theater_view", pageName, ActionType.EVENT_TYPE_SHOW) { builder ->
                    fillUnlockTheaterViewParams(builder, unlockType)
                }
            }
        }

        1 -> {
            // The ad position is recorded on unlockPresenter before onAdPageSelected runs.
            unlockPresenter?.let {
                it.adPosition = position.element
                it.isAdShowing = true
            }
            updatePlayPosition(position.element)
            onAdPageSelected()
            binding.adBottom.setVisible(true)
            viewModel.isSoundOn.value=true
            viewModel.isUnlocked.value=false
        }
        2 -> {
            Log.i("lordaRixLog", "ITEM_TYPE_AD_SLIDE_UNABLE")
            onAdPageSelected()
            viewModel.isSoundOn.value=true
            viewModel.isUnlocked.value=false
        }
        100 ->  {
            Log.d("dfwefeq", "111")
            viewModel.isSoundOn.value=false
            // Sound is turned off for type 100, and the page binding is loaded before
            // showAdVideoPage.
            loadItemBinding(position.element)
            showAdVideoPage()
        }
    }
}
