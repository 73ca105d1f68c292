/*
 * Runs app-wide startup work in the main process once consent is recorded in
 * ConfigPresenter.isUmengInitDone. tryInit starts the ad SDK on every qualifying call, and on its
 * first call sets up analytics, the video player SDK and its license, brand-specific push and
 * WeChat pay/share. It then marks the ad SDK as ready and dispatches the callbacks queued in
 * AdInitCallBackHelper, which is what initAdConfig waits on before it publishes a splash id or
 * "-10000" through adConfigLiveData. initABId fetches the AB test id, throttled to once per 60
 * seconds when an id already exists. Progress lives in plain flags on this object, with no
 * locking.
 */
package com.lordarix.duanju.app

import activity.AppHelper
import adinit.AdApi
import app.support.AdInitCallback
import app.ads.AdSdkManager
import app.ads.VideoSourceUtils
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import banner.BannerAdManager
import base.AppContext
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.igexin.sdk.PushManager
import com.lib.base_module.User
import com.lib.base_module.api.ConstantChange
import com.pandora.common.applog.AppLogWrapper
import com.pandora.ttlicense2.LicenseManager
import com.pandora.vod.VodSDK
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.config.RemoteConfigModule
import com.lordarix.duanju.app.presenter.ABTestPresenter
import com.lordarix.duanju.app.presenter.ADConfigPresent
import com.lordarix.duanju.app.push.PushInitHelper
import com.lordarix.duanju.app.util.MsaOaidHelper
import com.lordarix.duanju.config.AdInitCallBackHelper
import com.lordarix.duanju.data.response.ABIDBean
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.share.ShareUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.vivo.push.PushClient
import com.vivo.push.PushConfig
import com.vivo.push.util.VivoPushException
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import honor.HonorPushHelper
import honor.HonorTokenCallback
import huawei.HuaweiPushHelper
import huawei.HuaweiRegisterThread
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import listeners.ListenerRegistry
import oppo.OppoPushCallback
import oppo.OppoPushHelper
import pay.PayManager
import tracker.EventTracker
import unnamed.VipCommonUtils
import app.util.CommonUtils
import vivo.VivoPushHelper
import xiaomi.XiaomiPushHelper
import java.io.File
import java.util.Locale

object AppInitHelper {
    /**
     * Shared by both loaders. They launch with CoroutineStart.UNDISPATCHED, so the code before the
     * first suspension runs on the caller's thread.
     */
    private val scope = autoCatchMainScope
    /**
     * Set while an ad-config coroutine is running, so repeated initAdConfig calls don't start a
     * second one.
     */
    private var adConfigLoading = false
    /**
     * Set while requestABId runs; initABId clears it once the request returns.
     */
    private var abIdLoading = false

    /**
     * Makes the one-time setup block in tryInit run once per process, even though tryInit itself
     * can be called many times.
     */
    private var sdkInitialized = false
    /**
     * Wall-clock millis of the last AB id request; 0 means none yet, so the first call is never
     * throttled.
     */
    private var lastAbIdRequestTime = 0L
    var cachedValue: String = ""
    val adConfigLiveData = MutableLiveData<String>()

    /**
     * Skips the request only when an id is already known and the last request was at most 60 000
     * ms ago. For example, a request at t followed by a call at t+30 s returns early, and a call
     * at t+61 s requests again.
     */
    private suspend fun requestABId() {
        if (!TextUtils.isEmpty(ABTestPresenter.currentAbId()) && System.currentTimeMillis() - lastAbIdRequestTime <= 60 * 1000) {
            CommonUtils.logXError("在有AB_ID配置的情况下，热启动60秒内不再请重复请求广告", "anr debug")
            return
        }
        // The time is stamped before the await, so a failed request also opens a new 60-second
        // window once an id exists.
        lastAbIdRequestTime = System.currentTimeMillis()
        try {
            val abIdBean: ABIDBean = CommonUtils.getAbId().await() as ABIDBean
            val abId = abIdBean.ab_id ?: ""
            // A null or empty ab_id keeps the previously stored id untouched, in both the kv store
            // and memory.
            if (!TextUtils.isEmpty(abId)) {
                ABTestPresenter.oldKv.encode("ab_id", abId)
                ABTestPresenter.abId = abId
            }
            CommonUtils.logXError("AB_ID配置请求成功", "anr debug")
        } catch (e: Exception) {
            CommonUtils.logXError("AB_ID配置请求失败", "anr debug")
            e.printStackTrace()
        }
    }

    fun initABId() {
        // Runs only in the main process and only after consent. Apps for which isNotXyApp() is
        // true never request an AB id.
        if (BannerAdManager.isMainProcess(AppContext.get())) {
            if (ConfigPresenter.isUmengInitDone) {
                if (ConstantChange.isNotXyApp()) return

                if (abIdLoading) return
                abIdLoading = true
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    requestABId()
                    abIdLoading = false
                }
            }
        }
    }

    fun initAdConfig() {
        // Needs a user from User.get(); with none, nothing is loaded and adConfigLiveData is not
        // updated.
        if (User.get() == null)
            return
        if (adConfigLoading)
            return

        adConfigLoading = true
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // A child coroutine, so the config request runs alongside the wait for the SDK below
            // instead of before it.
            launch { ADConfigPresent.requestAdConfig() }

            val startTime = SystemClock.elapsedRealtime()

            // The continuation is handed to AdInitCallBackHelper inside an AdInitCallback. If it
            // isn't resumed within 1000 ms, withTimeoutOrNull gives null, which counts as not
            // ready.
            val isReady = withTimeoutOrNull(1000) {
                suspendCancellableCoroutine<Boolean> {
                    AdInitCallBackHelper.addCallback(AdInitCallback(it))
                }
            } ?: false
            CommonUtils.logXError(
                "等待初始化sdk耗时:${SystemClock.elapsedRealtime() - startTime}",
                "JZAD"
            )
            Log.i("lordaRixLog", "requestAdConfig成功11")

            // When the SDK isn't ready, observers get "-10000", the same value as a disabled
            // splash, and the loading flag is cleared.
            if (!isReady) {
                adConfigLiveData.value = "-10000"
                adConfigLoading = false
                return@launch
            }

            // Reads the ad_coldsplash_auth switch, passing true as the second argument.
            val authOn = ConfigPresenter.getAdSwitch("ad_coldsplash_auth", true)

            if (!authOn) {
                Log.i("lordaRixLog", "requestAdConfig成功11.0")
                adConfigLoading = false
                adConfigLiveData.value = "-10000"
                CommonUtils.logXError("无有效的广告配置", "anr debug")
                return@launch
            }
            adConfigLiveData.value = "YOUR_SPLASH_AD_ID"
        }
    }

    /**
     * Initializes the analytics SDK with the app key, the raw channel, device type 1 and the push
     * secret. It then requests the OAID through an AdApi callback, enables process events and
     * turns on automatic page collection.
     */
    fun initUmeng() {
        val context = AppContext.get()
        UMConfigure.init(
            context,
            "YOUR_UMENG_APP_KEY",
            ConfigPresenter.getRawChannel(),
            1,
            "YOUR_UMENG_PUSH_SECRET"
        )
        UMConfigure.getOaid(context, AdApi())
        UMConfigure.setProcessEvent(true)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun tryInit() {
        // Both checks must hold on every call, so calls made before consent do nothing at all.
        if (BannerAdManager.isMainProcess(AppContext.get()) && ConfigPresenter.isUmengInitDone) {
            Log.i("lordaRixLog", "初始化csj sdk")

            // Runs on each qualifying call, unlike the block guarded by sdkInitialized below.
            AdSdkManager.init(AppContext.get())
            AdSdkManager.start(AppContext.get())
            if (!sdkInitialized) {
                sdkInitialized = true
                if (ConstantChange.isXyVipApp()) {
                    PushInitHelper.init()
                }
                val start = System.currentTimeMillis()
                val context = AppContext.get()
                // Analytics is set up here for every app except the Dc variant. For that variant
                // it starts only near the end of this block, after push and WeChat setup.
                if (ConstantChange.isNotDcApp()) {
                    initUmeng()
                }
                MsaOaidHelper.initCert()
                initTTPlayerSDK(context, ConfigPresenter.channel)
                CommonUtils.logXError(
                    "vodLicenseResult = ${
                        LicenseManager.getInstance().checkSDKAuth("vod_play")
                    } H256${VideoSourceUtils.isH265Supported()}", "initTTPlayerSDK"
                )
                AppContext.get()
                // 初始化前配置的回调
                AdInitCallBackHelper.isSdkInited = true
                AdInitCallBackHelper.dispatchCallbacks()
                PushManager.getInstance().initialize(AppContext.get())

                // Picks one push vendor, and the first matching branch wins: Xiaomi, then Oppo
                // when Heytap push is supported, then Vivo, then Honor, then Huawei. A Dl app
                // never passes the isXyApp checks, so on a Xiaomi phone it falls through to
                // registerHuaWei, which only logs "register Other" unless the device looks like
                // Huawei.
                if (ConstantChange.isXyApp() && isXiaomi()) {
                    registerXiaomiPush(context)
                } else if (ConstantChange.isXyApp() && HeytapPushManager.isSupportPush(context)) {
                    registerOppo(context)
                } else if (ConstantChange.isXyApp() && PushClient.getInstance(context).isSupport) {
                    registerVivoPush(context)
                } else if (ConstantChange.isXyApp() && isHonor()) {
                    registerHonor()
                } else if (ConstantChange.isXyApp() || ConstantChange.isDlApp()) {
                    registerHuaWei()
                } else {
                    CommonUtils.logXError("register Other", "Push_PushManager")
                }

                // The WeChat API is created and registered with the same app id that ShareUtils is
                // given below.
                PayManager.WeChatPayManager.api = WXAPIFactory.createWXAPI(
                    context,
                    "YOUR_WECHAT_APP_ID",
                    false
                )
                PayManager.WeChatPayManager.api.registerApp("YOUR_WECHAT_APP_ID")
                ShareUtils.iconResId = 2131689609
                ShareUtils.wxAppId = "YOUR_WECHAT_APP_ID"
                AppContext.get()
                val buglyAppId = ConstantChange.BUGLY_APP_ID
                BannerAdManager.isMainProcess(context)
                if (ConstantChange.isDcApp()) {
                    initUmeng()
                }

                CommonUtils.logXError("sdk  初始化耗时 ：${System.currentTimeMillis() - start}", "anr debug")

                User.get()?.user_id
            }
            // Runs on every qualifying call, not just the first; each loader stops repeat work
            // with its own loading flag.
            initAdConfig()
            initABId()
            ListenerRegistry.addListener(VipCommonUtils())
            ListenerRegistry.addListener(CommonUtils())
            RemoteConfigModule.version
            ListenerRegistry.addListener(AppHelper())
            // Only "show" actions are reported, with empty extra data; any other action type is
            // dropped. A null carryInfo adds nothing.
            VipCommonUtils.pendingCallback = { actionType, eventId, carryInfo ->
                if (TextUtils.equals("show", actionType))
                    EventTracker.reportShow(eventId, "", ActionType.EVENT_TYPE_SHOW) {
                        carryInfo?.forEach { (key, value) ->
                            put(value, key)
                        }
                    }
            }
        }
    }

    /**
     * SDK start at consent time: the callers store the consent (ConfigPresenter.setUminit(true))
     * first, so tryInit's isUmengInitDone check passes and the SDKs start right away.
     */
    fun initSdks() {
        tryInit()
    }

    // 初始化播放器 SDK：配置、License、AppLog 与 VodSDK
    private fun initTTPlayerSDK(context: Context, channel: String) {
        // The builder is filled in first and then checked. A missing context, app ID or channel
        // throws NullPointerException, so a blank channel stops startup in tryInit.
        val builder = m5.a_2.a_3()
        builder.a = context
        builder.b = "YOUR_TTSDK_APP_ID"
        builder.c = "lordarix_app"
        builder.d = "3.3.1"
        builder.e = channel
        builder.f = "assets:///lordarix-release.lic"
        builder.g = m5.c.a_2(context).a()
        if (builder.a == null) {
            throw NullPointerException("applicationContext is null")
        }
        if (TextUtils.isEmpty(builder.b)) {
            throw NullPointerException("appID is null")
        }
        if (TextUtils.isEmpty(builder.e)) {
            throw NullPointerException("appChannel is null")
        }
        // The region is a constant, non-empty string, so this check never throws.
        if (TextUtils.isEmpty("china")) {
            throw NullPointerException("appRegion is null")
        }
        if (builder.g == null) {
            builder.g = m5.c.a_2(builder.a).a()
        }
        if (builder.h == null) {
            val logContext = builder.a
            val logBuilder = m5.b.a_2(logContext)
            // When no log path is set, logs go to the "Log" folder under the app's cache
            // directory.
            if (TextUtils.isEmpty(logBuilder.b)) {
                logBuilder.b = File(logContext.cacheDir, "Log").absolutePath
            }
            builder.h = m5.b(logBuilder)
        }
        val config = m5.a_2(builder)
        // The config is published while holding the class lock of l5.b.
        synchronized(l5.b::class.java) {
            l5.b.a = config
        }
        AppHelper.log("Env", "init TTSDK Version 1.41.3.4 $config")
        val licenseContext = config.a_6
        val license = config.g
        if (licenseContext != null) {
            // License problems are logged, not thrown, so player setup goes on without a license.
            // A blank license string is never added.
            try {
                LicenseManager.init(licenseContext)
                if (!TextUtils.isEmpty(license)) {
                    LicenseManager.getInstance().addLicense(license, null)
                }
            } catch (e: Exception) {
                AppHelper.log("Env", "initLicense exception:$e")
            }
        }
        l5.b.b = l5.b.b || config.h
        // The AppLog SDK is initialized only when that gate passes, a context exists and the app
        // id is non-empty.
        if (n5.a_2.a()) {
            val appLogContext = config.a_6
            val appId = config.b_3
            val appName = config.f
            val appChannel = config.e
            val debug = l5.b.b
            val appLogFlag = config.i
            if (appLogContext != null) {
                AppHelper.log("AppLogUtils", "init appid:$appId, channel:$appChannel")
                if (!TextUtils.isEmpty(appId)) {
                    AppLogWrapper.init(appLogContext, appId, appName, appChannel, debug, appLogFlag)
                }
            }
        }
        // VodSDK's static initLog and init are called through reflection, with the class object as
        // a receiver that static calls ignore. Any failure is printed and the rest of startup
        // continues.
        try {
            VodSDK::class.java.getMethod("initLog", Context::class.java, String::class.java)
                .invoke(VodSDK::class.java, config.a_6, "")
        } catch (e: Exception) {
            AppHelper.log("Env", "initVodLog $e")
            e.printStackTrace()
        }
        try {
            VodSDK::class.java.getMethod("init", m5.a_2::class.java).invoke(VodSDK::class.java, config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val did: String?
        if (n5.a_2.a() && AppLogWrapper.getAppLogInstance() != null) {
            did = AppLogWrapper.getDid()
            if (TextUtils.isEmpty(did)) {
                AppLogWrapper.getAppLogInstance().addDataObserver(l5.a_2())
            }
        } else {
            did = ""
        }
        if (!TextUtils.isEmpty(did) || !n5.a_2.a()) {
            l5.b.b()
            l5.b.c()
            l5.b.d()
        }
    }

    private fun isXiaomi(): Boolean {
        // Falls back to the manufacturer when the brand is empty, then compares in lower case. For
        // example, "Redmi" becomes "redmi" and matches.
        var brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) {
            brand = Build.MANUFACTURER
        }
        val lowerBrand = brand?.lowercase(Locale.getDefault()) ?: ""
        return lowerBrand == "xiaomi" || lowerBrand == "redmi" || lowerBrand == "blackshark"
    }

    private fun registerXiaomiPush(context: Context) {
        XiaomiPushHelper()
        // Registration happens only in the main process, while the log line below is written in
        // every case.
        if (BannerAdManager.isMainProcess(context)) {
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
            Logger.setLogger(context, AppHelper())
        }
        CommonUtils.logXError("register xiaomi", "Push_PushManager")
    }

    private fun registerOppo(context: Context) {
        val pushCallback = OppoPushHelper()
        HeytapPushManager.init(context, true)
        HeytapPushManager.register(
            context,
            "YOUR_OPPO_APP_KEY",
            "YOUR_OPPO_APP_SECRET",
            OppoPushCallback(
                pushCallback
            )
        )
        CommonUtils.logXError("register oppo", "Push_PushManager")
    }

    private fun registerVivoPush(context: Context) {
        val pushCallback = VivoPushHelper()
        // If initialization throws VivoPushException, the error is logged and turnOnPush is still
        // attempted. The state it reports goes to the helper's onTurnOnPush.
        try {
            PushClient.getInstance(context).initialize(
                PushConfig.Builder()
                    .agreePrivacyStatement(true).build()
            )
        } catch (e: VivoPushException) {
            e.printStackTrace()
            Log.d("dafqwfqwfqit", Log.getStackTraceString(e))
        }
        PushClient.getInstance(context.applicationContext)
            .turnOnPush { state ->
                pushCallback.onTurnOnPush(context, state)
            }
        CommonUtils.logXError("register vivo", "Push_PushManager")
    }

    private fun isHonor(): Boolean {
        // Honor push is used only when the device brand is "honor", ignoring case, and the SDK
        // reports support.
        val isSupported =
            HonorPushClient.getInstance()
                .checkSupportHonorPush(AppContext.get())
        return Build.BRAND.equals("honor", ignoreCase = true) && isSupported
    }

    private fun registerHonor() {
        val pushCallback = HonorPushHelper()
        Log.i(pushCallback.tag, "register: 荣耀初始化")
        HonorPushClient.getInstance().init(AppContext.get(), true)
        HonorPushClient.getInstance()
            .getPushToken(
                HonorTokenCallback(
                    pushCallback
                )
            )
        CommonUtils.logXError("register Honor", "Push_PushManager")
    }

    private fun registerHuaWei() {
        if (isHuawei()) {
            val pushCallback = HuaweiPushHelper()
            // Registration runs on its own thread, so tryInit doesn't wait for it.
            HuaweiRegisterThread(pushCallback).start()
            CommonUtils.logXError("register Huawei", "Push_PushManager")
        } else {
            CommonUtils.logXError("register Other", "Push_PushManager")
        }
    }

    private fun isHuawei(): Boolean {
        // A device that isn't branded Huawei still counts when either the EMUI or the HarmonyOS
        // platform-version system property is non-empty.
        if (Build.BRAND.equals("huawei", ignoreCase = true)) {
            return true
        }
        // 品牌不是华为时，再通过 EMUI / 鸿蒙系统属性判断
        val emuiActionLevel = HuaweiPushHelper.getSystemProperty("ro.build.version.emui")
        val emuiVersion = HuaweiPushHelper.getSystemProperty("hw_sc.build.platform.version")
        return !TextUtils.isEmpty(emuiActionLevel) || !TextUtils.isEmpty(emuiVersion)
    }
}
