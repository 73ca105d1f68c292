/*
 * Builds and sends the exposure event for the ad entrance of one episode, then sets the VIP
 * entrance source to the drama list. The current theater's unlock settings go into a string map
 * that is serialized into ext_body, next to episode ids, ad config values and timestamps. The
 * result of the suspend EventReporter call is serialized with Gson and passed to logSender.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import com.google.gson.Gson
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import unnamed.JsonUtils

/**
 *
 * 展示广告入口曝光上报
 * @param item TheaterDetailItemBean
 */
suspend fun ShortVideoActivity2.reportAdEntranceShow(item: TheaterDetailItemBean) {
    val extraPropertyMap = hashMapOf<String, String>()
    // A null theater detail yields the text "null" here, because toString is called on a nullable
    // value.
    extraPropertyMap["present_times"] = theaterDetail?.ad_present_unlock_freq.toString() // 推送广告解锁次数
    extraPropertyMap["present_unlock_num"] = theaterDetail?.ad_present_unlock_number.toString() //推送剧集解锁集数

    val body = mapOf(
        "event_id" to "17",
        "event_name" to "ad_entrance_show",
        "vid" to "${item.parent_id}",
        "eid" to "${item.id}",
        "sort" to "${item.num}",
        "ad_channel" to ConfigPresenter.adChannel,
        "account_id" to ConfigPresenter.applicationId,
        "ad_id" to ConfigPresenter.adId,
        "created_date" to TimeDateUtils.formatDate(System.currentTimeMillis()),
        "created_at" to (System.currentTimeMillis()/1000).toString(),
        "category_name" to ConfigPresenter.categoryName,
        "ext_body" to JsonUtils.mapToJson(extraPropertyMap)
    )

    // 上报接口
    val json = EventReporter.reportEvent(this, body)
    Log.i("lordaRixLog", "广告入口展现")
    // Runs only after reportEvent returns, so an exception there leaves the entrance source
    // unchanged.
    ConfigPresenter.vipEntrance = "drama_list"


    logSender.isEnabled(Gson().toJson(json))
}
