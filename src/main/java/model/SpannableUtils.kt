package model

/** A drama of the Me tab's like list as its click reads it: id, title and the episode number to play (cover). */
data class SpannableUtils(
    val id: Int = 0,
    val title: String? = null,
    val cover: Int = 0,
)
