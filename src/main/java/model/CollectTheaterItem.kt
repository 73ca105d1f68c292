package model

/**
 * A followed (or recommended) theater row. hotTag is a drawable id (recommendations) or a tag
 * picture url; historyTitle tells how far the user watched.
 */
data class CollectTheaterItem(
    val theaterId: Int,
    val cover: String?,
    val title: String?,
    val bottomTitle: String,
    val hotTag: Any?,
    val isRecommend: Boolean,
    val historyTitle: String,
)
