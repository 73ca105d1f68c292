/*
 * Gathers app-wide helpers: a cached DES key whose bytes are swapped in pairs, decryption that
 * falls back between DES and AES and remembers the working mode in preferences, a single tracked
 * loading dialog, dp-to-pixel conversion, and request builders that each return an AwaitImpl after
 * choosing a response parser. The loading helpers share loadingDialogRef, so showLoading always
 * dismisses the previous dialog before tracking a new one. decryptData reads and updates
 * decryptMode and calls getDesKey, which fills desKey on first use. AppCallbacks puts several SDK
 * and UI callback interfaces into one object.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.support

import com.lib.base_module.api.NetUrl
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.heytap.msp.push.encrypt.AESEncrypt
import com.lib.base_module.api.AppHosts
import com.lib.base_module.api.ConstantChange
import com.lib.base_module.api.ResParser
import com.lib.base_module.router.RouterJump
import com.lib.common.R
import com.lib.common.ext.SwipeTouchListener
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.AdInfoDataBean
import com.lordarix.duanju.data.response.AdInfoListBean
import com.lordarix.duanju.data.response.MsaOaidCertBean
import com.lordarix.duanju.data.response.ServerTimeBean
import com.lordarix.duanju.data.response.ShouldShowAppMarketBean
import com.lordarix.duanju.ui.activity.BaseWebActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.dialog.NewVipRechargeDialog
import com.lordarix.duanju.ui.utils.YoungModeHelper
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView
import com.lordarix.duanju.ui.view.rating.RatingBar
import com.umeng.commonsdk.listener.OnGetOaidListener

import activity.AppHelper
import callback.SimpleCallback
import codec.TextCodec
import crypto.CryptoHelper
import factory.ObjectFactory
import logging.LevelLogger
import prefs.PrefsStore
import rating.RatingStyle
import recharge.RechargeListener
import span.LinkSpan
import widget.LoadingDialog

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.nio.charset.Charset
import java.util.logging.Level

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow

import qb.g_2

import rxhttp.wrapper.coroutines.AwaitImpl
import rxhttp.wrapper.param.Method

var sharedList: ArrayList<Any?>? = null

var sharedMap: HashMap<Any?, Any?>? = null

var sharedFlag: Boolean = false

// DES密钥
@JvmField
var desKey: String? = ""

// 记录sdk数据的解密方式
var decryptMode: String? = null

/**
 * 取出DES密钥，并按两两交换字节
 */
fun getDesKey(): String {
    // desKey is cached after it is first decoded, so the decode runs only while the field is null
    // or empty.
    if (TextUtils.isEmpty(desKey)) {
        desKey = String(TextCodec.decode(""))
    }
    // The swaps work on UTF-8 bytes; a null key gives an empty array, and the method then returns
    // an empty string.
    val bytes = desKey?.toByteArray(Charsets.UTF_8) ?: byteArrayOf()
    val n = bytes.size
    // 按两两交换字节（从0开始）
    val limit = if (n % 2 == 0) n else n - 1
    var i = 0
    // With an odd length the last byte stays where it is: "abcde" swaps (a,b) and (c,d) to give
    // "badce", while "abcdef" gives "badcfe".
    while (i < limit) {
        val tmp = bytes[i]
        bytes[i] = bytes[i + 1]
        bytes[i + 1] = tmp
        i += 2
    }
    return String(bytes, Charsets.UTF_8)
}

/**
 * 解密工具：采用当前方式解密，结果为空则尝试另一种方式，并记录成功切换后的方式
 */
fun decryptData(data: String?): String? {

    AppHelper.logDebugMessage("sdkDecrypt start data $data")
    // The mode is read from the "decryptTag" preference once per process, with "DES" as the
    // default, and is then kept in decryptMode.
    if (TextUtils.isEmpty(decryptMode)) {
        val preferences = PrefsStore.instance.preferences()
        decryptMode = preferences?.getString("decryptTag", "DES") ?: "DES"
    }
    // Null or empty data skips both decrypt attempts and returns this empty string.
    var result: String? = ""
    if ("DES" == decryptMode) {
        AppHelper.logDebugMessage("sdkDecrypt start DES")
        if (!TextUtils.isEmpty(data)) {
            // The flag tells a thrown error apart from a call that returned an empty result;
            // either one triggers the fallback.
            var desDecrypt = true
            try {
                result = CryptoHelper.decrypt(data!!, getDesKey())
                AppHelper.logDebugMessage("sdkDecrypt desDecrypt des data $result")
            } catch (e: Exception) {
                AppHelper.logDebugMessage("sdkDecrypt DES excepiton ${e.toString()}")
                desDecrypt = false
            }
            if (TextUtils.isEmpty(result) || !desDecrypt) {
                //DES 解密失败，尝试AES 解密
                try {
                    result = AESEncrypt.decrypt("", data)
                    // The mode switches to AES as soon as the AES call returns without throwing,
                    // even if its result is empty, so later calls start with AES.
                    decryptMode = "AES"
                    val preferences = PrefsStore.instance.preferences()
                    if (preferences != null) {
                        // commit writes synchronously, so the new mode is kept after a process
                        // restart; if preferences are unavailable, only the in-memory mode
                        // changes.
                        preferences.edit().putString("decryptTag", decryptMode).commit()
                    }
                    AppHelper.logDebugMessage("sdkDecrypt desDecrypt aes data $result")
                } catch (e: Exception) {
                    AppHelper.logDebugMessage("sdkDecrypt AES excepiton ${e.toString()}")
                }
            }
        }
    } else {
        AppHelper.logDebugMessage("sdkDecrypt start AES")
        if (!TextUtils.isEmpty(data)) {
            var aesDecrypt = true
            try {
                result = AESEncrypt.decrypt("", data)
                AppHelper.logDebugMessage("sdkDecrypt aesDecrypt aes data $result")
            } catch (e: Exception) {
                AppHelper.logDebugMessage("sdkDecrypt AES excepiton ${e.toString()}")
                aesDecrypt = false
            }
            // This mirrors the DES branch: on an AES error or an empty result DES is tried, and a
            // DES call that does not throw switches the stored mode back to DES.
            if (TextUtils.isEmpty(result) || !aesDecrypt) {
                //AES 解密失败，尝试DES 解密
                try {
                    result = CryptoHelper.decrypt(data!!, getDesKey())
                    decryptMode = "DES"
                    val preferences = PrefsStore.instance.preferences()
                    if (preferences != null) {
                        preferences.edit().putString("decryptTag", decryptMode).commit()
                    }
                    AppHelper.logDebugMessage("sdkDecrypt aesDecrypt des data $result")
                } catch (e: Exception) {
                    AppHelper.logDebugMessage("sdkDecrypt DES excepiton ${e.toString()}")
                }
            }
        }
    }
    return result
}

/**
 * 创建共享流，校验重放数与额外缓冲容量
 */
fun <T> createSharedFlow(
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: BufferOverflow
): kotlinx.coroutines.flow.MutableSharedFlow<T> {
    // The checks run before the flow is built, so bad arguments fail with these messages; for
    // example replay 0 and extraBufferCapacity 0 with DROP_OLDEST fails the third check, because
    // without a buffer only SUSPEND is accepted.
    require(replay >= 0) { "replay cannot be negative, but was $replay" }
    require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
    require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
        "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
    }
    val bufferCapacity = extraBufferCapacity + replay
    // 相加溢出时取最大值
    val capacity = if (bufferCapacity < 0) Int.MAX_VALUE else bufferCapacity
    return kotlinx.coroutines.flow.MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
}

/** 显示加载框*/
fun showLoading(activity: Activity, message: String, coroutineScope: CoroutineScope?) {
    // Dismissing first keeps at most one tracked dialog; it happens even when the activity is
    // finishing and the method then returns without showing anything.
    dismissLoading()
    if (activity.isFinishing || activity.isDestroyed) return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The soft keyboard is hidden only when the input method is active and the focused view has a
    // window token.
    if (manager.isActive && activity.currentFocus != null) {
        if (activity.currentFocus?.windowToken != null) {
            manager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    val dialog = LoadingDialog(activity, R.style.loadingDialogTheme).apply {
        // Back press cancels the dialog but a touch outside it does not; a cancel also cancels
        // coroutineScope, which stops the coroutines running in it.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }
    val view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_view, null)
    val loadingTips = view.findViewById<TextView>(R.id.loading_tips)!!
    loadingTips.text = message
    dialog.setContentView(view)
    dialog.setOnCancelListener {
        coroutineScope?.cancel()
    }
    // Only a weak reference is kept, so the dialog can be collected along with its activity, and
    // dismissLoading then finds nothing to dismiss.
    loadingDialogRef = WeakReference(dialog)
    loadingDialogRef?.get()?.show()
}

fun Fragment.showFragmentLoading(message: String) {
    // Does nothing when the fragment is not attached, because activity is then null; no scope is
    // passed, so cancelling this dialog cancels no coroutines.
    activity?.run { showLoading(activity = this, message, null) }
}

var loadingDialogRef: WeakReference<LoadingDialog>? = null

/**关闭加载框*/
fun dismissLoading() {
    // Clearing and nulling the reference makes a second call do nothing.
    loadingDialogRef?.get()?.dismiss()
    loadingDialogRef?.clear()
    loadingDialogRef = null
}

/**
 * 将 toDp数据 转换为 px数据
 */
fun Context.dpToPx(toDp: Double): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28 px.
    val scale: Float = resources.displayMetrics.density
    return (toDp * scale + 0.5f).toInt()
}

//dp转px
fun dpToPixelsSystem(dp: Float): Int {
    // The density comes from Resources.getSystem() instead of a Context's resources; 16 dp at
    // density 3 gives 48.5, truncated to 48 px.
    return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

//dp转px
fun dpToPixels(sp: Float): Int {
    // Uses the same formula as dpToPixelsSystem; the argument is multiplied by density, not by a
    // font scale.
    return (sp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * 获取广告配置信息
 */
fun getAdInfoList(): AwaitImpl<*> {
    val request = g_2.a_2.b(NetUrl.AD_CONFIG_INFO)
    val type = typeOf<AdInfoListBean>().javaType
    // If the requested type is a pb.d with a type argument, the parser targets that argument and
    // is wrapped in rb.a_2 on the next line; otherwise the type itself is parsed and the parser is
    // passed unwrapped. Every request builder below repeats this resolution.
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<AdInfoListBean>(responseType)
    return AppHelper.toAwait(request, if (responseType != type) rb.a_2(parser) else parser)
}

/**
 * 设置推送开关
 * push_switch：1 开启，0 关闭
 */
fun requestPushSwitch(open: Boolean): AwaitImpl<*> {
    val request = g_2.a_2.d("/push/v2/token")
    request.g(AppHosts.PUSH_URL)
    val param = request.add("push_switch", if (open) 1 else 0, true)
    // Any as the target type means the reply is not parsed into a specific bean.
    val type = typeOf<Any>().javaType
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<Any>(responseType)
    return AppHelper.toAwait(param, if (responseType != type) rb.a_2(parser) else parser)
}

/**
 * 删除pushToken
 */
fun deletePushToken(): AwaitImpl<*> {
    // Uses the same path as requestPushSwitch but with the HTTP DELETE method, and the reply is
    // parsed as a String.
    val request = qb.j_2(qb.e_2("/push/v2/token", Method.DELETE))
    request.g(AppHosts.PUSH_URL)
    val type = typeOf<String>().javaType
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<String>(responseType)
    return AppHelper.toAwait(request, if (responseType != type) rb.a_2(parser) else parser)
}

/**
 * 获取广告位配置信息 接口
 */
fun getAdSlotConfig(): AwaitImpl<*> {
    val request = g_2.a_2.b("lordarix-activity/advert/slot/config").add("", 1, true)
    val type = typeOf<AdInfoDataBean>().javaType
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<AdInfoDataBean>(responseType)
    return AppHelper.toAwait(request, if (responseType != type) rb.a_2(parser) else parser)
}

/**
 * 获取oaid证书信息
 */
fun getOaidCert(): AwaitImpl<*> {
    val request = g_2.a_2.b("v1/config/oaid_cert")
    val type = typeOf<MsaOaidCertBean>().javaType
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<MsaOaidCertBean>(responseType)
    return AppHelper.toAwait(request, if (responseType != type) rb.a_2(parser) else parser)
}

/**
 * 上报 评分弹窗行为
 * @param action 弹窗上的操作
 */
fun reportScoringPopAction(action: Int): AwaitImpl<*> {
    val request = g_2.a_2.d("cloud/v1/user/report_app_scoring_pop_win").add("action", action, true)
    val type = typeOf<Any>().javaType
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<Any>(responseType)
    return AppHelper.toAwait(request, if (responseType != type) rb.a_2(parser) else parser)
}

/**
 * 获取是否展示应用评分弹窗
 * @param playDurationSeconds 观看时长，为空时不上传
 * @param scene 应用评分弹窗场景
 */
fun getShouldShowAppMarket(playDurationSeconds: Int?, scene: Int): AwaitImpl<*> {
    val request = g_2.a_2.d("cloud/v1/user/app_scoring_pop_win").add("scene", scene, true)
    // watch_theater_time is added only for a non-null duration, so a null leaves the field out of
    // the request.
    if (playDurationSeconds != null) {
        qb.j_2.l(request, "watch_theater_time", playDurationSeconds)
    }
    val type = typeOf<ShouldShowAppMarketBean>().javaType
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<ShouldShowAppMarketBean>(responseType)
    return AppHelper.toAwait(request, if (responseType != type) rb.a_2(parser) else parser)
}

fun setSwipeTouchListener(
    recyclerView: DirectionPreferenceRecyclerView,
    prevAction: () -> Unit,
    nextAction: () -> Unit
) {
    // Replaces any touch listener already set on the view; SwipeTouchListener receives the view
    // and both callbacks.
    recyclerView.setOnTouchListener(
        SwipeTouchListener(
            recyclerView,
            prevAction,
            nextAction
        )
    )
}

/**
 * 获取服务器时间 v1/get_current_time
 */
fun getServerTime(): AwaitImpl<*> {
    val request = g_2.a_2.b("v1/get_current_time")
    val type = typeOf<ServerTimeBean>().javaType
    val responseType = (if (type is ParameterizedType && type.rawType == pb.d::class.java) type.actualTypeArguments[0] else null) ?: type
    val parser = ResParser<ServerTimeBean>(responseType)
    return AppHelper.toAwait(request, if (responseType != type) rb.a_2(parser) else parser)
}

fun getBindingAdapter(recycler: RecyclerView): BindingAdapter? {
    // Returns null instead of throwing when the adapter is missing or is not a BindingAdapter.
    val layoutManager = recycler.adapter as? BindingAdapter
    return layoutManager
}

//字符串转ByteArray
fun String?.toUtf8Bytes(): ByteArray? {
    try {
        // A null receiver gives null, not an empty array.
        return this?.toByteArray(Charset.forName("UTF-8"))
    } catch (ex: UnsupportedEncodingException) {
        throw IllegalStateException("UTF-8: $ex")
    }
}

//ByteArray转字符串
fun ByteArray?.fromUtf8Bytes(): String? {
    try {
        // Null in gives null out; otherwise the bytes are decoded as UTF-8.
        return if (this == null) null else String(this, Charset.forName("UTF-8"))
    } catch (ex: UnsupportedEncodingException) {
        throw IllegalStateException("UTF-8: $ex")
    }
}

fun userAction(type: Int, userCode: String): AwaitImpl<*> {
    // Both user_code and type go into the request, and the reply is parsed as Any.
    val request = g_2.a_2.d("v1/user/action/mode")
        .add("user_code", userCode, true)
        .add("type", type, true)
    val resolvedType = typeOf<Any>().javaType
    val responseType = (if (resolvedType is ParameterizedType && resolvedType.rawType == pb.d::class.java) resolvedType.actualTypeArguments[0] else null) ?: resolvedType
    val parser = ResParser<Any>(responseType)
    return AppHelper.toAwait(request, if (responseType != resolvedType) rb.a_2(parser) else parser)
}

val removedTaskSymbol = wa.r_2("REMOVED_TASK")
val closedEmptySymbol = wa.r_2("CLOSED_EMPTY")
/**
 * Each index equals its digit value, so DIGITS[10] is 'a' and DIGITS[35] is 'z', which covers
 * bases up to 36.
 */
val DIGITS = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
    'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
)
val noValueSymbol = wa.r_2("NO_VALUE")
val listEmptySymbol = wa.r_2("LIST_EMPTY")
val conditionFalseSymbol = wa.r_2("CONDITION_FALSE")

/**
 * Implements several unrelated callback interfaces in one object: bus logging, object creation,
 * link clicks, rating style, young mode checks, OAID delivery and an empty callback.
 */
class AppCallbacks() : RouterJump.InterruptYoungModeListener, OnGetOaidListener, LevelLogger, ObjectFactory,
    LinkSpan.OnLinkClickListener, RatingBar.StyleProvider, SimpleCallback {

    // Delegates to the empty constructor and stores none of its three arguments.
    constructor(
        activity: ShortVideoActivity2?,
        dialog: NewVipRechargeDialog?,
        rechargeListener: RechargeListener?
    ) : this()

    // Maps java.util.logging levels to Android Log under one tag: SEVERE to error, WARNING to
    // warn, INFO to info and CONFIG to debug. OFF is dropped, and every other level, including
    // FINE, ALL or a null level, goes to verbose.
    override fun log(level: Level?, msg: String?, e: Exception?) {
        if (level == Level.SEVERE) {
            Log.e("[LiveEventBus]", msg, e)
        } else if (level == Level.WARNING) {
            Log.w("[LiveEventBus]", msg, e)
        } else if (level == Level.INFO) {
            Log.i("[LiveEventBus]", msg, e)
        } else if (level == Level.CONFIG) {
            Log.d("[LiveEventBus]", msg, e)
        } else if (level != Level.OFF) {
            Log.v("[LiveEventBus]", msg, e)
        }
    }

    override fun getStyle(): RatingStyle {
        return RatingStyle(2131689999, 2131689997, 2131689995)
    }

    // Each call returns a new, empty ArrayList.
    override fun create(): Any {
        return ArrayList<Any>()
    }

    // Uses the same level mapping as the overload that takes an exception.
    override fun log(level: Level?, msg: String) {
        if (level == Level.SEVERE) {
            Log.e("[LiveEventBus]", msg)
        } else if (level == Level.WARNING) {
            Log.w("[LiveEventBus]", msg)
        } else if (level == Level.INFO) {
            Log.i("[LiveEventBus]", msg)
        } else if (level == Level.CONFIG) {
            Log.d("[LiveEventBus]", msg)
        } else if (level != Level.OFF) {
            Log.v("[LiveEventBus]", msg)
        }
    }

    override fun isYoungMode(): Boolean {
        return YoungModeHelper.isYoungModeActive
    }

    // Opens the privacy policy page, using the scroll-to-switch URL when
    // ConfigPresenter.isSimpleModel is true.
    override fun onClick(widget: View) {
        //点击跳转到隐私协议页面
        BaseWebActivity.intentToWeb(
            "",
            if (ConfigPresenter.isSimpleModel) ConstantChange.URL_PRIVACY_POLICY_SCROLL_TO_SWITCH else ConstantChange.URL_PRIVACY_POLICY,
            ""
        )
    }

    // A null OAID is ignored, so any value already stored under "oaid" is kept.
    override fun onGetOaid(s: String?) {
        if (s != null) {
            ConfigPresenter.kv.encode("oaid", s)
        }
    }

    override fun onCallback() {}
}
