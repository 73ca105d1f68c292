package widgetbean

/** A theater shown in the desktop recommend widget. */
data class RecommendTheater(
    val theater_parent_id: Int = 0,
    val title: String? = null,
    val cover_url: String? = null,
)
