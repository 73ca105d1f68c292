package com.lordarix.duanju.data.response

/** Teenager (young) mode state: status 1 = on. */
data class YoungModeStatusBean(
    val status: Int = 0,
)
