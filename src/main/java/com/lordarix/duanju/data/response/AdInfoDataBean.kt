package com.lordarix.duanju.data.response

/**
 * Ad slots per scene ("SplashType", "WelfareCenterRewardedType", ...). source maps an ad network
 * key ("csj", "ylh") to its slot.
 */
data class AdInfoDataBean(
    val list: List<Item> = emptyList(),
) {
    data class Item(
        val scene: String? = null,
        val source: Map<String, SourceBean>? = null,
        val status: Int? = null,
        val display: Display? = null,
    )

    /** Display settings of a scene's ad (seconds / counts; vip_no_ad 1 = no ad for VIPs). */
    data class Display(
        val vip_no_ad: Int? = null,
        val mute: Int? = null,
        val shake: Int? = null,
        val hot_restart_interval: Int? = null,
        val auto_skip_duration: Int? = null,
        val skip_num: Int? = null,
        val interval_num: Int? = null,
        val forced_stay_duration: Int? = null,
    )
}
