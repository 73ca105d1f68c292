package com.lordarix.duanju.data.response

/** A category label of a theater. */
data class TheaterDetailTag(
    val id: Int = 0,
    val name: String? = null,
)
