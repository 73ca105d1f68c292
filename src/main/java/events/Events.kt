package events

/**
 * The follow (collect) state of theater [theaterId] changed. [type] tells which list changed it,
 * [from] the page, [action] what was done.
 */
class CollectChangedEvent @JvmOverloads constructor(
    @JvmField val theaterId: Int,
    @JvmField val shouldRefreshFavoriteTime: Boolean = false
) {
    @JvmField
    var type: Int = 0

    @JvmField
    var from: Int = 0

    @JvmField
    var action: Int = 0
}

/** The follow state of collection [collectionId] changed to [isCollect]. */
class CollectEvent(@JvmField val collectionId: Int, @JvmField val isCollect: Boolean)

/** A watch-history entry of theater [theaterId] was deleted. */
class DeleteEvent(@JvmField val theaterId: Int) {
    val targetId: Int
        get() = theaterId
}

/** Told when a watched value changes (implementers override what they watch). */
interface ChangeListener {
    fun onChanged(value: Any?) {}
}
