package com.lordarix.duanju.data.response

/** One interest (theater category) offered in the interest pop. */
data class InterestBean(
    val id: Int = 0,
    val name: String = "",
    /** 1 = chosen */
    var is_select: Int = 0,
)
