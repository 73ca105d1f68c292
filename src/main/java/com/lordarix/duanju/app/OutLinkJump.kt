/*
 * Routes a play-page out-link to its URL only when the theater receiver's second check passes and
 * the info is valid, marking the receiver consumed just before navigating.
 */
package com.lordarix.duanju.app

import androidx.appcompat.app.AppCompatActivity
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.app.outlink.OutLinkType
import com.lordarix.duanju.app.outlink.OutLinkReceiver as OutLinkHandler
import linkinfo.OutLinkInfo
import j6.OutLinkItem

/**
 * 执行跳转
 * */
internal class OutLinkJump(
    private val item: OutLinkItem,
    private val activity: AppCompatActivity
) {
    fun execute() {
        // Any type other than a play page gives false, so execute returns early and does nothing.
        val flag = when (item.type) {
            OutLinkType.PLAY_PAGE -> {
                val info = (item.info as OutLinkInfo)
                OutLinkHandler.theaterReceiver.secondCheck(info)
            }
            else -> false
        }
        if (!flag) {
            return
        }

        when (item.type) {
            OutLinkType.PLAY_PAGE -> {
                val info = (item.info as OutLinkInfo)
                if (!info.isValid()) return
                // The receiver is consumed only after the validity check passes, so an invalid
                // link leaves it unconsumed.
                OutLinkHandler.theaterReceiver.consume()
                info.url().routerBy(activity)
            }
            else -> {}
        }

    }
}
