package model

/** A booked (appointed) theater row: theaterId and the episode to open. */
data class ShortVideoItem(
    val theaterId: Int = 0,
    val theaterNum: Int = 0,
    val title: String? = null,
    val cover: String? = null,
)
