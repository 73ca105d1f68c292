package com.lordarix.duanju.ui.activity.shortvideo

import adconfig.AdIds
import android.util.Log
import com.lordarix.duanju.ui.view.TheaterUnlockView
import player.AdUnlockRequest

/**
 * Unlock view, watch-an-ad button: remembers which episode the reward unlocks
 * (onIncentiveAdClosedHandle saves it) and loads the reward ad.
 */
class `ShortVideoActivity2$initAdapter$10`(
    private val activity: ShortVideoActivity2
) : (TheaterUnlockView, Int, Int, Int, Int) -> Unit {
    override fun invoke(view: TheaterUnlockView, theaterId: Int, dramaId: Int, dramaNum: Int, unlockNum: Int) {
        Log.i("lordaRixLog", "看广告 parentId:$theaterId dramaid:$dramaId dramaNum:$dramaNum unlockNum$unlockNum")
        activity.pendingAdUnlock = AdUnlockRequest(theaterId, dramaId, dramaNum)
        val codeId = AdIds.rewardCodeId
        if (codeId != null) {
            activity.adHelper.loadRewardAd(activity, codeId)
        }
    }
}
