package feed

/** One drama of the collection feed's top list: its 1-based position, id and title; isCurrent marks the one playing. */
class FeedItem(val position: Int, val theaterId: Int, val title: String, var isCurrent: Boolean)
