/*
 * Asks the view model for a customer-service session and, only when the response is successful,
 * opens a web page built from the returned BotBean; a failed response leaves the screen unchanged.
 */
package com.lordarix.duanju.ui.activity

import com.blankj.utilcode.util.AppUtils
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lordarix.duanju.data.response.BotBean
import device.DeviceIdProvider
import text.LogBuilder

// 客服入口
internal class CustomerServiceLauncher(
    private val activity: NewVipRechargeActivity
) {
    suspend fun launch() {
        // The first argument joins user id and mobile with a plus sign; a null user id prints as
        // null and a missing mobile as empty, so user 42 without a mobile gives 42+.
        val it = activity.viewModel.requestCustomerService(
            "${User.get()?.user_id}+${User.get()?.mobile ?: ""}",
            DeviceIdProvider.getId(),
            LogBuilder.create("\u7528\u6237ID\uff1a").append(User.get()?.user_id)
                .append("\u5e73\u53f0\u540d\u79f0\uff1a").append(AppUtils.getAppName()).append('v')
                .append(AppUtils.getAppVersionName()).toString()
        )
        if (it.isSuccessful()) { //请求成功
            RouterJump.toWeb(
                activity,
                LogBuilder.create("https://service.example/h5/pages/customerService/index.html?from=")
                    .append((it.data as BotBean?)?.form_id).append("&_user_access_token=")
                    .append((it.data as BotBean?)?.token)
                    .append("&app_name=")
                    .append(AppUtils.getAppName())
                    .append("&app_id_x=7").toString(), isShowSearch = false, "\u8054\u7cfb\u5ba2\u670d"
            )
        }
    }
}
