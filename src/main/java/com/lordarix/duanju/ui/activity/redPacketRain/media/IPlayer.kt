package com.lordarix.duanju.ui.activity.redPacketRain.media

import androidx.lifecycle.LifecycleOwner

/** Sound of the red-packet rain game: effects and the looping background music. */
interface IPlayer {

    enum class SoundType { BGMUSIC, GETCOIN, CLICK, START_COUNTDOWN }

    /** Ties the player to [owner]; sounds stop when it is destroyed. */
    fun bind(owner: LifecycleOwner)

    fun playSound(type: SoundType)

    fun stopBgm()

    fun release()
}
