package observer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.ui.activity.collection.VideoCollectionDetailsActivity
import com.lordarix.duanju.ui.fragment.VideoFragment

/**
 * The answer of a feed clip's share (the share sheet's platform click): the clip's share count goes
 * up by one and its page at [position] is redrawn, then [liveData] is no longer observed by [owner].
 * [kind] 0: the collection feed ([VideoCollectionDetailsActivity]); 1: the recommended feed ([VideoFragment]).
 */
class RecommendObserver(
    private val owner: LifecycleOwner,
    private val bean: RecommendVideoBean,
    private val position: Int,
    private val liveData: LiveData<Any>,
    private val kind: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        bean.share_num = (bean.share_num ?: 0) + 1
        when (kind) {
            0 -> (owner as VideoCollectionDetailsActivity).detailAdapter.notifyItemChanged(position)
            else -> (owner as VideoFragment).adapter?.notifyItemChanged(position)
        }
        liveData.removeObservers(owner)
    }
}
