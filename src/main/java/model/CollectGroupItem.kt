package model

/** A followed collection (theater set) row: id, cover, title, count line and its tip icon. */
data class CollectGroupItem(
    val setId: Int,
    val cover: String?,
    val title: String?,
    val subTitle: String,
    val tipIcon: Int,
)
