/*
 * Loads and shows two kinds of ads for the video detail screen. loadDrawFeedAd sets immersive
 * window flags, requests one screen-sized draw ad and creates the render listener and tracker.
 * showFeedAd later uses these to render an express ad or to inflate a self-rendered view into
 * adContainer. Reward ads need initRewardAd or initRewardAdWithContext first, because those set
 * mTTAdNative before loadRewardVideoAd runs. AdLoadListener holds the loaded ad until showRewardAd
 * plays it, and RewardInteractionListener passes the reward outcome to the activity's close and
 * skip callbacks.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdInteractionListener
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.lib.common.util.Toaster
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.app.presenter.ActivePresenter
import com.lordarix.duanju.log.impl.DefaultLogSender

import app.ads.DrawAdRenderListener
import app.ads.DrawFeedAdListener
import app.ads.ExpressInteractionListener
import app.ads.FeedAdListener
import app.ads.PlayerControl
import app.util2.AdViewBinder
import app.util2.AdViewBinder.GroupImageHolder
import app.util2.AdViewBinder.LargeImageHolder
import app.util2.AdViewBinder.SmallImageHolder
import app.util2.AdViewBinder.VerticalImageHolder
import app.util2.AgreementTextHelper
import app.util2.AppIds
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import unnamed.VipCommonUtils
import app.util.CommonUtils

class VideoDetailAdHelper(
    val activity: Activity,
    idStr: String,
) {
    var uiState: (() -> ViewState)? = null

    var expressAd: TTNativeExpressAd? = null
    var feedAdListener: FeedAdListener? = null
    var renderListener: ExpressInteractionListener? = null
    var expressContainer: FrameLayout? = null
    /**
     * Read by showFeedAd; no method in this class assigns it, so it must be set before showFeedAd,
     * or that call only clears the container and logs.
     */
    var feedAd: TTFeedAd? = null
    /**
     * Target for draw ad views; set by loadDrawFeedAd and emptied at the start of every showFeedAd
     * call.
     */
    var adContainer: FrameLayout? = null

    var feedAdHelper: PlayerControl? = null

    /**
     * Reward ad loader; it is lateinit, so loadRewardVideoAd throws
     * UninitializedPropertyAccessException unless initRewardAd or initRewardAdWithContext ran
     * first.
     */
    lateinit var mTTAdNative: TTAdNative
    /**
     * Replaced by a fresh AdLoadListener on every loadRewardVideoAd call; showRewardAd reads the
     * ad from whichever listener is current, so an earlier loaded but unshown ad can no longer be
     * reached.
     */
    var rewardAdListener: AdLoadListener? = null

    /**
     * Created anew on each loadDrawFeedAd and handed to getTtFeedAdView for self-rendered views;
     * null before the first draw load.
     */
    var adStateTracker: VipCommonUtils? = null
    /**
     * Set by loadDrawFeedAd and assigned to express ads in showFeedAd, so it is still null if
     * showFeedAd runs before any draw load.
     */
    var expressListener: DrawAdRenderListener? = null

    var selectedIndex = -1
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Creates the loader from the activity and then immediately starts a reward ad request for
     * adIdStr, so the order of these two steps must stay.
     */
    fun initRewardAd(activity: Activity, adIdStr: String?) {
        //创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        loadRewardVideoAd(adIdStr)
        Log.d("appLog", "initRewardAd ad_id ${ConfigPresenter.adId}")
    }

     /**
      * Same as initRewardAd but takes any Context for the loader; the load listener still receives
      * the constructor's activity.
      */
     fun initRewardAdWithContext(activity: Context, adIdStr: String?) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        loadRewardVideoAd(adIdStr)
    }

    fun loadDrawFeedAd(container: FrameLayout?) {
        adContainer = container
        // Puts the window into a stable, full-screen, immersive layout with a hidden and
        // translucent navigation bar before loading; any failure is printed and the load
        // continues.
        activity?.let { activity ->
            try {
                val decorView = activity.window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)
                decorView.systemUiVisibility = option
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Asks for one ad sized to the screen width by status bar plus screen height minus 71dp;
        // e.g. width 1080, status bar 80px, height 2340px and density 3 give 1080 x (80 + 2340 -
        // 213) = 1080 x 2207.
        val adSlot1 = AdSlot.Builder()
            .setCodeId(AppIds.appIdC)
            .setImageAcceptedSize(
                activity.applicationContext.resources.displayMetrics.widthPixels,
                AgreementTextHelper.statusBarHeight(activity) + AgreementTextHelper.screenHeight(activity) - CommonUtils.dpToPx(
                    71f
                ).toInt()
            )
            .setAdCount(1)
            .build()

        // A separate loader is made on each call instead of reusing mTTAdNative, so draw loading
        // does not depend on reward initialization.
        val adNativeLoader: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // Both listeners are given this helper, and expressListener and adStateTracker are
        // assigned before the request is sent, so they already exist when a load callback arrives.
        val drawFeedAdListener = DrawFeedAdListener(this)
        expressListener = DrawAdRenderListener(this)
        adStateTracker = VipCommonUtils()

        adNativeLoader.loadDrawFeedAd(adSlot1, drawFeedAdListener)
    }

    /**
     * Each call stores a new AdLoadListener bound to the constructor's activity before requesting,
     * so showRewardAd always looks at the most recent request.
     */
    fun loadRewardVideoAd(adId: String?) {
        //激励视频广告参数
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adId) //广告位id
            .setAdLoadType(TTAdLoadType.LOAD) //拉取策略
            .setRewardName("金币") //奖励的名称
            .setOrientation(1) //视频播放方向
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(false).build()) //不静音
            .build()
        //请求广告，调用激励视频广告请求接口
        rewardAdListener = AdLoadListener(activity)
        mTTAdNative.loadRewardVideoAd(adSlot, rewardAdListener!!)
    }

    fun showFeedAd() {
        // The container is cleared first, so the previous ad view disappears even when no new ad
        // is available.
        adContainer?.removeAllViews()
        // Without a feedAd the method only logs and leaves the container empty.
        if (feedAd == null) {
            Log.i("appLog", "请先加载draw广告或等待广告加载完毕后再调用show方法")
        }

        feedAd?.let {ad ->
            if (ad.mediationManager.isExpress) { // 模板渲染
                // set Listener to render
                ad.expressRenderListener = expressListener
                ad.render()
            } else { // 自渲染
                // AdViewBinder.container is shared state, pointed at this helper's container
                // before the self-rendered view is built.
                AdViewBinder.container = adContainer
                // 获取到广告视图
                val view = getTtFeedAdView(ad, activity, adStateTracker)
                // 添加到容器
                view?.let {
                    // MATCH_PARENT makes the ad fill the container; a view that still has a parent
                    // cannot be added to another ViewGroup, so it is detached first, and a null
                    // view from an unlisted image mode adds nothing.
                    it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    (it.parent as? ViewGroup)?.removeView(it)
                    adContainer?.addView(it)
                }
            }
        }
    }

    /**
     * With no listener (no reward load ever started) this only logs; with a listener but no loaded
     * ad, it shows a toast asking the user to try later.
     */
    fun showRewardAd() {
        val listener = rewardAdListener ?: run {
            Log.i("appLog", "showAd")
            return
        }
        val ad = listener.rewardVideoAd

        if (ad == null) {
            Toaster.show("广告未准备好，请稍后再试")
        } else {
            ad.showRewardVideoAd(listener.mActivity)
            // Clearing the reference after showing keeps the same ad from being shown twice and
            // lets bindAd accept the next loaded ad.
            listener.rewardVideoAd = null
            // The watch event is reported as soon as show is requested, not after playback
            // finishes.
            listener.showRewardedAd()
        }
    }

    /**
     * Picks a layout by imageMode, fills a holder of view references that AdViewBinder.bind wires
     * to the ad, stores the holder as the view tag and loads images with Glide. Views are inflated
     * without a parent, so the caller must set layout params. For any mode not listed, it shows a
     * toast and returns null. activity must be non-null wherever an image is loaded.
     */
    fun getTtFeedAdView(
        mTTFeedAd: TTFeedAd,
        activity: Activity?,
        adViewTrack: VipCommonUtils?,
    ): View? {
        val inflater = LayoutInflater.from(activity)
        var view: View? = null
        when (mTTFeedAd.imageMode) {
            2 -> { //原生小图
                view = inflater.inflate(R.layout.bu_draw_layout_native_small_img_card, null, false)
                val holder = SmallImageHolder().apply {
                    title = view.findViewById(R.id.tt_ad_title)
                    description = view.findViewById(R.id.tt_ad_desc)
                    source = view.findViewById(R.id.tt_ad_source)

                    image = view.findViewById(R.id.tt_ad_image)

                    logo = view.findViewById(R.id.tt_ad_logo)
                    dislikeButton = view.findViewById(R.id.tt_top_dislike_btn)
                    callToAction = view.findViewById(R.id.call_to_action)

                    creativeContainer = view.findViewById(R.id.tt_creative_container)
                    dialogLayout = view.findViewById(R.id.tt_ad_dialog)
                    dialogBg = view.findViewById(R.id.tt_ad_bg)
                    sjText = view.findViewById(R.id.tt_ad_image_sj)

                    uaText = view.findViewById(R.id.tt_tv_ua)
                    yybbText = view.findViewById(R.id.tt_yybb)
                    zzbbText = view.findViewById(R.id.tt_zzbb)
                }
                view.tag = holder
                AdViewBinder.bind(view, holder, mTTFeedAd, activity, adViewTrack)
                // Only the first image is used; a null or empty list leaves the image view
                // unloaded.
                if (mTTFeedAd.imageList != null && mTTFeedAd.imageList.size > 0) {
                    val image = mTTFeedAd.imageList[0] as TTImage
                    Glide.with(activity!!).load(image.imageUrl).into(holder.image!!)
                }
                Log.i("appLog", "原生小图")
            }
            3 -> {  //原生大图片
                view = inflater.inflate(R.layout.bu_draw_layout_native_landscape_card, null, false)
                val holder = LargeImageHolder().apply {
                    title = view.findViewById(R.id.tt_ad_title)
                    source = view.findViewById(R.id.tt_ad_source)
                    description = view.findViewById(R.id.tt_ad_desc)

                    image = view.findViewById(R.id.tt_ad_image)

                    dislikeButton = view.findViewById(R.id.tt_top_dislike_btn)
                    logo = view.findViewById(R.id.tt_ad_logo)
                    callToAction = view.findViewById(R.id.call_to_action)

                    creativeContainer = view.findViewById(R.id.tt_creative_container)
                    dialogLayout = view.findViewById(R.id.tt_ad_dialog)
                    dialogBg = view.findViewById(R.id.tt_ad_bg)
                    sjText = view.findViewById(R.id.tt_ad_image_sj)

                    uaText = view.findViewById(R.id.tt_tv_ua)
                    yybbText = view.findViewById(R.id.tt_yybb)
                    zzbbText = view.findViewById(R.id.tt_zzbb)
                }
                view.tag = holder
                AdViewBinder.bind(view, holder, mTTFeedAd, activity, adViewTrack)
                if (mTTFeedAd.imageList != null && mTTFeedAd.imageList.size > 0) {
                    Glide.with(activity!!).load(mTTFeedAd.imageList[0].imageUrl)
                        .into(holder.image!!)
                }
                Log.i("appLog", "原生大图")
            }
            4 -> { //原生组图
                view = inflater.inflate(R.layout.bu_draw_layout_native_three_img_card, null, false)
                val holder = GroupImageHolder().apply {
                    title = view.findViewById(R.id.tt_ad_title)
                    description = view.findViewById(R.id.tt_ad_desc)
                    source = view.findViewById(R.id.tt_ad_source)

                    image = view.findViewById(R.id.tt_image_group_image1)
                    image2 = view.findViewById(R.id.tt_image_group_image2)
                    image3 = view.findViewById(R.id.tt_image_group_image3)

                    logo = view.findViewById(R.id.tt_ad_logo)
                    dislikeButton = view.findViewById(R.id.tt_top_dislike_btn)
                    callToAction = view.findViewById(R.id.call_to_action)

                    creativeContainer = view.findViewById(R.id.tt_creative_container)
                    dialogLayout = view.findViewById(R.id.tt_ad_dialog)
                    dialogBg = view.findViewById(R.id.tt_ad_bg)
                    sjText = view.findViewById(R.id.tt_ad_image_sj)

                    uaText = view.findViewById(R.id.tt_tv_ua)
                    yybbText = view.findViewById(R.id.tt_yybb)
                    zzbbText = view.findViewById(R.id.tt_zzbb)

                }
                view.tag = holder
                AdViewBinder.bind(view, holder, mTTFeedAd, activity, adViewTrack)
                // The group layout needs three images: with fewer than three none are loaded, and
                // each null URL is skipped on its own.
                if (mTTFeedAd.imageList != null && mTTFeedAd.imageList.size >= 3) {
                    val image1: String? = mTTFeedAd.imageList[0].imageUrl
                    val image2: String? = mTTFeedAd.imageList[1].imageUrl
                    val image3: String? = mTTFeedAd.imageList[2].imageUrl
                    if (image1 != null) {
                        Glide.with(activity!!).load(image1).into(holder.image!!)
                    }
                    if (image2 != null) {
                        Glide.with(activity!!).load(image2).into(holder.image2!!)
                    }
                    if (image3 != null) {
                        Glide.with(activity!!).load(image3).into(holder.image3!!)
                    }
                }
                Log.i("appLog", "原生组图")
            }
            5 -> { //原生视频
                // Video modes 5 and 15 get their view from AdViewBinder.bindVideo instead of an
                // inflated layout, and no holder tag is set.
                view = AdViewBinder.bindVideo(mTTFeedAd, activity, adViewTrack)
                Log.i("appLog", "原生视频")
            }
            16 -> { //原生竖版图片
                view = inflater.inflate(R.layout.bu_draw_layout_native_vertical_img_card, null, false)
                val verticalImageHolder = VerticalImageHolder().apply {
                    title = view.findViewById(R.id.tt_ad_title)
                    description = view.findViewById(R.id.tt_ad_desc)
                    source = view.findViewById(R.id.tt_ad_source)
                    image = view.findViewById(R.id.tt_ad_image)
                    logo = view.findViewById(R.id.tt_ad_logo)
                    dislikeButton = view.findViewById(R.id.tt_top_dislike_btn)
                    callToAction = view.findViewById(R.id.call_to_action)
                    creativeContainer = view.findViewById(R.id.tt_creative_container)
                    dialogLayout = view.findViewById(R.id.tt_ad_dialog)
                    dialogBg = view.findViewById(R.id.tt_ad_bg)
                    sjText = view.findViewById(R.id.tt_ad_image_sj)

                    uaText = view.findViewById(R.id.tt_tv_ua)
                    yybbText = view.findViewById(R.id.tt_yybb)
                    zzbbText = view.findViewById(R.id.tt_zzbb)
                }
                view.tag = verticalImageHolder
                AdViewBinder.bind(view, verticalImageHolder, mTTFeedAd, activity, adViewTrack)
                if ((mTTFeedAd.imageList != null) && (mTTFeedAd.imageList.size > 0)) {
                    Glide.with(activity!!).load(mTTFeedAd.imageList[0].imageUrl)
                        .into(verticalImageHolder.image!!)
                }
                Log.i("appLog", "原生竖版图片")
            }
            15 -> { //原生视频
                view = AdViewBinder.bindVideo(mTTFeedAd, activity, adViewTrack)
                Log.i("appLog", "原生视频")
            }
            else -> {
                // Unlisted modes leave view null, so showFeedAd adds nothing.
                Log.i("appLog", "图片展示样式错误")
                Toast.makeText(activity, "图片展示样式错误", Toast.LENGTH_SHORT).show()
            }
        }

        return view
    }

    /**
     * Receives reward ad load callbacks and keeps the first usable ad in rewardVideoAd until
     * showRewardAd takes it.
     */
    class AdLoadListener(val mActivity: Activity) : TTAdNative.RewardVideoAdListener {
        private val logSender = DefaultLogSender()
        var rewardVideoAd: TTRewardVideoAd? = null
        /**
         * No-op interaction listener attached to every bound ad.
         */
        private val stateHolder = TTAdInteractionListener { _, _ -> }

        /**
         * Errors are only logged; rewardVideoAd stays null, so showRewardAd shows the not-ready
         * toast.
         */
        override fun onError(code: Int, message: String) {
            Log.e("appLog", "reward Callback --> 加载onError: $code, $message")
        }

        /**
         * The no-argument cached callback is ignored; the overload that takes the ad does the
         * binding.
         */
        override fun onRewardVideoCached() {
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            Log.d(
                "appLog",
                "reward Callback --> onRewardVideoAdLoad 加载广告类型：${ad.rewardVideoAdType}"
            )
            bindAd(mActivity, ad)
        }

        /**
         * Both the load and cached callbacks go through bindAd, whose guard lets only the first ad
         * that arrives while none is held set up the listeners.
         */
        override fun onRewardVideoCached(ad: TTRewardVideoAd) {
            Log.i("appLog", "Callback --> onRewardVideoCached")
            bindAd(mActivity, ad)
        }

        /**
         * Ignores the ad while another is held. The activity must implement both
         * RewardInteractionListener.CloseCallback and SkipCallback, otherwise the casts throw
         * ClassCastException.
         */
        fun bindAd(activity: Activity, ad: TTRewardVideoAd?) {
            if (rewardVideoAd != null) return
            rewardVideoAd = ad
            val listener = RewardInteractionListener(activity)
            listener.setCloseCallback(activity as RewardInteractionListener.CloseCallback)
            listener.setSkipCallback(activity as RewardInteractionListener.SkipCallback)
            rewardVideoAd!!.setRewardAdInteractionListener(listener)
            rewardVideoAd!!.setAdInteractionListener(stateHolder)
        }


        /**
         * Builds the event map with its source label, serializes it with Gson and passes it to
         * logSender on the IO dispatcher in GlobalScope, so the work is not cancelled with the
         * activity.
         */
        fun showRewardedAd() {
            GlobalScope.launch(Dispatchers.IO) {
                logSender.isEnabled(Gson().toJson(EventReporter.reportEvent(mActivity, mapOf("event_name" to "play_event.adRewardPlayWatchState", "激励广告来源位置" to "普通抽屉"))))
            }
        }
    }

    /**
     * Tracks whether the reward condition was met during one playback and reports it on close; a
     * user skip and a video error both go to the skip callback.
     */
    class RewardInteractionListener(activity: Activity) : TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Set to true only by onRewardArrived with a valid reward; read and reset in onAdClose.
         */
        private var isAdRewardValid = false
        private val mainHandler = Handler(Looper.getMainLooper())

        private var skipCallback: SkipCallback? = null
        private var closeCallback: CloseCallback? = null

        fun setSkipCallback(callback: SkipCallback?) {
            this.skipCallback = callback
        }
        fun setCloseCallback(callback: CloseCallback?) {
            this.closeCallback = callback
        }

        override fun onAdShow() {
            Log.d("appLog", "Callback --> rewardVideoAd show")
        }

        override fun onAdVideoBarClick() {
            Log.d("appLog", "Callback --> rewardVideoAd bar click")
        }

        override fun onAdClose() {
            Log.d(
                "appLog",
                "Callback --> rewardVideoAd close isAdRewardValid ${isAdRewardValid}"
            )

            // The callback runs before the reset, so it sees the value for the ad that just
            // closed; ActivePresenter.check() then runs on every close, rewarded or not.
            closeCallback?.onClose(isAdRewardValid)

            ActivePresenter.check()
            // Reset so that a reused listener starts the next playback as not rewarded.
            isAdRewardValid = false
        }

        override fun onVideoComplete() { //视频播放完毕
            Log.d("appLog", "Callback --> rewardVideoAd complete")

        }

        override fun onVideoError() {
            Log.e("appLog", "Callback --> rewardVideoAd error")
            // A playback error is reported through the same skip callback as a user skip.
            skipCallback?.onSkip()
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String,
            errorCode: Int,
            errorMsg: String,
        ) {
        }

        override fun onSkippedVideo() {
            Log.e("appLog", "Callback --> rewardVideoAd has onSkippedVideo")
            skipCallback?.onSkip()
        }

        override fun onRewardArrived(
            isRewardValid: Boolean,
            rewardType: Int,
            extraInfo: Bundle,
        ) {
            // Missing extras fall back to the Bundle defaults: 0 for ints, null for strings and 0f
            // for the float.
            val errorCode = extraInfo.getInt("reward_extra_key_error_code")
            val errorMsg = extraInfo.getString("reward_extra_key_error_msg")
            val rewardName = extraInfo.getString("reward_extra_key_reward_name")
            val rewardAmount = extraInfo.getInt("reward_extra_key_reward_amount")
            val rewardPropose = extraInfo.getFloat("reward_extra_key_reward_propose")

            Log.e("appLog", """
            Callback --> rewardVideoAd has onRewardArrived 
            奖励是否有效：$isRewardValid
            奖励类型：$rewardType
            奖励名称：$rewardName
            """.trimIndent() + "\n奖励数量：$rewardAmount" + "\n建议奖励百分比：$rewardPropose")
            // Once true, the flag stays true until close; a later invalid callback does not turn
            // it back to false.
            if (isRewardValid) { //表示达到看广告的激励条件
                this.isAdRewardValid = true //达到时为true
            }
            Log.i("appLog", "onRewardArrived isAdRewardValid $isAdRewardValid")
            // An invalid reward logs its error code and message and stops here.
            if (!isRewardValid) { //激励视频未达到有效观看节点发放奖励失败
                Log.d(
                    "appLog", """发送奖励失败 code：$errorCode
                msg：$errorMsg"""
                )
                return
            }
            // Only reward type 0 gets a further log; other types pass through with no action.
            if (rewardType == 0) { //普通奖励
                Log.d(
                    "", """
                     普通奖励发放，name:$rewardName
                     amount:$rewardAmount
                     """.trimIndent()
                )
            }
        }

        // 定义回调接口
        interface CloseCallback {
            fun onClose(isAdRewardValid: Boolean)
        }

        interface SkipCallback {
            fun onSkip()
        }
    }

    /**
     * Empty type returned by the uiState supplier.
     */
    class ViewState
}
