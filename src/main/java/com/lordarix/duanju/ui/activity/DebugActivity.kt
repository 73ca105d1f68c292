/*
 * Builds a password-gated debug screen that shows device and channel identifiers and lets the user
 * switch the server environment, logging, A/B group, server time and UUID settings. The content
 * stays invisible until the password dialog opened in initData is confirmed, and cancelling it
 * closes the activity. initView seeds each MutableLiveData from the current global setting,
 * observes it with an observer bound to the view binding, and gives each group of buttons one
 * listener that receives this activity. A camera capture writes into a fixed cache file, which
 * pickImage creates before it passes that file's URI from getFeedbackImageUri to the TakePicture
 * launcher.
 */
package com.lordarix.duanju.ui.activity

import unnamed.setThrottledClickListener
import activity.AppHelper
import android.Manifest
import android.net.Uri
import android.os.Build
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.common.ext.showToast
import com.lib.common.ext.toJsonString
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseFloatViewActivity
import com.lordarix.duanju.app.LogSwitch
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.ABTestPresenter
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.app.util.MsaOaidHelper
import com.lordarix.duanju.databinding.ActivityDebugBinding
import com.lordarix.duanju.ui.viewmodel.DebugViewModel
import i5.ChannelReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import t4.AppContext
import listener.ClickWrapper
import app.listeners.DebugActionClickListener
import app.listeners.DebugClickListener2
import app.listeners.DebugClickListener as DebugSwitchClickListener
import app.listeners.DebugTextObserver
import app.listeners.DebugToggleObserver
import app.listeners.InfoClickListener
import app.listeners.MultiObserver
import app.listeners.RefreshResultCallback
import app.listeners.SettingsClickListener
import app.listeners.SimpleResultCallback
import device.DeviceIdProvider
import java.io.File

class DebugActivity :
    BaseFloatViewActivity<DebugViewModel, ActivityDebugBinding>(R.layout.activity_debug) {
    override fun showToolBar(): Boolean = true

    /**
     * These flags are public members of the activity, and the activity is what every listener
     * below receives; each one is seeded in initView before its observer is attached.
     */
    val prodEnvironmentFlag = MutableLiveData<Boolean>()

    val serverTimeFlag = MutableLiveData<Boolean>()

    val logEnabledFlag = MutableLiveData<Boolean>()

    val logSwitchFlag = MutableLiveData<Boolean>()

    val abTestFlag = MutableLiveData<String>()

    val logFilterText = MutableLiveData<String>()

    /**
     * Both launchers are registered as field initializers because registerForActivityResult must
     * be called before the activity reaches STARTED; registering later throws.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), RefreshResultCallback(this) as androidx.activity.result.ActivityResultCallback<android.net.Uri?>)

    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), SimpleResultCallback(this) as androidx.activity.result.ActivityResultCallback<Boolean>)

    /**
     * Without camera permission it shows a toast and returns before any file is touched.
     */
    suspend fun pickImage() {
        if (!checkPermissions(arrayOf(Manifest.permission.CAMERA))) {
            showToast("请授权相机权限")
            return
        }
        // The empty image file is created off the main thread, and its URI is handed to the camera
        // only after withContext returns, so the target exists when capture starts. createNewFile
        // does nothing if the file is already there, so the image is overwritten on every capture.
        withContext(Dispatchers.IO) {
            val file = File(cacheDir, "feedbackImg.png")
            file.createNewFile()
        }
        takePictureLauncher.launch(getFeedbackImageUri())
    }

    override fun registerEventBus(): Boolean = false

    fun getFeedbackImageUri(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this@DebugActivity,
                "${packageName}.provider",
                File(cacheDir, "feedbackImg.png")
            )
        } else Uri.fromFile(File(cacheDir, "feedbackImg.png"))
    }

    override fun initData() {
        // The root is hidden first so that nothing is visible before the password is accepted.
        AppHelper.makeViewInvisible(binding.root)
        // 启动协程处理密码流程
        lifecycleScope.launchWhenResumed {
            PwdDialog().apply {
                onConfirm = { AppHelper.showView(binding.root) }
                onCancelCallback = { finish() }
            }.show(supportFragmentManager, "pwdInput")
        }
    }

    override fun initView() {
        super.initView()
        mToolbar.setCenterTitle("调试")
        binding.apply {
            // 初始化接口环境
            prodEnvironmentFlag.value = NetUrl.isProdEnvironment
            with(prodEnvironmentFlag) {
                observe(this@DebugActivity, DebugToggleObserver(this@apply, 1))
            }
            val envClickListener = DebugActionClickListener(this@DebugActivity, 3)
            listOf(tvOnline, tvTesting).forEach {
                it.setOnClickListener(envClickListener)
            }
            logEnabledFlag.value = LogSwitch.isLogEnabled()
            with(logEnabledFlag) {
                observe(this@DebugActivity, ObserverDispatcher2(16, this@apply))
            }
            val logClickListener = DebugClickListener(this@DebugActivity, 1)
            listOf(logOpen, logClose).forEach {
                it.setOnClickListener(logClickListener)
            }
            // 初始化基本信息
            listOf(tvUid, tvAndroidId, tvOaid, tvIcloudId, tvAppId).forEach {
                it.setOnClickListener(DebugClickListener2(this@DebugActivity, 2))
            }
            // A missing user leaves the UID field with null text, which TextView shows as empty.
            tvUid.text = User.get()?.user_id
            tvAndroidId.text = DeviceIdProvider.getAndroidId()
            tvOaid.text = ConfigPresenter.oaid
            tvIcloudId.text = MsaOaidHelper.currentOaid
            tvAppId.text = "b7b0ba8"

            with(llLogin) {
                setOnClickListener(DebugActionClickListener(this@DebugActivity, 0))
            }
            with(swDebugCompatible) {
                setOnClickListener(DebugClickListener(this@DebugActivity, 0))
            }
            with(swDebugVip) { setOnClickListener(DebugSwitchClickListener(this@DebugActivity, 1)) }
            with(btnDebugVip) { setOnClickListener(DebugClickListener2(this@DebugActivity, 1)) }
            with(btnDebugOption) { setOnClickListener(DebugActionClickListener(this@DebugActivity, 1)) }
            with(llExampleWeb) {
                children.forEach { view ->
                    (view as? TextView)?.setOnClickListener(ClickWrapper(1, this@DebugActivity, view))
                }
            }
            with(llExampleScheme) {
                children.forEach { view ->
                    (view as? TextView)?.setOnClickListener(
                        ClickWrapper(2, this@DebugActivity, view)
                    )
                }
            }
            btnSwitchGuid.setOnClickListener(DebugActionClickListener(this@DebugActivity, 4))
            cbNeedGuid.setOnClickListener(DebugClickListener(this@DebugActivity, 2))



            // The stored value is cast with as, so anything other than a Boolean under this key
            // throws ClassCastException. The clear button's visibility follows the checkbox state
            // only here at startup.
            cbNewRandomuuid.isSelected =
                SPUtils.get(false, "sp_key_new_random_uuid") as Boolean
            AppHelper.setViewVisibleOrGone(btnClearRandomUUID, cbNewRandomuuid.isSelected)

            cbNewRandomuuid.setOnClickListener(DebugSwitchClickListener(this@DebugActivity, 0))
            cbNewRandomuuidSave.isSelected =
                SPUtils.get(false, "sp_key_new_random_uuid_save") as Boolean

            cbNewRandomuuidSave.setOnClickListener(DebugClickListener2(this@DebugActivity, 0))

            // 显示 Walle渠道号
            val theaterId = ChannelReader.getTheaterId(AppContext.getContext()) ?: "0"
            val walleChan = ChannelReader.getChannelInfo(AppContext.getContext())?.channel ?: "default"
            val walleInfo = ChannelReader.getChannelInfo(AppContext.getContext())?.infoMap.toJsonString()
            tvConfig.text =
                "Walle读取：\n channel = $walleChan \n theaterId = ${theaterId} \n infoMap = $walleInfo"


            // 初始化AB测试
            abTestFlag.value = ABTestPresenter.getTestGroup()
            with(abTestFlag) {
                observe(this@DebugActivity, DebugTextObserver(this@apply, 1))
            }
            val abTestClickListener = DebugSwitchClickListener(this@DebugActivity, 3)
            listOf(abTestA, abTestB, abTestC, abTestD).forEach {
                it.setOnClickListener(abTestClickListener)
            }

            // 日志系统切换
            logSwitchFlag.value = LogSwitch.logSystemSwitch.value
            with(logSwitchFlag) {
                observe(this@DebugActivity, MultiObserver(1, this@apply))
            }
            val logAdjustClickListener = DebugClickListener2(this@DebugActivity, 3)
            listOf(logAdjustOpen, logAdjustClose).forEach {
                it.setOnClickListener(logAdjustClickListener)
            }

            // 新用户重置
            clearFirst.setThrottledClickListener {
                ConfigPresenter.kv.encode("is_first_open", true)
                ConfigPresenter.kv.encode("is_show_new_login_dialog", 0)
                SPUtils.put(false, "new_user_red_packet_cant_show")
                SPUtils.put(false, "new_user_red_packet_dialog_showed")
                showToast("用户第一次打开&用户今天首次打开变量以及重置")
            }

            // This copies a snapshot of ServerTimePresent's value; later changes reach this screen
            // only through serverTimeFlag.
            serverTimeFlag.value = ServerTimePresent.serverTimeEnabled.value
            with(serverTimeFlag) {
                observe(this@DebugActivity, DebugToggleObserver(this@apply, 0))
            }
            val serverTimeClickListener = DebugActionClickListener(this@DebugActivity, 2)
            listOf(serverTimeOpen, serverTimeClose).forEach {
                it.setOnClickListener(serverTimeClickListener)
            }

            // The SDK log field is always set to the fixed text "true" and is never read from a
            // setting.
            tvIsShowSDKLog.text = "true"

            tvLockScreenAnnouncement.setOnClickListener(SettingsClickListener(2))


            // The filter text is seeded before its observer is attached, so the first emission
            // already shows the stored filter.
            logFilterText.value = LogSwitch.logFilter.value
            with(tvStartFilterLinkLog) {
                setOnClickListener(InfoClickListener(1))
            }

            with(logFilterText) {
                observe(this@DebugActivity, DebugTextObserver(this@apply, 0))
            }
            val logFilterClickListener = DebugSwitchClickListener(this@DebugActivity, 2)
            listOf(logFilterOpen, logFilterClose).forEach {
                it.setOnClickListener(logFilterClickListener)
            }
            // This label is computed once and shows "开启" when LogSwitch.isFilterAll() is true,
            // otherwise "关闭". Nothing in this class refreshes it afterwards.
            tvFilterAll.text = if (LogSwitch.isFilterAll()) "开启" else "关闭"

        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
