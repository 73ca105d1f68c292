/*
 * Starts a rewarded-ad unlock for an episode. It records an AdUnlockRequest on the activity as
 * pendingAdUnlock, stores vid, eid and sort in ConfigPresenter.kv, and reports an
 * ad_entrance_click event on Dispatchers.IO. It then shows the reward ad when AdIds.rewardCodeId
 * is set. The request is stored before the ad is shown, so it is already on the activity when the
 * ad flow starts.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import adconfig.AdIds
import player.AdUnlockRequest
import android.util.Log
import com.google.gson.Gson
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.ad.core.PlayPageFromType
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.ui.view.TheaterUnlockView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.CommonUtils

internal final class ShortVideoActivity2InitAdapter12 constructor(
    private final val activity: com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2,
) : Function5<TheaterUnlockView, Int, Int, Int, Int, Unit> {
    override final fun invoke(theaterUnlockView: TheaterUnlockView, parentIdVar: Int, dramaidVar: Int, dramaNumVar: Int, unlockNumVar: Int) {
        // Keeps parent id, drama id and episode number. unlockNumVar is only logged and is not
        // part of the request.
        this.activity.pendingAdUnlock = AdUnlockRequest(parentIdVar, dramaidVar, dramaNumVar)
        CommonUtils.logXError("看广告 parentId:$parentIdVar dramaid:$dramaidVar dramaNum:$dramaNumVar unlockNum$unlockNumVar", "okhttp.log.")
        val pageFromType = PlayPageFromType.UNDEFINE
        Log.i("lordaRixLog", "埋点激励点击 剧id(parentId):$parentIdVar 集数id(dramaid):$dramaidVar 集数dramaNum:$dramaNumVar 卡点数unlockNum $unlockNumVar")
        Log.i("lordaRixLog", "存值 vid $parentIdVar $dramaidVar $dramaNumVar")
        // vid and eid come from the activity's theaterId and currentTheaterItem, while the event
        // uses the callback's ids. A null currentTheaterItem stores eid as the string "null".
        ConfigPresenter.kv.encode("vid", this.activity.theaterId.toString())
        ConfigPresenter.kv.encode("eid", this.activity.currentTheaterItem?.id.toString())
        ConfigPresenter.kv.encode("sort", dramaNumVar.toString())
        // Report the ad entrance click in the background
        GlobalScope.launch(Dispatchers.IO) {
            val map = HashMap<String, String>()
            // A null theaterDetail turns both values into the string "null".
            map["present_times"] = activity.theaterDetail?.ad_present_unlock_freq.toString()
            map["present_unlock_num"] = activity.theaterDetail?.ad_present_unlock_number.toString()
            val json = EventReporter.buildContent(
                activity,
                mapOf(
                    "event_id" to "18",
                    "event_name" to "ad_entrance_click",
                    "ad_channel" to ConfigPresenter.adChannel,
                    "account_id" to ConfigPresenter.applicationId,
                    "ad_id" to ConfigPresenter.adId,
                    "created_date" to TimeDateUtils.formatDate(System.currentTimeMillis()),
                    "created_at" to (System.currentTimeMillis() / 1000).toString(),
                    "vid" to parentIdVar.toString(),
                    "eid" to dramaidVar.toString(),
                    "sort" to dramaNumVar.toString(),
                    "click_content" to "ad",
                    "category_name" to ConfigPresenter.categoryName,
                    "ext_body" to Gson().toJson(map)
                )
            )
            Log.i("lordaRixLog", "广告入口点击")
            activity.logSender.isEnabled(Gson().toJson(json))
        }
        // With a null rewardCodeId no ad is shown, yet pendingAdUnlock and the stored kv values
        // stay set.
        AdIds.rewardCodeId?.let { this.activity.adHelper.showRewardAd(this.activity, it) }
    }
}
