package com.lordarix.duanju.ui.activity.shortvideo

import androidx.lifecycle.lifecycleScope
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import kotlinx.coroutines.launch

/**
 * Like button of an episode row: flips the like state (the activity posts the LikeChangeEvent)
 * and sends the like or its withdrawal to the server (ShortVideoViewModel.like, an episode: type 2).
 */
class `ShortVideoActivity2$initAdapter$2`(
    private val activity: ShortVideoActivity2
) : (TheaterDetailItemBean?, Int) -> Unit {
    override fun invoke(data: TheaterDetailItemBean?, position: Int) {
        if (data == null) {
            return
        }
        activity.toggleLike(data)
        activity.lifecycleScope.launch { activity.viewModel.like(2, data.id, !data.is_like) }
    }
}
