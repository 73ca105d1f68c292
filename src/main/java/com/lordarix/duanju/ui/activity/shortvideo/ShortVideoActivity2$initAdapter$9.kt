package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.ui.view.TheaterUnlockView

/** Unlock view, buy (recharge) button: opens the VIP/K-coin pay offer for this episode. */
class `ShortVideoActivity2$initAdapter$9`(
    private val activity: ShortVideoActivity2
) : (TheaterUnlockView, Int, Int, Int, Boolean) -> Unit {
    override fun invoke(view: TheaterUnlockView, theaterId: Int, dramaId: Int, theaterNum: Int, canKbBuy: Boolean) {
        activity.onOpenVipClick()
    }
}
