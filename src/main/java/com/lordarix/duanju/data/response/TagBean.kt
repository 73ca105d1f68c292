package com.lordarix.duanju.data.response

/** A corner tag of a theater. id 1 = updating, 2 = new. */
data class TagBean(
    val id: Int = 0,
    val name: String? = null,
    val picture: String? = null,
)
