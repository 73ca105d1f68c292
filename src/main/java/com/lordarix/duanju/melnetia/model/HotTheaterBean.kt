package com.lordarix.duanju.melnetia.model

/** A drama of the hot rank list (v1/rank/list, the theater hot tab). */
data class HotTheaterBean(
    val id: Int = 0,
    val title: String? = null,
    val cover_url: String? = null,
    val introduction: String? = null,
    val labels: List<HotLabelBean>? = null,
    /** The heat count shown on the rank item. */
    val hot: Int = 0,
)

/** A label of a hot-rank drama. */
data class HotLabelBean(val label_title: String? = null)

/** The hot tab's configuration: the ranked dramas. */
data class TheaterHotTabConfigBeans(val hot_rank: List<HotTheaterBean>? = null)
