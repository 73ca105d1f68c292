package com.lordarix.duanju.ui.view.redPacketRain

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.redpacket.RainItem
import kotlin.random.Random

/**
 * The area the red packets fall through. addRedPacket() drops one RedPacketView for a RainItem at a
 * random column; every child is a RedPacketView.
 */
class RedPacketRainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val redPacketRainAdapter = RedPacketRainAdapter()
    private val packetSize = (56 * resources.displayMetrics.density).toInt()

    fun addRedPacket(item: RainItem, downDuration: Long, clickDuration: Long) {
        item.visible = true
        redPacketRainAdapter.add(item)
        val view = RedPacketView(context)
        view.onTaken = {
            item.enabled = true
            redPacketRainAdapter.clickListener?.invoke()
        }
        val params = LayoutParams(packetSize, (packetSize * 1.3f).toInt())
        params.leftMargin = Random.nextInt((width - packetSize).coerceAtLeast(1))
        addView(view, params)
        view.start(-params.height.toFloat(), height.toFloat(), downDuration, clickDuration)
    }

    /** Ends the round: stops and removes every packet and forgets the round's items. */
    fun stop() {
        for (i in childCount - 1 downTo 0) {
            (getChildAt(i) as? RedPacketView)?.stop()
        }
        removeAllViews()
        redPacketRainAdapter.clear()
        visibility = View.VISIBLE
    }
}
