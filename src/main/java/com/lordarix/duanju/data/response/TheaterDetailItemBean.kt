package com.lordarix.duanju.data.response

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

/**
 * One episode of a theater (an entry of TheaterDetailBean.theaters).
 * id is the episode id, parent_id the theater (series) id, num the 1-based episode number.
 */
data class TheaterDetailItemBean(
    val id: Int = 0,
    val parent_id: Int = 0,
    val num: Int = 0,
    val title: String? = "",
    /** signed play url of the episode */
    var son_video_url: String? = null,
    /** first-frame cover */
    val vframe0_image_url: String = "",
    /** expiry of son_video_url, seconds; null or 0 = no expiry */
    var video_expiry_time: Long? = null,
    var is_like: Boolean = false,
    var like_num: Int = 0,
    var collect_number: Int = 0,
) {
    // Not part of the JSON; created on the first bind.
    var likeVO: PraiseVO? = null

    fun syncBindingLikeInfo() {
        if (likeVO == null) {
            likeVO = PraiseVO(
                ObservableInt(0),
                ObservableInt(1),
                ObservableBoolean(true)
            )
        }
        likeVO?.action?.set(1)
        likeVO?.sync(is_like, like_num)
    }
}
