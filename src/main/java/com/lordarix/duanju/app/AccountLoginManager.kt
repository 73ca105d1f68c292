/*
 * Logs the device in and manages a persisted "mini program hold" flag that decides whether a popup
 * config from the login response is used. checkClipboardHold sets holdState to 0 or 1 from the
 * clipboard and install channel, then saves it with the matching clip text. accountLogin waits for
 * the OAID, logs in with the device id and that clip text, and passes the response's pop_config to
 * handlePopConfig. It then saves the user, loads balance and config flags, and starts ad and
 * A/B-test setup. awaitAccountLogin lets concurrent callers share one login through loginDeferred.
 */
package com.lordarix.duanju.app

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import base.AppContext
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.lib.base_module.User
import com.lib.base_module.api.ConstantChange
import com.lib.base_module.user.UserBean
import com.lib.common.ext.jsonParser
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.NewABTestRequester
import com.lordarix.duanju.app.util.MsaOaidHelper
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.MiniProgramConfig
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.SplashActivity
import com.lordarix.duanju.ui.utils.YoungModeHelper
import device.DeviceIdProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import request.loginByDevice
import unnamed.VipCommonUtils
import app.util.CommonUtils

object AccountLoginManager {
    var miniProgramConfig: MiniProgramConfig? = null
    /**
     * Loaded from preferences at startup and sent with every device login, so a clip matched on an
     * earlier launch is still sent later.
     */
    var clipText = SPUtils.b("", "mini_program_hold_text") as String
    /**
     * Every writer stores 0 or 1, so once a decision is saved, checkClipboardHold skips the
     * clipboard on all later launches.
     */
    var holdState =
        (SPUtils.b(
            -1,
            "mini_program_hold"
        ) as Number).toInt() // -1未获取 0满足条件 1不满足
    val channelName = "mini_program"
    val clipKeyword = "MiniProgram"
    val logSender = DefaultLogSender()

    /**
     * Turns the hold off for good: state 1 makes checkClipboardHold return early and makes
     * handlePopConfig ignore every later config.
     */
    fun resetMiniProgramHold() {
        holdState = 1//不弹
        clipText = ""
        miniProgramConfig = null
        SPUtils.g(holdState, "mini_program_hold")
        SPUtils.g(clipText, "mini_program_hold_text")
    }

    //获取剪切板
    fun checkClipboardHold() {
        if (ConstantChange.isNotXyApp()) return
        if (holdState >= 0) return //在获取配置之前我们不再执行获取逻辑
        // A missing clip, a clip with no items, or any exception while reading it all give "".
        val clipText = try {
            val clipboardManager =
                Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboardManager.primaryClip
            clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(Utils.getApp())
                ?.toString().orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        CommonUtils.ue("小程序承接剪切板内容：$clipText")
        // The whole clip text is kept only if it contains the keyword: "xx MiniProgram 12" is kept
        // as is, while "hello" becomes "".
        if (clipText.contains(clipKeyword)) {
            this.clipText = clipText
        } else {
            this.clipText = ""
        }
        val channel = ConfigPresenter.getRawChannel()
        //满足并且有小程序内容
        CommonUtils.ue("读取到的渠道名称" + channel + ":" + channel.contains(channelName) + " ")
        // Either condition is enough. For example, channel "mini_program_a" with an empty clip
        // still gives state 0.
        if (channel.contains(channelName) || this.clipText.isNotEmpty()) {
            CommonUtils.ue("符合渠道要求或者剪切板有识别内容： channel:" + channel + " clip:" + this.clipText)
            holdState = 0 //满足重点渠道或者有识别的内容
        } else {
            holdState = 1
        }
        SPUtils.g(holdState, "mini_program_hold")
        SPUtils.g(this.clipText, "mini_program_hold_text")
    }

    fun handlePopConfig(popConfig: String?) {
        //判断是否满足需要获取
        if (holdState == 0) {
            CommonUtils.ue("小程序承接弹窗配置获取" + popConfig)
            if (popConfig.isNullOrEmpty()) {
                resetMiniProgramHold()
            } else {
                // The config is parsed only once per process. An empty config or a parse failure
                // resets the hold to 1.
                if (miniProgramConfig == null) {
                    try {
                        miniProgramConfig =
                            jsonParser.fromJson(MiniProgramConfig::class.java, popConfig) as MiniProgramConfig
                        CommonUtils.ue("config json:" + miniProgramConfig)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        resetMiniProgramHold()
                    }
                }
            }
        }
    }

    /**
     * 负责账号登录逻辑
     */
    suspend fun accountLogin(isGet: Boolean): UserBean? {
        try {
            // Blocks for up to about five seconds before the steps below run.
            awaitOaid()
            //检查最新的青少年状态
            YoungModeHelper.requestYoungModeStatus()
            //登录
            val userBean =
                loginByDevice(DeviceIdProvider.instance.deviceId(), clipText).await()

            //保存user_id并上报启动事件
            val userId = userBean.user_id
            // The start event is sent in GlobalScope and is not awaited, so reporting does not
            // delay the login result.
            if (userId != null) {
                ConfigPresenter.kv.encode("user_id", userId)
                GlobalScope.launch(Dispatchers.IO) {
                    val data =
                        EventReporter.reportEvent(
                            AppContext.context, mapOf(
                                "event_id" to "1",
                                "event_name" to "start_app",
                                "rank" to ""
                            )
                        )
                    val json = Gson().toJson(data)
                    logSender.isEnabled(json)
                }
            }
            handlePopConfig(userBean.pop_config)
            //更新渠道
            if (userBean.link_id != null) {
                ConfigPresenter.entrance = "delivery_first_signin"
            }
            //保存用户信息
            User.set(userBean)
            // Each call catches its own failure, so a failed balance or config fetch still returns
            // the logged-in user.
            runCatching { getBalance() }.onFailure { it.printStackTrace() }
            runCatching { getShowKb() }.onFailure { it.printStackTrace() }
            // The launch is not awaited, so the returned user may be seen before ad and A/B setup
            // finish.
            autoCatchMainScope.launch {
                INSTALL_FIRST_OPEN_INIT()
            }
            return userBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //登录失败，延迟后按需重试一次
        delay(500)
        return if (isGet) accountLogin(false) else null
    }

    /**
     * Clears the first-open flag and sets up ads. A/B tests are updated when MainActivity is
     * active, or, if it is not, only while the splash is visible.
     */
    private fun INSTALL_FIRST_OPEN_INIT() {
        SPUtils.g(false, "INSTALL_FIRST_OPEN")
        AppInitHelper.initAdConfig()
        if (!MainActivity.isActive) {
            if (SplashActivity.splashVisible) {
                CommonUtils.logXError("doOnUserInit:尝试更新abtest","ab_test")
                NewABTestRequester.updateAbTest()
            }
        } else {
            CommonUtils.logXError("doOnUserInit:尝试更新abtest","ab_test")
            NewABTestRequester.updateAbTest()
        }
    }

    @Volatile
    var loginDeferred: Deferred<UserBean?>? = null
    suspend fun awaitAccountLogin(): UserBean? {
        return withContext(Dispatchers.IO) {
            synchronized(this@AccountLoginManager) {
                // The lock lets concurrent callers share one active login. A finished or failed
                // deferred is replaced, so a later call starts a fresh login.
                if (loginDeferred?.isActive != true) {
                    loginDeferred = async {
                        accountLogin(isGet = true)
                    }
                }
            }
            // The await runs outside the lock, so waiting callers never hold the monitor.
            loginDeferred?.await()
        }
    }

    /**
     * Polls every 100 ms until both OAID sources are non-empty, for at most 50 tries. If both are
     * already set, it does not wait at all.
     */
    suspend fun awaitOaid() {
        var oaid = ConfigPresenter.oaid
        var rest = 50
        if (!(!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(MsaOaidHelper.currentOaid)) && rest > 0) {
            do {
                delay(100)
                CommonUtils.logXError("account login oaid retry time rest:" + rest + " ","oaid_state")
                oaid = ConfigPresenter.oaid
            } while (!(!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(MsaOaidHelper.currentOaid)) && --rest > 0)
        }
        CommonUtils.logXError("account login oaid state:" + oaid + " ","oaid_state")
    }

    //获取金币余额
    suspend fun getBalance() {
        // Stores the fetched balance in ConfigPresenter.kbNum. Any failure propagates to the
        // runCatching in accountLogin.
        val balance = VipCommonUtils.fetchKbBalance().await()
        ConfigPresenter.kbNum = balance.balance
    }

    //获取是否展示金币商城
    suspend fun getShowKb() {
        // Saves the vip_recharge and vip_coin_recharge flags under "SHOW_VIP" and "SHOW_KB" for
        // other screens to read.
        val configsBean = CommonUtils.getConfigs().await()
        val svip = configsBean.vip_recharge
        ConfigPresenter.kv.encode("SHOW_VIP", svip)
        val kb = configsBean.vip_coin_recharge
        ConfigPresenter.kv.encode("SHOW_KB", kb)
    }
}
