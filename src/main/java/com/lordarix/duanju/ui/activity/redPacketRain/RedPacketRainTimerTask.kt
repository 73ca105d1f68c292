/*
 * Spawns red packets for a running round: a java.util.Timer calls run every 10 ms, and each call
 * moves onto the activity's lifecycleScope, so rainView is changed on the main thread.
 */
package com.lordarix.duanju.ui.activity.redPacketRain

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.redpacket.RainItem
import app.redpacket.RedPacketRainConfig
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong

// Each tick adds the red packets whose time has come, then advances the elapsed time by 10.
class RedPacketRainTimerTask(
    private val activity: RedPacketRainActivity,
    private val counter: AtomicLong,
    private val beans: List<RainItem>,
    private val rewardPair: Pair<Boolean, RedPacketRainConfig>
) : TimerTask() {
    override fun run() {
        activity.lifecycleScope.launch {
            if (activity.gameStatus == RedPacketRainGameStatus.GamePlaying) {
                val seconds = counter.get()
                beans.forEach {
                    if (!it.visible && it.maxInterval <= seconds) {
                        activity.binding.rainView.addRedPacket(
                            it,
                            rewardPair.second.downDuration,
                            rewardPair.second.clickDuration
                        )
                    }
                }

                // Advanced only while playing, so paused time does not count toward any bean's
                // maxInterval.
                counter.set(seconds + 10)
            }
        }
    }
}
