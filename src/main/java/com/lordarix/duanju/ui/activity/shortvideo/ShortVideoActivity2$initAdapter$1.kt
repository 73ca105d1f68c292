package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.ui.view.TheaterUnlockView

/** Unlock view, pay with K-coins: unlocks the episode when the balance is enough, else opens the VIP/pay offer. */
class `ShortVideoActivity2$initAdapter$1`(
    private val activity: ShortVideoActivity2
) : (TheaterUnlockView, Int, Int, Int, Boolean) -> Unit {
    override fun invoke(view: TheaterUnlockView, theaterId: Int, dramaId: Int, theaterNum: Int, canKbBuy: Boolean) {
        if (canKbBuy) {
            activity.kbUnlock(theaterNum)
        } else {
            activity.onOpenVipClick()
        }
    }
}
