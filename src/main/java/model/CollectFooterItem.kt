package model

/** The last row of the follow list, with its note. */
data class CollectFooterItem(
    val text: String,
)
