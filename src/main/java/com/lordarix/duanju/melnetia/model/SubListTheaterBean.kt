package com.lordarix.duanju.melnetia.model

/** A drama of a theater category feed (THEATER_LIST_BY_CLASS_ID). */
data class SubListTheaterBean(
    val id: Int = 0,
    val title: String? = null,
    val cover_url: String? = null,
    val introduction: String? = null,
    /** e.g. "更新至12集" or "全40集" */
    val episode_desc: String? = null,
)

/** One page of a theater category feed. */
data class SubListTheaterPageBean(
    val list: List<SubListTheaterBean>? = null,
    val total: Int = 0,
)
