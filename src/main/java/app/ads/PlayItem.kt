package app.ads

import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.ss.ttvideoengine.source.DirectUrlSource

/**
 * One page of a vertical play list. type 0 and 4 are episode pages, 1 and 2 ad pages (2 locks
 * swiping until unlocked) and 100 the end placeholder; only playable pages carry a source.
 *
 * Callers name the episode bean detailItem, detail, item, theaterItem, theaterBean or episode and the
 * recommended-video bean videoBean, video or recommendBean; each group is one value.
 */
class PlayItem(var source: DirectUrlSource?, val coverUrl: String, @JvmField val type: Int) {

    /** The episode played on this page. */
    @JvmField
    var theaterItem: TheaterDetailItemBean? = null

    var detailItem: TheaterDetailItemBean?
        get() = theaterItem
        set(value) {
            theaterItem = value
        }

    /** The recommended video played on this page (recommend feeds). */
    var videoBean: RecommendVideoBean? = null

    /** An ad page that is loading its ad. */
    var loading = false

    /** An ad page (type 2) whose swipe lock has been lifted. */
    var swipeUnlocked = false

    /** An ad page whose draw ad was placed (handleAdItemAttached places it once). */
    var adRendered = false

    val viewType: Int
        get() = type

    val itemType: Int
        get() = type

    var detail: TheaterDetailItemBean?
        get() = detailItem
        set(value) {
            detailItem = value
        }

    var item: TheaterDetailItemBean?
        get() = detailItem
        set(value) {
            detailItem = value
        }

    val theaterBean: TheaterDetailItemBean?
        get() = detailItem

    val episode: TheaterDetailItemBean?
        get() = detailItem

    var video: RecommendVideoBean?
        get() = videoBean
        set(value) {
            videoBean = value
        }

    val recommendBean: RecommendVideoBean?
        get() = videoBean

    val recommendVideo: RecommendVideoBean?
        get() = videoBean

    fun isAd(): Boolean = type == 1 || type == 2

    /** The source's tag (its expiry time) has passed on the server clock. */
    fun isExpired(): Boolean = VideoSourceUtils.isSourceExpired(source)

    /** Log text naming the page: type, then parent id, number and vid of what it plays. */
    fun tag(): String {
        val parentId = detailItem?.parent_id ?: videoBean?.parent_id ?: 0
        val num = detailItem?.num ?: videoBean?.num ?: 0
        return "type=$type parent_id=$parentId num=$num vid=${source?.vid() ?: ""}"
    }

    fun itemTag(): String = tag()

    val debugInfo: String
        get() = tag()

    override fun toString(): String = "PlayItem(${tag()})"
}
