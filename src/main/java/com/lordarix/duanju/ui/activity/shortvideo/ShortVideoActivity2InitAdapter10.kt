/*
 * Takes a Boolean, stores it in getJumpParentId, then calls setCountDownVisibility with 0.
 */
package com.lordarix.duanju.ui.activity.shortvideo

internal final class ShortVideoActivity2InitAdapter10 constructor(
    private final val activity: com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2,
) : Function1<Boolean, Unit> {
    override final fun invoke(it: Boolean) {
        this.activity.getJumpParentId = it
        this.activity.setCountDownVisibility(0)
    }
}
