package com.lordarix.duanju.data.response

/** The server's clock. timestamp is in seconds. */
data class ServerTimeBean(
    val timestamp: Long = 0L,
) {
    fun timestampMillis(): Long = timestamp * 1000L
}
