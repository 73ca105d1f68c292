/*
 * Removes every list entry whose type is neither 0 nor 100, refreshes the adapter and player
 * sources, then scrolls to and plays the episode whose num equals targetNum. A negative targetNum
 * is first replaced by the num of the item after the current position, or else the one before it.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import adpresenter.FeedAdLoader
import com.lib.base_module.User
import com.lordarix.duanju.app.config.ConfigPresenter
import kotlinx.coroutines.delay
import util.logXError
import app.ads.PlayItem

suspend fun ShortVideoActivity2.removeAdItemAndPlay(targetNum: Int) {
    var targetPosition = 0
    var targetNum = targetNum
    fromTypeId

    // If the neighbour has no item, the num becomes -1. If there is no neighbour, the negative
    // value stays, no episode matches, and position 0 is played.
    if (targetNum < 0) {
        val targetPlayItem = playItems.getOrNull(currentPosition + 1) ?: playItems.getOrNull(currentPosition - 1)
        if (targetPlayItem != null) {
            targetNum = targetPlayItem.item?.num ?: -1
        }
    }

    // 只保留类型 0 和 100 的条目, 清空后重新填充列表
    val newData = ArrayList<PlayItem>()
    for (item in playItems){
        if(item.type == 0||item.type == 100){
            newData.add(item)
        }
    }
    // The list is emptied and shown empty for 200 ms before it is refilled, so the adapter gets
    // two separate model assignments.
    playItems.clear()
    detailAdapter?.models = playItems
    delay(200)
    playItems.addAll(newData)

    Log.i("lordaRixLog", "playitem插ad $playItems")
    videoPlayer.prepareStrategySources(playItems, false)
    // 刷新adapter
    detailAdapter?.models = playItems
    // The last matching type 0 entry wins; with no match, targetPosition stays 0.
    playItems.forEachIndexed { i, item ->
        if (item.type == 0 && item.item != null && item.item!!.num == targetNum) {
            targetPosition = i
        }
    }
    logXError("changePageAndPlay:$targetPosition", "vipChange")

    //检查是否有权限加入底部信息流
    if (ConfigPresenter.getAdSwitch("ad_bottomfeed_auth", false) && !User.isPassDetailBottomAdPrivilege()) {
        val scope = FeedAdLoader.scope
    }
    binding.recyclerView.scrollToPosition(targetPosition)
    changePageAndPlay(targetPosition, true)
}
