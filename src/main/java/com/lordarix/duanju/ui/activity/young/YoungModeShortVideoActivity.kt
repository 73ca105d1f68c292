package com.lordarix.duanju.ui.activity.young

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.lordarix.duanju.R
import com.lordarix.duanju.app.player.lastplay.notify.PlayerNotificationManager
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.databinding.HolderYoungModePlayBinding
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.log.ActionType
import app.util.CommonUtils
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import q4.InterceptorChain
import activity.AppHelper
import b7.EventTracker
import i8.PlayEpisodeCallback
import o2.TypeTokenBase

class YoungModeShortVideoActivity {

    var theaterId: Int = 0

    var fromType: Int = 0

    var fromTypeId: String? = ""

    var showId: String? = ""

    var theaterNum: Int = 0

    var duration: Int = 0

    var forceSwitch: Boolean = false

    var extStatJson: String = ""

    /**
     * Milliseconds the controls stay visible before the countdown hides them.
     */
    private var enterImmersiveModeTime = 3000L

    // Number of taps received within the current double-tap window
    private var lastPageIndex = 0
    private var currentIndex = 0

    private var isInBackground = false
    private var immersiveJob: Job? = null
    private var itemBinding: ItemVideoPlayBinding? = null

    private var currentItem: TheaterDetailItemBean? = null
    private var currentItemBinding: ViewDataBinding? = null

    private fun hideViewCountDown() {
        lifecycleScope.launch {
            // Wait before hiding the controls
            delay(enterImmersiveModeTime)
            // 8 is View.GONE.
            updateImmerseUi(8)
        }
    }

    /**
     * The position is compared with currentIndex after suspension, so a page change since launch
     * makes this call a no-op. An index past the end of episodeList also returns.
     */
    private suspend fun changePageAndPlayBody(pager1Position: Ref.IntRef) {
        CommonUtils.logXError(
            "lifecycleScope position:" + pager1Position.element + ",currentPositon:" + currentIndex,
            TAG
        )
        // Skip if the page has changed in the meantime
        if (pager1Position.element != currentIndex) {
            return
        }
        if (pager1Position.element >= episodeList.size) {
            return
        }

        val item =
            episodeList[pager1Position.element] as? PlayItem ?: return
        val episode = item.episode
        // Only type 4 items show the episode toast; any other type clears it.
        viewModel.toastMessage.value =
            if (item.type == 4) "第${episode?.num ?: 0}集" else ""
        binding.tvEpisodeProgress.text = getString(
            R.string.watch_general_episodes,
            episode?.num ?: 0,
            theaterDetail?.total ?: 0
        )
        currentItem = episode
        // Other item types stop here, after the progress text and currentItem are updated, so the
        // player view is neither moved nor started.
        if (item.type != 4) return
        val curItemBinding: HolderYoungModePlayBinding =
            getCurrBinding<HolderYoungModePlayBinding>(pager1Position.element) ?: return
        PlayerNotificationManager.set(
            theaterDetail?.id,
            theaterDetail?.cover_url,
            theaterDetail?.title,
            currentItem?.num
        )

        isInBackground = false

        // Move the shared player view into the current item's container
        val flVideoContainer = curItemBinding.clContainer
        // The shared player view is reset to its collapsed state with progress 0 before it moves.
        itemBinding?.let { item ->
            updateImmerseUi(View.VISIBLE)
            AppHelper.hideView(item.collapsedControls)
            AppHelper.hideView(item.expandedControls)
            viewModel.isRefreshing = false
            item.seekBar.setProgress(0)
            item.executePendingBindings()
            (item.root.parent as? ViewGroup)?.removeView(item.root)
            (item.seekBar.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            // The view is removed from its old parent first, because addView throws
            // IllegalStateException for a view that already has a parent.
            flVideoContainer.addView(item.root)
        }
        val position = pager1Position.element
        // Preload the current, the next and the previous item
        val preloadPrevIndex1 = position - 1

        // getOrNull turns out-of-range neighbours into null, so position 0 skips index -1 and the
        // last position skips the next one.
        val toPreloadListItem1 = episodeList.getOrNull(position)
        if (toPreloadListItem1 is PlayItem) {
            toPreloadListItem1.source?.let { VideoSourceUtils.preloadSource(it) }
            CommonUtils.preloadImage(this, toPreloadListItem1.coverUrl)
        }

        val toPreloadListItem2 = episodeList.getOrNull(position + 1)
        if (toPreloadListItem2 is PlayItem) {
            toPreloadListItem2.source?.let { VideoSourceUtils.preloadSource(it) }
            CommonUtils.preloadImage(this, toPreloadListItem2.coverUrl)
        }

        val toPreloadListItem3 = episodeList.getOrNull(preloadPrevIndex1)
        if (toPreloadListItem3 is PlayItem) {
            toPreloadListItem3.source?.let { VideoSourceUtils.preloadSource(it) }
            CommonUtils.preloadImage(this, toPreloadListItem3.coverUrl)
        }

        // Play the video at the current position
        val finalCurrentPosition = pager1Position.element
        // playVideo still returns early unless currentItemBinding is a HolderYoungModePlayBinding
        // and the position still equals currentIndex.
        playVideo(finalCurrentPosition)
        binding.episodeEntry.alpha = 1f
        binding.episodeEntryHint.alpha = 1f
        binding.episodeEntry.isEnabled = true
    }

    private fun playVideo(position: Int) {
        if (currentItemBinding !is HolderYoungModePlayBinding) return
        Log.e("playVideo", "playVideo$position")
        if (position != currentIndex) return
        val playItem = episodeList.getOrNull(position) as PlayItem? ?: return
        val episode = playItem.episode ?: return
        theaterDetail?.let {
            // Set to -1 when the episode is not in theaters.
            it.currentPlayIndex = it.theaters.indexOf(playItem.episode)
        }
        val chain = InterceptorChain()
        // Requires theaterDetail to be non-null here; a null value throws NullPointerException.
        chain.interceptors.add(EpisodeInterceptor(theaterDetail!!, episode))
        chain.proceed(0, PlayEpisodeCallback(this, playItem, episode))
    }

    inner class ItemClickHandler : Function2<TheaterDetailItemBean, Int, Unit> {

        override fun invoke(p1: TheaterDetailItemBean, p2: Int) {

            // The toggle runs only when the tap count is still 1 after the 300 ms wait. A second
            // tap within that window resets the count to 0, so neither tap toggles playback.
            immersiveJob = lifecycleScope.launch {
                // A single tap toggles playback; a second tap within 300 ms cancels it
                lastPageIndex++
                if (lastPageIndex == 1) {
                    delay(300)
                } else {
                    immersiveJob?.cancel()
                }

                // Taps on a page other than the current one do not toggle playback.
                if (p2 != currentIndex) {
                    immersiveJob?.cancel()
                    return@launch
                }

                if (lastPageIndex == 1) {
                    if (playerManager.isPaused()) {
                        checkAndReplaceSource(3)
                    } else  if (playerManager.isPlaying()) {
                        // Stop playing
                        stopPlayerIfPlaying()
                    }
                }
                lastPageIndex = 0
            }
        }
    }

    /**
     * Reports a click on the episode list and opens the episode selection
     */
    inner class ReportClickHandler :
        Function3<TheaterDetailBean?, TheaterDetailItemBean?, Int, Unit> {
        override fun invoke(p1: TheaterDetailBean?, p2: TheaterDetailItemBean?, p3: Int) {

            // Reporting and opening the episode sheet both require non-null theater details.
            p1?.let {
                EventTracker.reportClick(
                    "page_drama_detail_click_episodes",
                    "page_young_drama_detail",
                    ActionType.EVENT_TYPE_CLICK,
                    ReportClickDetailHandler(this@YoungModeShortVideoActivity, p2)
                )
                showChooseEpisodes()
            }
        }

    }

    inner class ReportClickDetailHandler(
        private val activity: YoungModeShortVideoActivity,
        private val bean: TheaterDetailItemBean?,
    ) :
        Function1<EventTracker.ReportBuilder, Unit> {
        override fun invoke(p1: EventTracker.ReportBuilder) {
            // put takes the value first and the key second.
            p1.put("click", "action")
            p1.put("page_young_drama_detail", "page")
            p1.put("theater", "parent_element_type")
            // A null bean reports 0 for both the parent id and the episode number.
            p1.put(bean?.parent_id ?: 0, "parent_element_id")
            p1.put("choose_episodes", "element_id")
            p1.put(bean?.num ?: 0, "theater_number")
        }
    }

    inner class ImmerseChangeHandler : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            isInBackground = p1
            updateImmerseUi(View.VISIBLE)
        }
    }

    inner class TouchHandler : Function1<MotionEvent, Boolean> {
        override fun invoke(p1: MotionEvent): Boolean {
            // Controls expand only when operationConfig is true and a player binding exists. The
            // immersive UI is shown in every case, and the result is whether input is allowed.
            val isCanInput = viewModel.operationConfig.value == true
            val videoBinding = itemBinding
            if (isCanInput && videoBinding != null) {
                viewModel.isRefreshing = true
                AppHelper.hideView(videoBinding.collapsedControls)
                AppHelper.showView(videoBinding.expandedControls)
            }
            updateImmerseUi(View.VISIBLE)
            return isCanInput
        }
    }

    /**
     * Subclass that captures the generic type HashMap<String, String> for TypeTokenBase.
     */
    class StringMapTypeToken : TypeTokenBase<HashMap<String, String>>()

}
