package com.lordarix.duanju.data.response

/** The A/B test group the server put this device in. */
data class ABIDBean(
    val ab_id: String? = null,
)
