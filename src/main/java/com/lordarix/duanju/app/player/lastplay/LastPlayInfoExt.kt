package com.lordarix.duanju.app.player.lastplay

import com.lordarix.duanju.app.presenter.VideoWatchPresent

/** The continue-watching bar's view of a saved watch record. */
fun VideoWatchPresent.WatchDramaInfo.toLastPlay(): LastPlayInfo = LastPlayInfo(
    theaterId = vid,
    dramaId = dramaId,
    duration = duration,
    dramaTitle = videoName,
    cover = img,
    theaterNum = dramaNum,
    totalNum = totalNum,
)
