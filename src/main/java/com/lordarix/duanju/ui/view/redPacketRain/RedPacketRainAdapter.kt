package com.lordarix.duanju.ui.view.redPacketRain

import app.redpacket.RainItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The packets of the running round (beans) and what happens on a tap (clickListener). A tapped
 * packet's item gets enabled = true, which is what the round's result counts.
 */
class RedPacketRainAdapter {
    val beans = MutableStateFlow<List<RainItem>>(emptyList())
    var clickListener: (() -> Unit)? = null

    fun add(item: RainItem) {
        beans.value = beans.value + item
    }

    fun clear() {
        beans.value = emptyList()
    }
}
