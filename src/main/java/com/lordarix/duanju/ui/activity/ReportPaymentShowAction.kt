/*
 * Builds a recharge_show event with id 9 from ConfigPresenter values, the activity and the goods
 * count, serialises it to JSON and hands it to activity.logSender.isEnabled.
 */
package com.lordarix.duanju.ui.activity

import android.util.Log
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import unnamed.JsonUtils

/**
 * 统计充值展现
 */
internal class ReportPaymentShowAction internal constructor(
    private val bean: VipGoodsListBean,
    private val activity: NewVipRechargeActivity
) {
    suspend fun run() {
        // Both VIP and Kb shown gives 1, only Kb gives 2, and every other case, including VIP
        // alone, gives 3.
        val showType =
            if (ConfigPresenter.isShowVip && ConfigPresenter.isShowKb) "1" else if (!ConfigPresenter.isShowVip && ConfigPresenter.isShowKb) "2" else "3"

        val ext_body: MutableMap<String, String> = HashMap()
        // When bean.items is null the count is the text null rather than 0; num_kcoins and balance
        // are fixed at 0.
        ext_body["num_vip"] = bean.items?.size.toString()
        ext_body["num_kcoins"] = "0"

        val json = EventReporter.createContentBean(
            activity,
            mapOf("event_id" to "9",
                "event_name" to "recharge_show",
                "entrance" to ConfigPresenter.entrance,
                "vip_entrance" to ConfigPresenter.vipEntrance,
                "balance" to "0",
                "rank" to ConfigPresenter.rank,
                "category_name" to ConfigPresenter.categoryName,
                "type" to showType,
                "ext_body" to JsonUtils.mapToJson(ext_body),
            )
        )
        val data = json
        Log.i("lordaRixLog", "充值页面展现")
        activity.logSender.isEnabled(JsonUtils.toJson(data, "Gson().toJson(json)"))
    }
}
