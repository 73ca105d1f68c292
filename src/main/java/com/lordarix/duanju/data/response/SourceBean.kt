package com.lordarix.duanju.data.response

/** One ad network's slot for an ad scene. */
data class SourceBean(
    val slot_id: String? = null,
)
