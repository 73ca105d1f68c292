package com.lordarix.duanju.ui.activity.redPacketRain

import app.redpacket.RainItem

object RedPacketRainUtils {

    /**
     * The red packets of one round: maxCount packets, the n-th (from 0) due spawnInterval * n
     * milliseconds of playing time after the start (RedPacketRainTimerTask spawns a packet once
     * its maxInterval is reached).
     */
    fun generate(maxCount: Int, spawnInterval: Long): List<RainItem> {
        val items = ArrayList<RainItem>(maxCount.coerceAtLeast(0))
        for (n in 0 until maxCount) {
            items.add(RainItem().apply {
                count = n
                minInterval = spawnInterval * n
                maxInterval = spawnInterval * n
                startScale = 0.8f
                endScale = 1f
            })
        }
        return items
    }
}
