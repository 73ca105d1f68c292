package com.lordarix.duanju.data.response

/** One channel choice (male/female channel) of the interest pop. */
data class InterestGenderBean(
    val id: Int = 0,
    val name: String = "",
    /** 1 = chosen */
    var is_select: Int = 0,
)
