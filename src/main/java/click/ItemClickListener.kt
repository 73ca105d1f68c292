package click

import android.view.View
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdapter

/**
 * Click on a playback row of [VideoDetailAdapter]. The row's position is read at click time, so a
 * recycled holder reports the item bound now. kind 1 is the tap on the video area, handed to
 * the adapter's onItemClick; any other kind is the play button, handed to onPlayClick.
 */
class ItemClickListener(
    private val adapter: VideoDetailAdapter,
    private val item: TheaterDetailItemBean,
    private val holder: BindingAdapter.BindingViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            adapter.onItemClick?.invoke(item, holder.modelPosition)
        } else {
            adapter.onPlayClick?.invoke()
        }
    }
}
