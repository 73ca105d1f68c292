/*
 * Fetches the ad configuration, stores the chosen item's ids in MainViewModel's pending fields and
 * in ConfigPresenter.kv, then publishes the list to adConfigData; a failure is only logged.
 */
package com.lordarix.duanju.ui.viewmodel

import android.util.Log
import api.AdApi
import com.lordarix.duanju.app.config.ConfigPresenter

suspend fun MainViewModel.loadAdConfig() {
    try {
        Log.d("lordaRixLog", "getAdConfig")
        val adInfoList = AdApi.requestAdConfig().await()

        // 检查API返回的数据
        adInfoList.list.forEach { adItem ->
            if (null != adItem.application_id && adItem.application_id.isNotEmpty()) {
                pendingTabType = adItem.application_id
                pendingOrderId = adItem.ad_id
                pendingSignId = adItem.channel.toString()
            }
        }
        pendingTabType?.let { ConfigPresenter.kv.encode("application_id", it) }
        pendingOrderId?.let { ConfigPresenter.kv.encode("ad_id", it) }
        val channelMap = mapOf(
            "1" to "巨量",
            "2" to "腾讯",
            "3" to "百度"
        )
        // Each channel character is looked up and unknown ones are dropped, so channel 13 joins
        // the names for 1 and 3.
        val channelNames = pendingSignId?.map {
            channelMap[it.toString()]
        }?.filterNotNull()?.joinToString("、")
        channelNames?.let { ConfigPresenter.kv.encode("ad_channel", it) }
        adConfigData.value = adInfoList
    } catch (e: Exception) {
        Log.e("lordaRixLog", "获取广告配置信息出错: ${e.message}")
    }
}
