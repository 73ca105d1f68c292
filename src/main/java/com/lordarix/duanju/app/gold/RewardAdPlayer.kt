package com.lordarix.duanju.app.gold

import android.app.Activity
import android.os.Bundle
import app.util2.AppIds
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lib.common.util.Toaster

/**
 * The welfare reward ad (slot WelfareCenterRewardedType) of the coin offers: loads one and shows it
 * at once; [onClosed] hears whether it was watched to its reward.
 */
object RewardAdPlayer {
    fun play(activity: Activity, onClosed: (watched: Boolean) -> Unit) {
        val slotId = AppIds.welfareSlotId ?: AppIds.theaterUnlockSlotId
        if (slotId == null || AppIds.adState != 1) {
            Toaster.show("广告未准备好，请稍后再试")
            return
        }
        val slot = AdSlot.Builder().setCodeId(slotId).setAdLoadType(TTAdLoadType.LOAD).setRewardName("金币").setOrientation(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) = Toaster.show("广告未准备好，请稍后再试")
            override fun onRewardVideoCached() = Unit
            override fun onRewardVideoCached(ad: TTRewardVideoAd) = Unit
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    private var watched = false
                    override fun onAdShow() = Unit
                    override fun onAdVideoBarClick() = Unit
                    override fun onAdClose() = onClosed(watched)
                    override fun onVideoComplete() = Unit
                    override fun onVideoError() = Unit
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) = Unit
                    override fun onSkippedVideo() = Unit
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                        if (isRewardValid) watched = true
                    }
                })
                ad.showRewardVideoAd(activity)
            }
        })
    }
}
