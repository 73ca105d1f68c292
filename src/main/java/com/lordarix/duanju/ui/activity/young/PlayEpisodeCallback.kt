package com.lordarix.duanju.ui.activity.young

import app.ads.PlayItem
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import core.AppMarketCallbackHolder

/**
 * End of the young-mode play chain: once every interceptor let [episode] through, its page item is
 * prepared on the shared player and started, unless the page has moved on to another episode.
 */
class PlayEpisodeCallback(
    private val activity: YoungModeShortVideoActivity,
    private val playItem: PlayItem,
    private val episode: TheaterDetailItemBean
) : AppMarketCallbackHolder.Callback {

    override fun onSuccess() {
        if (activity.currentItem?.id != episode.id) return
        activity.playerHelper.playItem(playItem, true)
        activity.playerHelper.play()
    }
}
