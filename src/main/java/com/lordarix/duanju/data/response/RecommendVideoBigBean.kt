package com.lordarix.duanju.data.response

/**
 * A list of videos: the recommend feed (list, feed_list) or a collection's episodes (list, with
 * next_id for the next page, is_set_collect 1 = collection followed, earliest_expiry_time of the
 * play urls).
 */
data class RecommendVideoBigBean(
    val list: List<RecommendVideoBean>? = null,
    val feed_list: List<RecommendVideoBean>? = null,
    val next_id: Int = 0,
    val is_set_collect: Int? = null,
    val earliest_expiry_time: Long? = null,
    /** true on the last page */
    val is_end: Boolean = false,
)
