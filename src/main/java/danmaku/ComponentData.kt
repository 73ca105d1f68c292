package danmaku

/**
 * One danmaku as the danmaku view plays it: id, position (ms into the video), text, display mode
 * (1 = scrolling), text size and color, then score, style, rank, the sender's user id and the
 * merge type.
 */
data class ComponentData(
    val id: Long,
    val position: Long,
    val content: String,
    val mode: Int,
    val textSize: Int,
    val textColor: Int,
    val score: Int,
    val style: Int,
    val rank: Int,
    val userId: Long,
    val mergedType: Int,
)
