/*
 * Starts playback of the play-list item at index, or, for an item of type 100, requests the next
 * collection instead. For type 0 it moves the shared player view into that item's container and
 * sets the info entry's visibility from show_first. It then preloads the neighbouring sources and
 * covers, plays the item and highlights the matching top-list entry.
 */
package com.lordarix.duanju.ui.activity.collection

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.databinding.ItemCollectionDetailVideosV2Binding
import com.lordarix.duanju.log.ActionType
import app.util.CommonUtils
import feed.FeedItem
import tracker.EventTracker
import report.PageInfo
import util.getBindingAdapter
import util.show
import app.ads.VideoSourceUtils

/**
 * 切换页面并播放指定索引视频
 */
suspend fun VideoCollectionDetailsActivity.changePageAndPlay(index: Int) {
    // Stale calls are dropped: if currentIndex no longer equals index, nothing changes.
    if (index != currentIndex) return
    if (playList.size <= index) return
    val currItem = playList.getOrNull(index) ?: return
    currentVideo = currItem.video
    when (currItem.type) {
        0 -> {
            val binding =
                getCurrBinding<ItemCollectionDetailVideosV2Binding>(index) ?: return

            VideoWatchPresent.reportWatch(
                currentVideo?.parent_id ?: -1
            )

            val currentVideoBinding = binding.clContainer
            val playBinding = this.playBinding
            // If playBinding is null, the player is not moved and the info entry is not hidden
            // here.
            playBinding?.let { videoBinding ->
                // 把播放器layout加入到列表中
                val videoLayout = videoBinding.root
                val videoContainer = videoBinding.controlsView
                videoContainer.show()
                resetPlayerView()
                videoBinding.loadingView.visibility = View.GONE
                // 隐藏进入详情入口
                binding.enterInfoLay.visibility = View.GONE
                videoBinding.seekBar.progress = 0
                videoBinding.executePendingBindings()
                // 把播放器放到屏幕可视区域的视频中
                videoLayout.parent?.let { parent ->
                    (parent as ViewGroup).removeView(videoLayout)
                }
                currentVideoBinding.addView(videoLayout)
            }
            // For show_first 1 the entry shows if top_desc or num7uv_person_desc is non-empty; 2
            // needs c_title and also logs a show event; 0 hides it; any other value leaves it
            // unchanged.
            when (currItem.video?.show_first) {
                1 -> {
                    val videoData = currItem.video
                    if (videoData?.top_desc.isNullOrEmpty() && videoData?.num7uv_person_desc.isNullOrEmpty()) {
                        binding.enterInfoLay.visibility = View.GONE
                    } else {
                        binding.enterInfoLay.visibility = View.VISIBLE
                    }
                }

                2 -> {
                    val videoData = currItem.video
                    if (videoData?.c_title.isNullOrEmpty()) {
                        binding.enterInfoLay.visibility = View.GONE
                    } else {
                        // A null videoData makes c_title null and takes the hiding branch, so
                        // videoData is non-null when the !! below is reached.
                        binding.enterInfoLay.visibility = View.VISIBLE
                        // 上报展示
                        EventTracker.track(
                            "theater_collection_feed-book_operation-show",
                            pageName = PageInfo.pageName(""),
                            eventType = ActionType.EVENT_TYPE_SHOW,
                            params = EnterInfoBgReport(videoData!!)
                        )
                    }
                }

                0 -> {
                    binding.enterInfoLay.visibility = View.GONE
                }
            }

            //提前加载视频跟封面
            val preview = playList.getOrNull(index)
            // Preloads the current, next and previous items, for example 3, 4 and 2 for index 3;
            // at either end of the list getOrNull returns null, and that side is skipped.
            preview?.let {
                //缓存视频
                it.source?.let { VideoSourceUtils.preloadSource(it) }
                //缓存封面
                CommonUtils.preloadImage(this, it.coverUrl)
            }
            val previewNext = playList.getOrNull(index + 1) //缓存两个
            previewNext?.let {
                it.source?.let { VideoSourceUtils.preloadSource(it) }
                CommonUtils.preloadImage(this, it.coverUrl)
            }
            val previewBefore = playList.getOrNull(index - 1) //缓存两个
            previewBefore?.let {
                it.source?.let { VideoSourceUtils.preloadSource(it) }
                CommonUtils.preloadImage(this, previewBefore.coverUrl)
            }
            // 就是播放
            Log.e("playVideo", "playVideo" + index)
            if (index == currentIndex) {
                val data = playList.getOrNull(index)
                // Items without a source are not handed to the player; play() is called only while
                // isResume() is true, and otherwise only playItem runs.
                if (data != null && data.source != null) {
                    player.playItem(data, true)
                    if (isResume()) {
                        player.play()
                    }
                }
            }

            // The highlight compares adapter positions with the play index, so the top list's
            // models must be in playList order; non-FeedItem models still take up a position.
            val list = this.binding.collectionListTop.getBindingAdapter().models
            list?.forEachIndexed { indexS, item ->
                if (item is FeedItem) {
                    item.isCurrent = indexS == index
                }
            }
            this.binding.collectionListTop.adapter?.notifyDataSetChanged()
        }

        100 -> {
            getCurrBinding<ItemCollectionDetailVideosV2Binding>(index)
            val value = viewModel.recommendLiveData.value
            // If the recommendation data or next_id is missing, collectionId becomes 0;
            // collectedParentId is reset to 0 before both values are passed to the load call.
            collectionId = value?.next_id ?: 0
            collectedParentId = 0
            viewModel.loadNextVideoCollectionDeatils(collectionId, collectedParentId)
            pendingAutoPlay = true
        }
    }
}
