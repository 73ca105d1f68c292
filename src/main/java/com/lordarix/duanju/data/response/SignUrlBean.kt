package com.lordarix.duanju.data.response

/** Where an uploaded file can be read. */
data class SignUrlBean(
    val url: String? = null,
)
