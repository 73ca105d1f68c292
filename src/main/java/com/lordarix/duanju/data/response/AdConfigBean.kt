package com.lordarix.duanju.data.response

/** Ad settings of one trigger (ad place). */
data class AdConfigBean(
    val trigger: Int = 0,
    /** seconds between refreshes of the bottom feed ad on the theater detail page; 0 = never */
    val theater_detail_page_bottom_feeds_refresh_interval: Int? = null,
    val ad_put_rules_info: AdConfigTagBean? = null,
)
