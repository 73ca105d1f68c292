package hotrank

/**
 * One row of the hot ranking: the drama, its rank ("1" for the first), its label titles, its heat
 * text (e.g. "1.9k") and what a tap on the row does.
 */
class HotTheaterItem(
    val id: Int,
    val title: String?,
    val coverUrl: String?,
    val introduction: String,
    val rank: String,
    val labels: List<String>,
    val hot: String,
    val onClick: Function0<Unit>
)
