/*
 * Drives the hot video item's seek bar. While the bar moves, the current-time label follows its
 * progress. When a drag starts, the listener sets the fragment's tracking flag and
 * visibleLiveData, hides the controls, the bottom bar and the info layout, and enlarges the bar.
 * When the drag ends, it reverses those changes and seeks. Playback resumes if the player was
 * playing; otherwise the video engine is seeked directly and the fragment's playback state is set.
 */
package app.ui.listener

import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import activity.AppHelper
import com.lib.base_module.R
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.BaseFloatViewActivity
import com.lordarix.duanju.databinding.ItemFindHotVideosV2Binding
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.ui.fragment.HotVideoListFragment
import com.lordarix.duanju.ui.viewmodel.HotVideoListViewModel

class VideoSeekBarListener(
    val binding: ItemVideoPlayBinding,
    private val fragment: HotVideoListFragment,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // This also runs for changes made by code, so the label tracks programmatic progress
        // updates as well as drags.
        binding.tvCurrentTime.text = TimeDateUtils.formatDuration(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Other code in the fragment can read isTracking to tell that a drag is in progress until
        // onStopTrackingTouch clears it.
        fragment.isTracking = true
        (fragment.viewModel as HotVideoListViewModel).visibleLiveData.value = true
        AppHelper.hideView(binding.controlsView)
        fragment.playerBinding?.bottomContainer?.visibility = View.GONE
        // For any other item binding the method returns here, so the drag view stays visible and
        // the bar keeps its normal drawables.
        val listBinding = fragment.itemBinding as? ItemFindHotVideosV2Binding ?: return
        listBinding.infoLayout.visibility = View.GONE
        (fragment.activity as? BaseFloatViewActivity<*, *>)?.hideDragView()
        // The enlarged thumb and progress drawables last only for the drag, and
        // onStopTrackingTouch puts the normal pair back.
        binding.seekBar.thumb = ContextCompat.getDrawable(fragment.requireActivity(), 2131231605)
        binding.seekBar.progressDrawable = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.video_sk_big)
        binding.seekTimeLayout.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.isTracking = false
        (fragment.viewModel as HotVideoListViewModel).visibleLiveData.value = false
        AppHelper.showView(binding.controlsView)
        fragment.playerBinding?.bottomContainer?.visibility = View.VISIBLE
        // This has the same early return as on start: for any other item binding, the drawables
        // are not restored and no seek happens.
        val listBinding = fragment.itemBinding as? ItemFindHotVideosV2Binding ?: return
        listBinding.infoLayout.visibility = View.VISIBLE

        // The drag view is refreshed only in float mode, whereas the start of a drag hides it
        // whenever the activity is a BaseFloatViewActivity.
        if (fragment.inFloatMode) {
            (fragment.activity as? BaseFloatViewActivity<*, *>)?.refreshDragView()
        }

        binding.seekBar.thumb = ContextCompat.getDrawable(fragment.requireActivity(), 2131231604)
        binding.seekBar.progressDrawable = ContextCompat.getDrawable(fragment.requireActivity(), 2131231602)
        binding.seekTimeLayout.visibility = View.GONE
        // The value shown as time by formatDuration is used directly as the seek target, so the
        // bar's range and the player positions share units.
        val progress = seekBar.progress
        // While playing, seek and resume the player. Otherwise seek the engine directly and pass 3
        // to setPlaybackState.
        if (fragment.playerHelper.isPlaying()) {
            fragment.playerHelper.seekTo(progress)
            fragment.playerHelper.resumePlayback()
        } else {
            fragment.playerHelper.videoEngine?.seekTo(progress, null)
            HotVideoListFragment.setPlaybackState(fragment, 3)
        }
    }
}
