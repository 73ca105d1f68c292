package com.lordarix.duanju.data.response

/** The recommendation line shown under the play page. */
data class RecommendTextData(
    val text: String? = null,
    val theater_parent_id: Int = 0,
)
