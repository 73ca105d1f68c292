/*
 * Configures the ad slot config request. Its onRequest fetches slot settings and, for each entry,
 * takes the slot id from the "csj" source and routes it by scene into AppIds fields and
 * ConfigPresenter.kv keys. Entries without a source or scene are skipped, and so are scenes not
 * listed. Exceptions thrown while fetching or reading entries are caught and logged inside
 * onRequest rather than leaving it.
 */
package com.lordarix.duanju.ui.viewmodel

import app.util2.AppIds
import android.util.Log
import api.AdApi
import com.lib.base_module.net.HttpRequestDsl
import com.lordarix.duanju.app.config.ConfigPresenter

internal object AdDataConfigRequest : Function1<HttpRequestDsl, Unit> {
    override fun invoke(request: HttpRequestDsl) {
        request.onRequest = {
            try {
                val adInfoListData = AdApi.requestAdSlotConfig().await()
                // 检查API返回的数据
                adInfoListData.list.forEach { adData ->
                    adData.source?.let {
                        // A missing "csj" entry or slot_id makes resultId null, and the AppIds
                        // slot fields below are still assigned that null.
                        val android = it["csj"]
                        val resultId = android?.slot_id

                        adData.scene?.let {
                            when (it) {
                                "WelfareCenterRewardedType" -> {
                                    AppIds.welfareStatus = adData.status
                                    AppIds.welfareSlotId = resultId
                                    // An entry without a slot id is not persisted.
                                    resultId?.let { ConfigPresenter.kv.encode("KB_AD", it) }
                                }
                                "TheaterUnlockRewardedType" -> {
                                    AppIds.theaterUnlockSlotId = resultId
                                }
                                "SplashType" -> {
                                    // Splash display values go only to kv. Each key is written
                                    // only when its value is present, so absent values keep what
                                    // was stored before.
                                    adData.display?.vip_no_ad?.let { ConfigPresenter.kv.encode("splash_vip_no_ad",it) }
                                    adData.display?.mute
                                    adData.display?.shake
                                    adData.display?.hot_restart_interval?.let { ConfigPresenter.kv.encode("hot_restart_interval",it) }
                                    adData.display?.auto_skip_duration?.let { ConfigPresenter.kv.encode("splash_auto_skip_duration",it) }
                                    adData.status
                                }
                                "PlaybackPageBottomBannerType" -> {
                                    AppIds.bannerSlotId = resultId
                                    // The banner's skip_num is stored under feed_skip_num,
                                    // separate from the interstitial's skip_num key.
                                    adData.display?.skip_num?.let { ConfigPresenter.kv.encode("feed_skip_num",it) }
                                }
                                "PlaybackPageInterType" -> {
                                    AppIds.interSlotId = resultId
                                    // The interstitial stores hot_restart_interval under its own
                                    // key, so it and the splash value do not overwrite each other.
                                    adData.display?.hot_restart_interval?.let { ConfigPresenter.kv.encode("interact_restart_interval",it) }
                                    adData.display?.skip_num?.let { ConfigPresenter.kv.encode("skip_num",it) }
                                    adData.display?.interval_num?.let { ConfigPresenter.kv.encode("interact_num",it) }
                                    // The VIP, stay-duration and status settings are kept only in
                                    // AppIds memory, not in kv.
                                    AppIds.interVipNoAd = adData.display?.vip_no_ad
                                    AppIds.interForcedStayDuration = adData.display?.forced_stay_duration
                                    AppIds.interStatus = adData.status
                                }
                                "PlaybackPagePausedType" -> {
                                    // Pause ad settings are kept only in AppIds; nothing for this
                                    // scene is written to kv.
                                    AppIds.pausedSlotId = resultId
                                    AppIds.pausedVipNoAd = adData.display?.vip_no_ad
                                    adData.status
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("lordaRixLog", "获取广告代码位信息出错: ${e.message}")
            }
        }
        // The rest sets how the request runs: loading style 2 with its message, the shared error
        // callback, and the endpoint path as requestCode.
        request.loadingType = 2
        request.onError = AdDataConfigErrorHandler
        request.requestCode = "lordarix-activity/advert/slot/config";
        request.loadingMessage = "加载中....."
    }

}
