package com.lordarix.duanju.ui.activity.shortvideo

import adconfig.AdIds
import adpresenter.AdCacheManager
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import app.ads.ExpressInteractionListener
import app.ads.ShortVideoDismissListener
import app.util.CommonUtils
import app.util2.AgreementTextHelper
import app.util2.AppIds
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import android.os.Bundle
import android.view.View

/**
 * Ads of the play page: full-screen draw ads on the ad pages (one preloaded ahead into
 * AdCacheManager), reward videos, and the paused banner, whose container and listeners the page
 * sets. Load, show and close events go to [listener] (the page).
 */
class PlayDetailAdHelper(val activity: Activity, val scene: String) {

    interface Listener {
        interface DrawAdListener {
            /** A draw ad loaded. */
            fun onDrawSuccessHandle()

            /** A draw ad failed to load or render. */
            fun onDrawAdFail()

            /** A draw ad was put on the ad page. */
            fun onPlayerDrawAdShow()

            /** The draw ad's view is on the page; the page's forced stay (AdIds.drawCountDownSeconds) starts. */
            fun onDrawAdCountDownStart()

            /** The draw ad reported itself shown. */
            fun onDrawAdShow()

            /** The draw ad page is done. */
            fun onCompletion()
        }

        interface RewardListener {
            /** A reward video closed; rewardValue is true when it earned its reward. */
            fun onIncentiveAdClosedHandle(rewardValue: Boolean)
        }
    }

    /** Report parameters of the ad events, built on demand by [reportParamsProvider]. */
    class ReportParams

    var listener: Listener.DrawAdListener? = null
    var reportParamsProvider: (() -> ReportParams)? = null

    /** Position of the next ad page in the play list. */
    var nextAdPosition = -1

    val handler = Handler(Looper.getMainLooper())

    /** The draw ad on the current ad page. */
    var nativeAd: TTFeedAd? = null

    /** The paused banner, its container and listeners. */
    var expressAd: TTNativeExpressAd? = null
    var bannerContainer: ViewGroup? = null
    var interactionListener: ExpressInteractionListener? = null
    var dislikeListener: ShortVideoDismissListener? = null

    private var rewardAd: TTRewardVideoAd? = null
    private var showOnLoad = false

    private fun drawSlot(): AdSlot = AdSlot.Builder()
        .setCodeId(AppIds.appIdC)
        .setImageAcceptedSize(
            activity.applicationContext.resources.displayMetrics.widthPixels,
            AgreementTextHelper.statusBarHeight(activity) + AgreementTextHelper.screenHeight(activity) -
                    CommonUtils.dpToPx(71f).toInt()
        )
        .setAdCount(1)
        .build()

    /** Loads a draw ad into AdCacheManager for the next ad page. */
    fun preloadDrawAd() {
        TTAdSdk.getAdManager().createAdNative(activity).loadDrawFeedAd(drawSlot(), object : TTAdNative.DrawFeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.e("lordaRixLog", "preloadDrawAd onError $code $message")
            }

            override fun onDrawFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                val ad = ads?.firstOrNull() ?: return
                AdCacheManager.putDrawAd(ad)
                listener?.onDrawSuccessHandle()
            }
        })
    }

    /** Shows a draw ad in [container]: a preloaded one if there is one, otherwise a new load. */
    fun loadDrawAd(container: ViewGroup) {
        val cached = AdCacheManager.takeDrawAd()
        if (cached != null) {
            showDrawAd(cached, container)
            return
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadDrawFeedAd(drawSlot(), object : TTAdNative.DrawFeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.e("lordaRixLog", "loadDrawAd onError $code $message")
                listener?.onDrawAdFail()
            }

            override fun onDrawFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                val ad = ads?.firstOrNull()
                if (ad == null) {
                    listener?.onDrawAdFail()
                    return
                }
                listener?.onDrawSuccessHandle()
                showDrawAd(ad, container)
            }
        })
    }

    private fun showDrawAd(ad: TTFeedAd, container: ViewGroup) {
        nativeAd?.takeIf { it !== ad }?.destroy()
        nativeAd = ad
        ad.expressRenderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i("lordaRixLog", "draw onAdClick")
            }

            override fun onAdShow() {
                listener?.onDrawAdShow()
            }

            override fun onRenderFail(view: View?, message: String?, code: Int) {
                Log.e("lordaRixLog", "draw onRenderFail $code $message")
                listener?.onDrawAdFail()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                val adView = ad.adView ?: return
                (adView.parent as? ViewGroup)?.removeView(adView)
                container.removeAllViews()
                container.addView(adView)
                listener?.onPlayerDrawAdShow()
                // The forced stay runs only when the ad-slot config sets one.
                if (AdIds.drawCountDownSeconds != null) listener?.onDrawAdCountDownStart()
            }
        }
        ad.render()
    }

    /** Loads the next reward video for [codeId]; its close is reported to the page. */
    fun loadRewardAd(activity: Activity, codeId: String) {
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setOrientation(1)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(false).build())
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.e("lordaRixLog", "reward onError $code $message")
                if (showOnLoad) {
                    showOnLoad = false
                    (listener as? Listener.RewardListener)?.onIncentiveAdClosedHandle(false)
                }
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                bindRewardAd(ad)
            }

            override fun onRewardVideoCached() = Unit

            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                bindRewardAd(ad)
            }
        })
    }

    /** Shows the loaded reward video, or loads one for [codeId] and shows it once it arrives. */
    fun showRewardAd(activity: Activity, codeId: String) {
        val ad = rewardAd
        if (ad != null) {
            ad.showRewardVideoAd(activity)
        } else {
            showOnLoad = true
            loadRewardAd(activity, codeId)
        }
    }

    private fun bindRewardAd(ad: TTRewardVideoAd) {
        if (rewardAd === ad) return
        rewardAd = ad
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            private var rewarded = false

            override fun onAdShow() = Unit
            override fun onAdVideoBarClick() = Unit

            override fun onAdClose() {
                if (rewardAd === ad) rewardAd = null
                (listener as? Listener.RewardListener)?.onIncentiveAdClosedHandle(rewarded)
                rewarded = false
            }

            override fun onVideoComplete() = Unit
            override fun onVideoError() = Unit

            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) = Unit

            override fun onSkippedVideo() = Unit

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                if (isRewardValid) rewarded = true
            }
        })
        if (showOnLoad) {
            showOnLoad = false
            ad.showRewardVideoAd(activity)
        }
    }
}
