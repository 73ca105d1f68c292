package com.lordarix.duanju.app.player.speed.listener

import android.view.ViewGroup
import com.lordarix.duanju.app.player.speed.data.SpeedRate

/** The player's speed overlays: the one-time long-press guide and the speed tip. */
interface ISpeedUIController {
    fun canGuide(): Boolean
    fun showGuide(parent: ViewGroup)
    fun closeGuide()
    fun showSpeedChangingTip(parent: ViewGroup, rate: SpeedRate, isLoading: Boolean)
    fun closeSpeedChangingTip()
    fun release()
}
