package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean

/**
 * Follow button of an episode row: an unfollowed theater is followed and a followed one is
 * unfollowed (as the first-commit piece ShortVideoActivity2InitAdapter1). Null data does nothing.
 */
class `ShortVideoActivity2$initAdapter$3`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailBean?, TheaterDetailItemBean?, Int) -> Unit {
    override fun invoke(data: TheaterDetailBean?, item: TheaterDetailItemBean?, position: Int) {
        if (data == null) {
            return
        }
        val viewModel = activity.viewModel
        data.followVO?.enable(true)
        if (!data.isFollow) {
            viewModel.followTheater(data.id, 2, viewModel.followMessage, false, false)
        } else {
            viewModel.unFollowTheater(data.id, 2, viewModel.followMessage)
        }
    }
}
