/*
 * Obtains the device OAID through the MdidSdkHelper library and publishes it in two ways: through
 * oaidLiveData for observers and through currentOaid for direct reads. It also caches the OAID in
 * SPUtils under "msa_oaid", so the value loaded in init is available before the SDK answers. The
 * chain starts at initCert, which loads a certificate and calls initSdk on success. initSdk
 * registers this object as the listener, and the SDK then delivers the id to onSupport. When the
 * certificate is missing or rejected, updateCert downloads one, stores it and calls initCert
 * again; two counters cap each loop at ten attempts.
 */
package com.lordarix.duanju.app.util

import android.util.Log
import androidx.lifecycle.MutableLiveData
import base.AppContext
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.lib.common.ext.showToast
import com.lib.common.util.SPUtils
import com.lib.common.util.XLog
import com.lordarix.duanju.http.autoCatchMainScope
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logError
import logging.logMsa
import app.support.getOaidCert
import com.lordarix.duanju.data.response.MsaOaidCertBean

object MsaOaidHelper : IIdentifierListener {

    /**
     * Posted only when the new value differs from the one it holds; postValue lets the SDK
     * callback thread update it.
     */
    val oaidLiveData = MutableLiveData<String>()
    @Volatile
    var currentOaid: String = ""
    /**
     * Attempts left for initCert; retiresCert counts the network certificate fetches left in
     * updateCert.
     */
    private var retires = 10
    private var retiresCert = 10

    init {
        val lastOaid = SPUtils.get("","msa_oaid") as String
        logMsa("sp中获取的msaoaid = $lastOaid")
        // Only a non-blank cached value is posted, yet currentOaid is still set on the next line,
        // so an empty cache leaves it blank and oaidLiveData unset.
        lastOaid.takeIf {
            it.isNotBlank()
        }?.takeIf {
            oaidLiveData.value != it
        }?.run {
            oaidLiveData.postValue(this)
        }
        currentOaid = lastOaid
        retires = 10
        retiresCert = 10
    }


    /**
     * The result code only decides what is logged, except for the branch whose log reports a
     * missing or invalid certificate, which starts a certificate download.
     */
    fun initSdk() {
        val code =
            MdidSdkHelper.InitSdk(AppContext.context, false, true, false, false, this)
        when (code) {
            1008610 -> {
                logDebug("onMsaOaidInitResult: 获取接口是同步的，SDK内部会回调onSupport", TAG)
            }

            1008611 -> {
                logError("onMsaOaidInitResult: 不支持的设备厂商, SDK内部不会回调onSupport", TAG)
            }

            1008612 -> {
                logError("onMsaOaidInitResult: 不支持的设备, SDK内部不会回调onSupport", TAG)
            }

            1008613 -> {
                logError("onMsaOaidInitResult: 加载配置文件出错, SDK内部不会回调onSupport", TAG)
            }

            1008615 -> {
                logError("onMsaOaidInitResult: sdk调用出错, SSDK内部不会回调onSupport", TAG)
            }

            1008614 -> {
                logDebug("onMsaOaidInitResult: 获取接口是异步的，SDK内部会回调onSupport", TAG)
            }

            1008616 -> {
                logError("onMsaOaidInitResult: 证书未初始化或证书无效，SDK内部不会回调onSupport", TAG)
                updateCert()
            }

            else -> {
                XLog.log(4, 7, "onMsaOaidInitResult: sdk版本高可能出现的情况，无法确定是否调用onSupport，不影响成功的OAID获取", TAG)
            }
        }
    }

    /**
     * With retires at 10, the first call runs at 9 and the tenth at 0; the eleventh sees -1 and
     * returns, and nothing outside init resets the count.
     */
    fun initCert() {
        retires--
        if (retires < 0) {
            logMsa("initMSAOAID: 尝试初始化sdk达上限")
            return
        }

        logMsa("initMSAOAID: 尝试初始化sdk : ${retires}")

        // A certificate saved by updateCert takes priority over the bundled asset.
        var certPem: String? = SPUtils.get("","msa_oaid_new_cert") as String
        if (certPem.isNullOrBlank()) {
            certPem = loadPemFromAssetFile("com.lordarix.duanju.cert.pem")
        }


        // An empty certificate counts as a failed init, so it reaches updateCert below.
        val initCert = if (certPem.isNullOrEmpty()) {
            showToast("注意：未能找到oaid证书")
            false
        } else {
            try {
                // The native library must be loaded before InitCert; a link failure returns here
                // without a download or a retry.
                System.loadLibrary("msaoaidsec")
                MdidSdkHelper.InitCert(AppContext.context, certPem)
            }catch (e: UnsatisfiedLinkError){
                e.printStackTrace()
                Log.e(TAG, "initMSAOAID: 证书初始化失败，catch异常 so库报错，e = $e")
                // 这里can't 找到so库也捕获了
                return
            }
        }
        logMsa("initMSAOAID: 初始化证书结果 = $initCert")

        // Failure hands over to a network download; success moves on to initSdk, keeping the
        // certificate-before-SDK order.
        if (!initCert) {
            logError("initMSAOAID: 证书初始化失败，非catch异常", TAG)
            updateCert()
        } else {
            initSdk()
        }
    }

    /**
     * Rejoins the lines with '\n', so line endings become plain newlines and a trailing newline is
     * added; an IOException returns null, which initCert treats as no certificate.
     */
    private fun loadPemFromAssetFile(assetName :String): String? {
        return try {
            logMsa("load oaid pem frome assent:${AppContext.context.packageName}.cert.pem")
            AppContext.context.assets.open(assetName).bufferedReader().use { reader ->
                val builder = StringBuilder()
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                    builder.append('\n')
                }
                builder.toString()
            }
        } catch (e: IOException) {
            logError("loadPemFromAssetFile: loadPemFromAssetFile failed", TAG)
            null
        }
    }

    private const val TAG = "MsaOaidHelper"
    /**
     * A grant reruns initSdk so the SDK calls onSupport again; a refusal is only logged.
     */
    class OaidPermissionListener : IPermissionCallbackListener {

        override fun onGranted(permissions: Array<out String>?) {
           logMsa("onGranted: 用户授权获取oaid")
            // 用户授权后重新触发初始化
            MsaOaidHelper.initSdk()
        }

        override fun onDenied(permissions: MutableList<String>?) {
            logError("onDenied: 用户本次不允许获取oaid权限",TAG)
        }

        override fun onAskAgain(permissions: MutableList<String>?) {
            logError("onAskAgain: 用户永久不允许获取oaid权限",TAG)
        }

    }


    /**
     * Each initCert failure uses one count here and one in retires, so the loop ends when either
     * counter runs out.
     */
    private fun updateCert() {
        retiresCert--
        if (retiresCert<0){
            logMsa("initMSAOAID: 尝试从接口中获取证书达上限")
            return
        }
        logError("initMSAOAID: 尝试从接口中获取证书:$retiresCert",TAG)
        autoCatchMainScope.launch {
            // runCatching also catches a failed cast or a null body; on failure the coroutine
            // waits one second and tries again, using up another count.
            runCatching {
                val certBean = getOaidCert().await() as MsaOaidCertBean
                val certPem = certBean.content
                SPUtils.put(certPem,"msa_oaid_new_cert")
            }.onSuccess {
                initCert()
            }.onFailure {
                delay(1000)
                updateCert()
            }
        }
    }


    /**
     * A null result or an unsupported device ends here, and a limited device only asks for
     * permission; only the remaining case stores and publishes an id.
     */
    override fun onSupport(idSupplier: IdSupplier?) {
        if (idSupplier == null){
            logError("onSupport: 获取oaid结果为null", TAG)
            return
        }
        // 不支持oaid
        if (!idSupplier.isSupported) {
            return
        }
        // 支持但被限制使用oaid
        if (idSupplier.isLimited) {
            if (idSupplier.isSupportRequestOAIDPermission) {
                // 请求获取oaid权限
                MdidSdkHelper.requestOAIDPermission(AppContext.context, OaidPermissionListener())
            }
            return
        }
        val newMsaOaid = idSupplier.oaid
        // Saved first so the next start's init restores this value.
        SPUtils.put(newMsaOaid,"msa_oaid")
        logMsa("onSupport: msaOaid写入sp， = $newMsaOaid")
        currentOaid = newMsaOaid
        newMsaOaid.takeIf { it != oaidLiveData.value }
            ?.also {
                oaidLiveData.postValue(it)
            }
        logMsa("onSupport: 获取到了oaid = $currentOaid")

    }
}
