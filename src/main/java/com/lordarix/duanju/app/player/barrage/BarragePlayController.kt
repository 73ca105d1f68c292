package com.lordarix.duanju.app.player.barrage

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Barrage (danmaku) of the play page. [BarragePlayer] holds the state shared by all players:
 * whether barrage is on (kept in the "barrage" store) and the speed barrage scrolls at, which
 * follows the video's playback speed.
 */
class BarragePlayController {

    object BarragePlayer {
        private val kv: MMKV by lazy { MMKV.mmkvWithID("barrage") }
        private val status: MutableStateFlow<Boolean> by lazy { MutableStateFlow(kv.decodeBool("barrage_on", true)) }

        /** Scroll speed factor of the barrage, the same as the video's speed. */
        var speed: Float = 1f
            private set

        fun turnOn(): Boolean = status.value

        fun toggle() {
            val on = !status.value
            kv.encode("barrage_on", on)
            status.value = on
        }

        fun barrageStatusAsFlow(): StateFlow<Boolean> = status

        fun updateSpeed(rate: Float) {
            speed = rate
        }
    }
}
