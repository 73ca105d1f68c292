package com.lordarix.duanju.data.response.member

/** A signed batch of report events: content is the JSON, sign its signature, timestamp seconds. */
data class ReportBean(
    val content: String = "",
    val sign: String = "",
    val timestamp: String = "",
)
