package com.lordarix.duanju.data.response

/**
 * A followed (collected) theater. num is the last watched episode, current_num the newest one;
 * is_over 2 = finished; is_recommend 1 = a recommendation, not a followed theater.
 */
data class CollectTheaterBean(
    val theater_parent_id: Int = 0,
    val theater_parent_set_id: Int = 0,
    val theater_parent_num: Int = 0,
    val title: String? = null,
    val image: String? = null,
    val num: Int = 0,
    val current_num: Int = 0,
    val is_over: Int = 0,
    val is_recommend: Int = 0,
    val type: Int = 0,
    val tags: List<TagBean>? = null,
) {
    // List state, not part of the JSON.
    var is_edit: Boolean = false
    var checked: Boolean = false
}
