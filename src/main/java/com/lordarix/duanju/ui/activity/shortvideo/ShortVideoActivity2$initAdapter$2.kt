package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailItemBean

/** Like button of an episode row: flips the like state (the activity posts the LikeChangeEvent). */
class `ShortVideoActivity2$initAdapter$2`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailItemBean?, Int) -> Unit {
    override fun invoke(data: TheaterDetailItemBean?, position: Int) {
        if (data == null) {
            return
        }
        activity.toggleLike(data)
    }
}
