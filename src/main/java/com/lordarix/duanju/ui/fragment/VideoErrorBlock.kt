package com.lordarix.duanju.ui.fragment

import kotlinx.coroutines.CoroutineScope
import net.ApiError

/** A failed feed request, handled once the feed is resumed: the error view with the message. */
class VideoErrorBlock(private val apiError: ApiError, private val fragment: VideoFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.statusView.showError(apiError.msg.orEmpty())
    }
}
