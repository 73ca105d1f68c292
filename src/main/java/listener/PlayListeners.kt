package listener

import android.view.View
import android.widget.SeekBar
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter
import com.lordarix.duanju.ui.activity.young.YoungModeShortVideoActivity
import com.lordarix.duanju.ui.view.statusview.StatusView

/**
 * Click on an episode's video area in the detail list: hands the episode and its position to the
 * adapter's item-click handler ([kind] tells which area of the item was clicked).
 */
class DetailClickListener(
    private val adapter: VideoDetailAdapter,
    private val item: TheaterDetailItemBean?,
    private val holder: BindingAdapter.BindingViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = item
        if (data != null) {
            adapter.onItemClick?.invoke(data, holder.modelPosition)
        } else {
            adapter.onPlayClick?.invoke()
        }
    }
}

/** Retry on the young-mode player's error view: loads the theater detail again. */
class RetryListener(private val activity: YoungModeShortVideoActivity) : StatusView.OnRetryListener {
    override fun onRetry() {
        activity.viewModel.loadTheaterDetail(true)
    }
}

/** The young-mode player's seek bar: releasing it seeks the player to the chosen position. */
class SeekBarListener(private val activity: YoungModeShortVideoActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.playerHelper.seekTo(seekBar.progress)
    }
}
