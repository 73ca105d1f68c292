package com.lordarix.duanju.data.response

/** Result of reporting the finished new-user watch task: coins granted. */
data class SignReportBean(
    val coin: Int = 0,
)
