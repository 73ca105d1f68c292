package com.lordarix.duanju.data.response

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

/**
 * A theater as its detail (collection) page shows it. c_title/cid name the novel it is based on;
 * theme and desc_tags are label lists; score is "0.0".."10.0"; bg_color is "#RRGGBB".
 * theater_parent_update_daily_status: 0 = finished, 1 = updating.
 */
data class TheaterBean(
    val id: Int = 0,
    val title: String? = null,
    val cover_url: String? = null,
    val introduction: String? = null,
    val c_title: String? = null,
    val cid: String? = null,
    val theme: List<String>? = null,
    val pv_hour_all_desc: String? = null,
    val desc_tags: List<String>? = null,
    val score: String? = null,
    val bg_color: String? = null,
    val tags: List<TagBean>? = null,
    val total: Int = 0,
    val current_num: Int = 0,
    val theater_parent_update_daily_status: Int = 0,
    val up_config: List<UpConfig>? = null,
    /** 1 = followed (collected), 2 = not */
    var is_collect: Int = 2,
    var collect_number: Int = 0,
) {
    // Bound follow state, not part of the JSON.
    var followVM: FollowVO? = null

    fun syncBindingFollowInfo() {
        if (followVM == null) {
            followVM = FollowVO(
                ObservableInt(0),
                ObservableInt(1),
                ObservableBoolean(true)
            )
        }
        followVM?.action?.set(1)
        followVM?.sync(is_collect == 1, collect_number)
    }
}
