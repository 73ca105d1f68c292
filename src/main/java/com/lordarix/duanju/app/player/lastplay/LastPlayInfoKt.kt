/*
 * Turns a stored watch record into LastPlayInfo and returns null unless vid, dramaId and dramaNum
 * are all nonzero. vid becomes theaterId and dramaNum becomes theaterNum.
 */
@file:JvmName("LastPlayInfoKt")

package com.lordarix.duanju.app.player.lastplay

import com.lordarix.duanju.app.presenter.VideoWatchPresent

fun VideoWatchPresent.WatchDramaInfo.toLastPlay(): LastPlayInfo? {
    if (vid != 0 && dramaId != 0 && dramaNum != 0) {
        return LastPlayInfo(
            theaterId = vid,
            dramaId = dramaId,
            duration = duration,
            dramaTitle = videoName,
            cover = img,
            theaterNum = dramaNum,
            totalNum = totalNum
        )
    }

    return null
}
