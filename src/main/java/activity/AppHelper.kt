/*
 * Collects app-wide helpers in one class. AppHelper answers several callback interfaces: payment
 * results, login gating, push logging, a privacy link, a rating style and player engine events.
 * Its companion holds static utilities called from elsewhere. Every request builder follows one
 * path: it starts a request from g_2.a_2 with a path, adds parameters, resolves the response type
 * through typeOf, and hands the request and a ResParser to toAwait, which returns an AwaitImpl for
 * the caller to await. View, dialog, RecyclerView and Glide helpers act only on what they receive.
 * The companion's log flags and logLevelMask are shared mutable switches that gate the log helpers
 * for every caller at once.
 */
@file:OptIn(ExperimentalStdlibApi::class, kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.drake.brv.layoutmanager.HoverStaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.heytap.msp.push.mode.MessageStat
import com.kuaishou.akdanmaku.ecs.DanmakuContext
import com.lib.base_module.User
import com.lib.base_module.api.AppHosts
import com.lib.base_module.api.ConstantChange
import com.lib.base_module.api.ResParser
import com.lib.base_module.router.RouterJump
import com.lib.common.R
import com.lib.common.ext.showToast
import com.lib.common.util.SPUtils
import com.lib.common.util.XLog
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.util.MsaOaidHelper
import com.lib.base_module.user.UserBean
import com.lordarix.duanju.data.response.AutoBuyRecordListBean
import com.lordarix.duanju.data.response.BotBean
import com.lordarix.duanju.data.response.DeliveryUserSignInData
import com.lordarix.duanju.data.response.IMEIAttributionBean
import com.lordarix.duanju.data.response.InterestPopContainerBean
import com.lordarix.duanju.data.response.MineIncomeGoldListBean
import com.lordarix.duanju.data.response.MineIncomeMoneyListBean
import com.lordarix.duanju.data.response.OpenNewUserRedPacketInfo
import com.lordarix.duanju.data.response.SignReportBean
import com.lordarix.duanju.data.response.TodayTaskWelfarePopBean
import com.lordarix.duanju.data.response.WithDrawalBindInfo
import com.lordarix.duanju.data.response.member.ReportBean
import com.lordarix.duanju.data.response.member.SignInDetailBean
import com.lordarix.duanju.databinding.StatusLayoutEmptyCommonItemBinding
import com.lordarix.duanju.databinding.StatusLayoutLoadingDefaultItemBinding
import com.lordarix.duanju.http.DefaultHttpClient
import com.lordarix.duanju.pay.PaymentBean
import com.lordarix.duanju.pay.alipay.AlipayUtil
import com.lordarix.duanju.ui.activity.BaseWebActivity
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import com.lordarix.duanju.ui.dialog.signIn.SignInFromType
import com.lordarix.duanju.ui.view.rating.RatingBar
import callback.SimpleCallback
import events.ChangeListener
import factory.ObjectFactory
import rating.RatingStyle
import span.LinkSpan
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.strategy.EngineStrategyListener
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import common.appContext
import config.SwitchConfig
import event.EventMessage
import holder.ValueHolder
import org.greenrobot.eventbus.EventBus
import install.InstallInfo
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.BufferOverflow
import org.json.JSONObject
import qb.g_2
import rxhttp.wrapper.coroutines.AwaitImpl
import statusview.EmptyItem
import statusview.ErrorItem
import statusview.LoadingItem
import statusview.NetErrorItem
import app.util.CommonUtils
import kotlinx.coroutines.internal.Symbol as r_2
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.TreeSet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * One instance serves as the implementation for nine listener interfaces, so each override handles
 * its own unrelated callback. Several overrides only log or do nothing, which still meets the
 * interface contract.
 */
class AppHelper : RouterJump.InterruptLoginActionListener, ObjectFactory, AlipayUtil.PayResultListener,
    EngineStrategyListener, ChangeListener, LinkSpan.OnLinkClickListener, RatingBar.StyleProvider, LoggerInterface, SimpleCallback {

    /**
     * Turns a payment result map into events. The map is serialised to JSON for the log and for
     * the PaymentBean, then resultStatus picks the branch. Both 9000 and 8000 post the success
     * event carrying the bean, and 8000 also shows a toast. 6001 posts the failure event with its
     * own toast. Any other status, including a missing one, posts failure and toasts the memo
     * field.
     */
    override fun onPayResult(result: Map<String, String>) {
        var json: String
        // Android's JSONObject(Map) throws NullPointerException on a null key. Catching it here
        // keeps the callback going, so the status dispatch below still runs with a fallback JSON
        // string.
        try {
            json = JSONObject(result).toString()
        } catch (e: NullPointerException) {
            json = ""
        }
        val bean = PaymentBean()
        bean.jsonStrCallback = json
        XLog.print(5, 5, json, "payResult")
        bean.payType = 4
        // The raw result map also travels inside a PayMsg, so subscribers to the success event can
        // read single fields without parsing jsonStrCallback again.
        val payMsg = PaymentBean.PayMsg<Map<String, String>>()
        payMsg.data = result
        bean.payMsgBean = payMsg
        // Both events are built up front. Only the success event gets data; the failure event is
        // posted with no payload.
        val failEvent = EventMessage<Any>(1107)
        val successEvent = EventMessage<PaymentBean>(1112)
        successEvent.data = bean
        val status = result["resultStatus"]
        if (status != null && status == "9000") {
            postEvent(successEvent)
        } else if (status != null && status == "8000") {
            postEvent(successEvent)
            showToast("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d")
            Log.i("lordaRixLog", "")
        } else if (status != null && status == "6001") {
            postEvent(failEvent)
            showToast("\u60a8\u5df2\u53d6\u6d88\u652f\u4ed8")
            Log.i("lordaRixLog", "TIP_PAY_CANCEL")
        } else {
            postEvent(failEvent)
            val memo = result["memo"]
            showToast(memo ?: "")
            Log.i("lordaRixLog", "TIP_PAY_ERROR")
        }
    }

    /**
     * Each call builds a new RatingStyle from three fixed resource ids, so callers never share one
     * style object.
     */
    override fun getStyle(): RatingStyle {
        return RatingStyle(2131231311, 2131231313, 2131231312)
    }

    /**
     * Each call returns a new, empty TreeSet with no comparator. Elements added later must
     * therefore be mutually Comparable, or insertion throws ClassCastException.
     */
    override fun create(): Any {
        return TreeSet<Any>()
    }

    /**
     * A user counts as logged in only when User.get() returns a bean and that bean reports
     * isLogin. A null user counts as logged out.
     */
    override fun isLogin(): Boolean {
        val bean = User.get()
        return bean != null && bean.isLogin()
    }

    /**
     * Delegates to LoginOneKeyActivity.launchForResult with the request code and a second argument
     * of 0, and returns its Boolean unchanged as the login outcome.
     */
    override suspend fun launchLogin(code: Int): Boolean {
        return LoginOneKeyActivity.launchForResult(code, 0)
    }

    /**
     * Routes the push SDK's plain log lines to CommonUtils under a fixed tag. The error overload
     * below uses a different prefix so the two kinds can be told apart.
     */
    override fun log(content: String) {
        CommonUtils.log("MiPush.log: $content", "Push:XiaoMiPushPlatform")
    }

    /**
     * Opens the privacy policy in BaseWebActivity when the link span is clicked. When
     * ConfigPresenter.isSimpleModel is true, the URL variant that scrolls to the switch is used
     * instead of the plain policy URL.
     */
    override fun onClick(widget: View) {
        BaseWebActivity.start(
            "",
            if (ConfigPresenter.isSimpleModel) ConstantChange.URL_PRIVACY_POLICY_SCROLL_TO_SWITCH
            else ConstantChange.URL_PRIVACY_POLICY,
            ""
        )
    }

    /**
     * Only logs the engine created for pre-rendering; the engine itself is left untouched.
     */
    override fun onPreRenderEngineCreated(engine: TTVideoEngine) {
        CommonUtils.logInfo("onPreRenderEngineCreated:$engine", "TTVideoEngineMyLog")
    }

    /**
     * Besides the tagged log line, the throwable's stack trace goes to standard error, so the
     * cause is kept even when CommonUtils filters the message.
     */
    override fun log(content: String, t: Throwable) {
        CommonUtils.log("MiPush.errorLog: $content", "Push:XiaoMiPushPlatform")
        t.printStackTrace()
    }

    /**
     * Both callbacks are accepted and ignored; nothing else in this class waits for them.
     */
    override fun onCallback() {}

    override fun setTag(tag: String) {}

    companion object {
        @JvmField
        var applicationContext: Context? = null

        /** Bit mask of the enabled TTVideo log levels. */
        @JvmField
        var logLevelMask = 112

        /**
         * Gates logDebug and logDebugWithTag together with logEnabled; both must be true before a
         * debug line prints.
         */
        @JvmField
        var debugLogEnabled = true

        /**
         * Gates logError and logErrorWithTag together with logEnabled; turning it off silences
         * error lines but leaves debug lines alone.
         */
        @JvmField
        var errorLogEnabled = true

        /**
         * Master switch for the four tagged log helpers: when false, nothing prints whatever the
         * per-level flags say. The TTVideo helpers ignore it and read only logLevelMask.
         */
        @JvmField
        var logEnabled = true

        /**
         * sha256 proceeds only when "SHA-256" appears in this array. Removing that entry would
         * make sha256 log an error and return an empty result for every input.
         */
        @JvmField
        val SAFE_SHA_ALGORITHMS = arrayOf("SHA-256", "SHA-384", "SHA-512")

        /**
         * Each marker below is its own Symbol instance, and Symbol compares by identity. A value
         * matches a marker only when it is that exact object; a new Symbol with the same name
         * would not match.
         */
        @JvmField
        val RESUME_TOKEN: Any = r_2("RESUME_TOKEN")

        @JvmField
        val EMPTY_STRINGS = arrayOf(
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", ""
        )

        @JvmField
        val NULL: Any = r_2("NULL")

        @JvmField
        val UNINITIALIZED: Any = r_2("UNINITIALIZED")

        @JvmField
        val DONE: Any = r_2("DONE")

        @JvmField
        val NO_DECISION: Any = r_2("NO_DECISION")

        @JvmField
        val RETRY_ATOMIC: Any = r_2("RETRY_ATOMIC")

        @JvmField
        val REMOVE_PREPARED: Any = r_2("REMOVE_PREPARED")

        @JvmField
        val UNLOCK_FAIL: Any = r_2("UNLOCK_FAIL")

        @JvmField
        val LOCKED: Any = r_2("LOCKED")

        @JvmField
        val UNLOCKED: Any = r_2("UNLOCKED")

        @JvmField
        val EMPTY_LOCKED: Any = r_2("EMPTY_LOCKED")

        @JvmField
        val EMPTY_UNLOCKED: Any = r_2("EMPTY_UNLOCKED")

        /**
         * Deletes depth first. Each child of a directory is deleted recursively before the
         * directory itself, and the first child that fails stops the walk, returning false and
         * leaving the remaining children and the directory in place. A plain file, or a directory
         * whose listing comes back null, falls through to one delete call. A null file returns
         * false.
         */
        @JvmStatic
        fun deleteFile(file: File?): Boolean {
            if (file != null && file.isDirectory) {
                val children = file.list()
                if (children != null) {
                    for (child in children) {
                        if (!deleteFile(File(file, child))) {
                            return false
                        }
                    }
                    return file.delete()
                }
            }
            return file?.delete() ?: false
        }

        @JvmStatic
        fun postEvent(event: ValueHolder<*>) {
            EventBus.getDefault().post(event)
        }

        @JvmStatic
        fun saveUserPreference(sexChannelIds: List<*>, chooseIds: List<*>): AwaitImpl<*> {
            val request = g_2.a_2.d("v1/user_perference/save").add("sex_channel_ids", sexChannelIds, true)
                .add("choose_ids", chooseIds, true)
            // typeOf with javaType turns the reified Kotlin type into a java.lang.reflect.Type.
            // Only a ParameterizedType whose raw class is pb.d has its first type argument
            // unwrapped, and only that case wraps the parser in rb.a_2.
            val type = typeOf<Any?>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun postStickyEvent(event: ValueHolder<*>) {
            EventBus.getDefault().postSticky(event)
        }

        @JvmStatic
        fun logTTVideoError(message: String?) {
            if (((logLevelMask shr 6) and 1) == 1) {
                Log.e("TTVideoLog", String.format("", "AppLogWrapper", message))
            }
        }

        @JvmStatic
        fun setOfElements(vararg elements: Any?): Set<Any?> {
            if (elements.isEmpty()) {
                return emptySet()
            }
            if (elements.size == 1) {
                return Collections.singleton(elements[0])
            }
            val set = LinkedHashSet<Any?>(mapCapacity(elements.size))
            for (element in elements) {
                set.add(element)
            }
            return set
        }

        @JvmStatic
        fun setupAdapter(view: RecyclerView, block: (BindingAdapter, RecyclerView) -> Unit): BindingAdapter {
            val adapter = BindingAdapter()
            block.invoke(adapter, view)
            view.adapter = adapter
            return adapter
        }

        @JvmStatic
        fun sha256(content: String?): String {
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty("SHA-256")) {
                var supported = false
                for (algorithm in SAFE_SHA_ALGORITHMS) {
                    if (algorithm == "SHA-256") {
                        supported = true
                        break
                    }
                }
                if (supported) {
                    var bytes: ByteArray
                    try {
                        // The non-null assertion holds because TextUtils.isEmpty above returns
                        // true for null, which keeps null content out of this branch.
                        bytes = content!!.toByteArray(charset("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        bytes = ByteArray(0)
                        CommonUtils.logError("SHA", "Error in generate SHA UnsupportedEncodingException")
                    }
                    val digest: ByteArray
                    if (!TextUtils.isEmpty("SHA-256")) {
                        var safe = false
                        for (algorithm in SAFE_SHA_ALGORITHMS) {
                            if (algorithm == "SHA-256") {
                                safe = true
                                break
                            }
                        }
                        if (!safe) {
                            CommonUtils.logError("SHA", "algorithm is not safe or legal")
                            digest = ByteArray(0)
                        } else {
                            digest = try {
                                val instance = MessageDigest.getInstance("SHA-256")
                                instance.update(bytes)
                                instance.digest()
                            } catch (e: NoSuchAlgorithmException) {
                                CommonUtils.logError("SHA", "Error in generate SHA NoSuchAlgorithmException")
                                ByteArray(0)
                            }
                        }
                    } else {
                        CommonUtils.logError("SHA", "content or algorithm is null.")
                        digest = ByteArray(0)
                    }
                    return CommonUtils.toHex(digest)
                }
                CommonUtils.logError("SHA", "algorithm is not safe or legal")
            } else {
                CommonUtils.logError("SHA", "content or algorithm is null.")
            }
            return ""
        }

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            val job = context[Job]
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        @JvmStatic
        fun reportSignEscalation(): AwaitImpl<*> {
            val request = g_2.a_2.d("v3/sign/escalation")
            request.k(DefaultHttpClient.client)
            request.h()
            val withType = request.addHeader("", "SpeciesBackAdmin", true)
                .add("type", 2, true)
            val type = typeOf<SignReportBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withType, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun getBaseActivity(fragment: BaseDialogFragment): BaseActivity<*, *>? {
            return fragment.activity as? BaseActivity<*, *>
        }

        /** The mask marks which of the optional settings were left at their defaults. */
        @JvmStatic
        fun setupStaggeredGrid(view: RecyclerView, spanCount: Int, mask: Int) {
            val orientation = if ((mask and 2) != 0) 1 else 0
            val enabled = (mask and 8) != 0
            val manager = HoverStaggeredGridLayoutManager(spanCount, orientation)
            manager.h = enabled
            manager.setReverseLayout(false)
            view.layoutManager = manager
        }

        @JvmStatic
        fun setFullScreen(fragment: BaseDialogFragment) {
            val attributes = fragment.dialog?.window?.attributes ?: return
            attributes.width = ScreenUtils.getScreenWidth()
            attributes.height = ScreenUtils.getAppScreenHeight()
            fragment.dialog?.window?.attributes = attributes
        }

        @JvmStatic
        fun statisticMessage(context: Context, list: List<*>): Boolean {
            val messages = LinkedList<Any?>()
            messages.addAll(list)
            val packageName = r2.b.f(context)
            val exists = y2.a_2.d(context, packageName)
            logDebug(
                "isSupportStatisticByMcs:" + (exists && y2.a_2.b(context, packageName) >= 1017) +
                    ",list size:" + messages.size
            )
            if (messages.size > 0) {
                val servicePackage = r2.b.f(context)
                if (y2.a_2.d(context, servicePackage) && y2.a_2.b(context, servicePackage) >= 1017) {
                    try {
                        val intent = Intent()
                        intent.action = r2.b.i(context)
                        intent.setPackage(r2.b.f(context))
                        intent.putExtra("appPackage", context.packageName)
                        intent.putExtra("type", 12291)
                        intent.putExtra("count", messages.size)
                        val jsonList = ArrayList<String>()
                        for (message in messages) {
                            // Every element must be a MessageStat. Any other type throws
                            // ClassCastException inside the try, which is logged and leads to
                            // false with no service started.
                            jsonList.add((message as MessageStat).toJsonObject())
                        }
                        intent.putStringArrayListExtra("list", jsonList)
                        context.startService(intent)
                        return true
                    } catch (e: Exception) {
                        logError("statisticMessage--Exception" + e.message)
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun setMatchWidth(fragment: BaseDialogFragment) {
            val attributes = fragment.dialog?.window?.attributes ?: return
            attributes.width = ScreenUtils.getScreenWidth()
            attributes.height = -2
            fragment.dialog?.window?.attributes = attributes
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun setWidthRatio(fragment: BaseDialogFragment, ratio: Float) {
            val attributes = fragment.dialog?.window?.attributes ?: return
            attributes.width = (ScreenUtils.getScreenWidth() * ratio).toInt()
            attributes.height = -2
            fragment.dialog?.window?.attributes = attributes
        }

        @JvmStatic
        fun toAwait(request: g_2, parser: rb.b<*>): AwaitImpl<*> {
            @Suppress("UNCHECKED_CAST")
            return AwaitImpl(request, parser as rb.b<Any?>)
        }

        @JvmStatic
        fun getBottomSheetBehavior(fragment: BottomSheetDialogFragment): BottomSheetBehavior<FrameLayout> {
            return (fragment.dialog as BottomSheetDialog).behavior
        }

        @JvmStatic
        fun toSingletonMap(map: Map<Any?, Any?>): Map<Any?, Any?> {
            val entry = map.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        @JvmStatic
        fun getBindingAdapter(view: RecyclerView): BindingAdapter {
            return view.adapter as? BindingAdapter
                ?: throw NullPointerException("RecyclerView without BindingAdapter")
        }

        @JvmStatic
        fun unregisterEvent(subscriber: Any) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber)
            }
        }

        @JvmStatic
        fun getFolderSize(file: File?): Long {
            var size = 0L
            if (file != null) {
                val files = file.listFiles()
                if (files != null && files.isNotEmpty()) {
                    var total = 0L
                    for (child in files) {
                        total += if (child.isDirectory) getFolderSize(child) else child.length()
                    }
                    size = total
                }
            }
            return size
        }

        @JvmStatic
        fun requestAccountDetail(): AwaitImpl<*> {
            val request = g_2.a_2.b("user/v1/account/detail")
            request.j()
            val type = typeOf<UserBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun formatSize(bytes: Long): String {
            val kiloBytes = (bytes / 1024).toDouble()
            val unit = 1024.0
            val megaBytes = kiloBytes / unit
            val gigaBytes = megaBytes / unit
            if (gigaBytes < 1.0) {
                return BigDecimal(megaBytes.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + ""
            }
            val teraBytes = gigaBytes / unit
            if (teraBytes < 1.0) {
                return BigDecimal(gigaBytes.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + ""
            }
            val decimal = BigDecimal.valueOf(teraBytes)
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + ""
        }

        @JvmStatic
        fun visible(view: View?) {
            view?.visibility = View.VISIBLE
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun getImei(context: Context, slotIndex: Int): String? {
            // The phone service is the TelephonyManager. Below API 26 the reflective branch casts
            // the result to a non-null String, so a null IMEI fails there, while API 26 and above
            // returns null as is. Reflection failures propagate to the caller as the declared
            // exceptions.
            val manager = context.getSystemService("phone") as TelephonyManager
            return if (Build.VERSION.SDK_INT < 26) {
                // getImei(int) is hidden below API 26
                manager.javaClass.getMethod("getImei", Int::class.javaPrimitiveType)
                    .invoke(manager, slotIndex) as String
            } else {
                manager.getImei(slotIndex)
            }
        }

        @JvmStatic
        fun visibleOrGone(view: View?, show: Boolean) {
            // GONE removes the view from layout, so siblings move into its space. Compare
            // visibleOrInvisible, which keeps the space.
            if (show) {
                visible(view)
            } else {
                gone(view)
            }
        }

        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            return list.size - 1
        }

        @JvmStatic
        fun visibleOrInvisible(view: View?, show: Boolean) {
            // INVISIBLE hides the view but keeps its layout space, so surrounding views do not
            // shift.
            if (show) {
                visible(view)
            } else {
                invisible(view)
            }
        }

        @JvmStatic
        fun requestSmsCode(mobile: String): AwaitImpl<*> {
            val request = g_2.a_2.d("user/v1/sms/code")
            request.j()
            val withMobile = request.add("mobile", mobile, true)
            val type = typeOf<Any>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withMobile, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun requestWelfarePop(): AwaitImpl<*> {
            val request = g_2.a_2.b("v1/welfare/pop")
            request.h()
            val type = typeOf<TodayTaskWelfarePopBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun getModels(view: RecyclerView): List<Any?>? {
            return getBindingAdapter(view).models
        }

        @JvmStatic
        fun requestWelfarePopV2(): AwaitImpl<*> {
            val request = g_2.a_2.b("v1/welfare/pop_v2")
            request.h()
            val type = typeOf<TodayTaskWelfarePopBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun getMutableModels(view: RecyclerView): ArrayList<Any?> {
            @Suppress("UNCHECKED_CAST")
            return getBindingAdapter(view).models as? ArrayList<Any?>
                ?: throw NullPointerException("[BindingAdapter.models] is null, no data")
        }

        @JvmStatic
        fun withDefaultValue(map: Map<Any?, Any?>, defaultValue: (Any?) -> Any?): Map<Any?, Any?> {
            return map.withDefault(defaultValue)
        }

        @JvmStatic
        fun getNewUserPrize(scene: Int): AwaitImpl<*> {
            val request = g_2.a_2.d("v1/newuser/get-prize")
            request.h()
            val withScene = request.add("get_scene", scene, true)
            val type = typeOf<DeliveryUserSignInData>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withScene, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun getValueOrThrow(key: Any?, map: Map<Any?, Any?>): Any? {
            return map.getValue(key)
        }

        @JvmStatic
        fun getSystemPropertyImei(): String {
            return try {
                val propertiesClass = Class.forName("android.os.SystemProperties")
                propertiesClass.getMethod("get", String::class.java)
                    .invoke(propertiesClass, "getImei", "") as String
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun requestGoldRecords(page: Int): AwaitImpl<*> {
            val request = g_2.a_2.b("v1/spec/records")
            request.h()
            val withPage = request.addHeader("", "SpeciesBackAdmin", true).add("", page, true)
                .add("", 10, true)
            val type = typeOf<MineIncomeGoldListBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withPage, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun gone(view: View?) {
            view?.visibility = View.GONE
        }

        /** The mask marks which of the optional settings were left at their defaults. */
        @JvmStatic
        fun setupGrid(view: RecyclerView, spanCount: Int, orientation: Int, mask: Int) {
            val count = if ((mask and 1) != 0) 1 else spanCount
            val gridOrientation = if ((mask and 2) != 0) 1 else orientation
            val enabled = (mask and 8) != 0
            val manager = HoverGridLayoutManager(view.context, count, gridOrientation, false)
            manager.h = enabled
            view.layoutManager = manager
        }

        @JvmStatic
        fun reportImei(userId: String?, deviceId: String, imei: String): AwaitImpl<*> {
            val request = g_2.a_2.d("feedback/v1/report/imei").add("imei", imei, true).add("userId", userId, true)
                .add("deviceId", deviceId, true)
            val type = typeOf<IMEIAttributionBean?>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun invisible(view: View?) {
            view?.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun isEmui(): Boolean {
            return try {
                val inputStream = Runtime.getRuntime().exec("getprop ro.build.version.emui").inputStream
                inputStream.use { stream ->
                    val line = InputStreamReader(stream, Charsets.UTF_8).buffered().use { it.readLine() }
                    line != null && line.isNotEmpty()
                }
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun isFeatureEnabled(): Boolean {
            val switchFlag = SwitchConfig.switchFlag
            if (switchFlag == null || switchFlag != 1) {
                return false
            }
            val vipSwitchFlag = SwitchConfig.vipSwitchFlag
            return vipSwitchFlag == null || vipSwitchFlag != 1 || !User.isVipUser()
        }

        /** The mask marks which of the parameters were left at their defaults. */
        @JvmStatic
        fun createChannel(capacity: Int, overflow: BufferOverflow?, mask: Int): Channel<Any?> {
            var channelCapacity = capacity
            var onOverflow = overflow
            if ((mask and 1) != 0) {
                channelCapacity = 0
            }
            if ((mask and 2) != 0) {
                onOverflow = BufferOverflow.SUSPEND
            }
            val channel: Channel<Any?>
            if (channelCapacity != -2) {
                if (channelCapacity != -1) {
                    channel = if (channelCapacity != 0) {
                        if (channelCapacity != Int.MAX_VALUE) {
                            if (channelCapacity == 1 && onOverflow == BufferOverflow.DROP_OLDEST) {
                                Channel(Channel.CONFLATED)
                            } else {
                                Channel(channelCapacity, onOverflow!!)
                            }
                        } else {
                            Channel(Channel.UNLIMITED)
                        }
                    } else if (onOverflow == BufferOverflow.SUSPEND) {
                        Channel(Channel.RENDEZVOUS)
                    } else {
                        Channel(1, onOverflow!!)
                    }
                } else {
                    require(onOverflow == BufferOverflow.SUSPEND) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    channel = Channel(Channel.CONFLATED)
                }
            } else {
                var bufferSize = 1
                if (onOverflow == BufferOverflow.SUSPEND) {
                    bufferSize = Channel.CHANNEL_DEFAULT_CAPACITY
                }
                channel = Channel(bufferSize, onOverflow!!)
            }
            return channel
        }

        /** The mask marks which of the optional settings were left at their defaults. */
        @JvmStatic
        fun setupLinear(view: RecyclerView, orientation: Int, mask: Int) {
            // Bit 1 of mask forces orientation 1 (vertical), and bit 4 is written into the
            // manager's h field. stackFromEnd and reverse layout stay off, so items fill from the
            // start.
            val linearOrientation = if ((mask and 1) != 0) 1 else orientation
            val enabled = (mask and 4) != 0
            val manager = HoverLinearLayoutManager(view.context, linearOrientation, false)
            manager.h = enabled
            manager.setStackFromEnd(false)
            view.layoutManager = manager
        }

        @JvmStatic
        fun deviceLogin(device: String, clipText: String): AwaitImpl<*> {
            val request = g_2.a_2.d("user/v3/account/login")
            request.k(DefaultHttpClient.client)
            request.j()
            val withDevice = request.add("device", device, true)
            val firstInstallTime = InstallInfo.firstInstallTime
            val lastUpdateTime = InstallInfo.lastUpdateTime
            // When both install times are known and differ, the app has been updated and this is
            // not a first open. For example, first install 1000 and last update 5000 give false.
            // Otherwise the stored INSTALL_FIRST_OPEN preference decides.
            val installFirstOpen: Boolean =
                if (firstInstallTime != 0L && lastUpdateTime != 0L && firstInstallTime != lastUpdateTime) {
                    false
                } else {
                    SPUtils.get(true, "INSTALL_FIRST_OPEN") as Boolean
                }
            val withInstallInfo = withDevice.add("install_first_open", installFirstOpen, true)
                .add("first_install_time", InstallInfo.firstInstallTime, true)
                .add("last_update_time", InstallInfo.lastUpdateTime, true).add("report_link_url", clipText, true)
            // ANDROID_ID comes from the platform secure settings through the global appContext,
            // not from the caller.
            val androidId: String = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            val withIds = withInstallInfo.add("android_id", androidId, true)
                .add("package_name", appContext.packageName, true)
            val type = typeOf<UserBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withIds, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun addItemStatusViews(adapter: BindingAdapter) {
            adapter.addType<LoadingItem>(2131558936)
            adapter.addType<EmptyItem>(2131558931)
            adapter.addType<ErrorItem>(2131558931)
            adapter.addType<NetErrorItem>(2131558931)
        }

        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<Any?> {
            return if (elements.isNotEmpty()) elements.asList() else emptyList()
        }

        @JvmStatic
        fun shouldRequestPhoneState(activity: MainActivity?): Boolean {
            if (activity !is Activity) {
                return false
            }
            val blockedChannel = when (ConfigPresenter.channel) {
                "huawei", "xiaomi", "yyb", "oppo", "vivo", "honor" -> true
                else -> false
            }
            if (blockedChannel) {
                CommonUtils.log("", "")
                return false
            }
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == 0) {
                CommonUtils.log("", "")
                return false
            }
            if (!TextUtils.isEmpty(MsaOaidHelper.currentOaid)) {
                CommonUtils.log("oaid\u4e0d\u4e3a\u7a7a\uff0c\u7ec8\u6b62\u7533\u8bf7", "")
                return false
            }
            CommonUtils.log("\u5f00\u5173allow_imei_request = false\uff0c\u7ec8\u6b62\u7533\u8bf7", "")
            return false
        }

        @JvmStatic
        fun requestInterestAlert(): AwaitImpl<*> {
            val request = g_2.a_2.b("v1/user_perference/alert")
            val type = typeOf<InterestPopContainerBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun requestAutoBuyRecords(page: Int): AwaitImpl<*> {
            val request = g_2.a_2.d("cloud/v1/kb/records").add("page_size", 20, true)
                .add("page_num", page, true)
            val type = typeOf<AutoBuyRecordListBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun loadImage(view: ImageView?, model: Any?, placeholder: Int, skipMemoryCache: Boolean) {
            if (view == null) {
                return
            }
            // Request a bitmap at 80% of the measured view size
            val width = view.measuredWidth / 10 * 8
            // The integer maths divides first: a 305 by 200 view gives 30 * 8 = 240 by 160. An
            // unmeasured view has 0 sizes, so no override is set and Glide sizes from the view.
            val height = view.measuredHeight / 10 * 8
            val options = RequestOptions().transform(CenterCrop()).skipMemoryCache(skipMemoryCache).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            if (width > 0 && height > 0) {
                options.override(width, height)
            }
            val context = view.context
            if (context is Activity && context.isDestroyed) {
                return
            }
            Glide.with(context).load(model).placeholder(placeholder).apply(options).into(view)
        }

        @JvmStatic
        fun loadImageDefault(view: ImageView?, model: Any?, placeholder: Int, mask: Int) {
            loadImage(view, model, if ((mask and 2) != 0) R.drawable.ic_default_img else placeholder, false)
        }

        @JvmStatic
        fun loadOriginalImage(url: String?, view: ImageView?) {
            if (view != null) {
                val options = RequestOptions().transform(CenterCrop()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                val context = view.context
                if (context !is Activity || !context.isDestroyed) {
                    val builder = Glide.with(context).load(url).apply(options).placeholder(2131230987)
                    builder.dontTransform().into(view)
                }
            }
        }

        @JvmStatic
        fun requestWithdrawalBindInfo(): AwaitImpl<*> {
            val request = g_2.a_2.d("v1/cash/bindInfo")
            request.h()
            val withHeader = request.addHeader("", "SpeciesBackAdmin", true)
            val type = typeOf<WithDrawalBindInfo>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withHeader, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun loadImageWithActivity(url: String?, view: ImageView?, placeholder: Int, mask: Int) {
            var placeholderRes = placeholder
            if ((mask and 2) != 0) {
                placeholderRes = R.drawable.ic_default_img
            }
            if (view != null) {
                val options = RequestOptions().transform(CenterCrop()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                val context = view.context
                if (context is Activity) {
                    if (!context.isDestroyed) {
                        Glide.get(context).requestManagerRetriever.get(context).load(url).apply(options).placeholder(placeholderRes).into(view)
                    }
                } else {
                    Glide.with(context).load(url).apply(options).placeholder(placeholderRes).into(view)
                }
            }
        }

        @JvmStatic
        fun bindItemStatusView(holder: BindingAdapter.BindingViewHolder, item: Any?) {
            if (item is LoadingItem) {
                val binding = holder.getBinding<StatusLayoutLoadingDefaultItemBinding>()
                // Clearing the container first keeps a recycled holder from stacking old loading
                // views; a layoutId of -1 leaves it empty.
                binding.container.removeAllViews()
                if (item.layoutId != -1) {
                    LayoutInflater.from(binding.root.context).inflate(item.layoutId, binding.container)
                }
            } else if (item is EmptyItem) {
                val binding = holder.getBinding<StatusLayoutEmptyCommonItemBinding>()
                var text = item.text
                // Blank text, and an imageRes of -1, keep whatever the layout already shows
                // instead of overwriting it.
                if (text.isNullOrBlank()) {
                    text = null
                }
                if (text != null) {
                    binding.tvStatus.text = text
                }
                val imageRes = item.imageRes
                if (imageRes != -1) {
                    binding.ivStatus.setImageResource(imageRes)
                }
                val onClick = item.onClick
                // With no click handler the action button is hidden; otherwise the handler is
                // attached.
                if (onClick != null) {
                    binding.btnAction.setOnClickListener { onClick() }
                } else {
                    gone(binding.btnAction)
                }
            } else if (item is ErrorItem) {
                val binding = holder.getBinding<StatusLayoutEmptyCommonItemBinding>()
                var text: String? = null
                val itemText = item.text
                if (!itemText.isNullOrBlank()) {
                    text = itemText
                }
                if (text != null) {
                    binding.tvStatus.text = text
                }
                val imageRes = item.imageRes
                if (imageRes != -1) {
                    binding.ivStatus.setImageResource(imageRes)
                }
                // The button is always wired here, but a null onRetry makes the click do nothing.
                binding.btnAction.setOnClickListener { item.onRetry?.invoke() }
            } else if (item is NetErrorItem) {
                val binding = holder.getBinding<StatusLayoutEmptyCommonItemBinding>()
                // A resource id of 0 clears the image view.
                binding.ivStatus.setImageResource(0)
                binding.btnAction.setOnClickListener { item.onRetry?.invoke() }
            }
        }

        @JvmStatic
        fun loadImageNoTransform(view: ImageView?, url: String?, placeholder: Int, mask: Int) {
            var placeholderRes = placeholder
            if ((mask and 2) != 0) {
                placeholderRes = R.drawable.ic_default_img
            }
            var options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            if (placeholderRes > 0) {
                options = options.placeholder(placeholderRes)
            }
            if (view != null) {
                Glide.with(view.context).load(url as Any?).apply(options).into(view)
            }
        }

        @JvmStatic
        fun createBot(nickname: String, foreignId: String, extraInfo: String): AwaitImpl<*> {
            val request = g_2.a_2.c("")
            val appName = appContext.getString(R.string.app_name)
            request.l("$appName+$nickname", "nickname")
            request.l(foreignId, "foreign_id")
            request.l("", "telephone")
            request.l("", "email")
            request.l(extraInfo, "extra_info")
            val type = typeOf<BotBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun smsLogin(mobile: String, code: String): AwaitImpl<*> {
            val request = g_2.a_2.c("user/v1/account/sms/login")
            request.j()
            request.l(mobile, "mobile")
            request.l(code, "code")
            val type = typeOf<UserBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        fun checkMultiplyNoOverflow(value: Long, condition: Boolean) {
            if (!condition) {
                throw ArithmeticException("overflow: checkedMultiply($value, 64)")
            }
        }

        @JvmStatic
        fun mapOfPair(pair: Pair<Any?, Any?>): Map<Any?, Any?> {
            return Collections.singletonMap(pair.first, pair.second)
        }

        @JvmStatic
        fun checkNonNegative(value: Int, name: String) {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        @JvmStatic
        fun requestCashFlow(lastId: Int, limit: Int): AwaitImpl<*> {
            val request = g_2.a_2.b("v1/cash/flow")
            request.h()
            val withPaging = request.addHeader("", "SpeciesBackAdmin", true)
                .add("last_id", lastId, true).add("limit", limit, true)
            val type = typeOf<MineIncomeMoneyListBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withPaging, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun checkDistanceNonNegative(distance: Long) {
            if (distance < 0L) {
                throw IllegalArgumentException("distance cannot be negative but was: $distance")
            }
        }

        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
        }

        @JvmStatic
        fun checkPositive(value: Int, name: String) {
            if (value <= 0) {
                throw IllegalArgumentException("$name must be positive but was: $value")
            }
        }

        @JvmStatic
        fun newSingleThreadDispatcher(name: String): ExecutorCoroutineDispatcher {
            val threadNumber = AtomicInteger()
            val service: ScheduledExecutorService = Executors.newScheduledThreadPool(1) { runnable ->
                Thread(runnable, name).apply { isDaemon = true }
            }
            return service.asCoroutineDispatcher()
        }

        @JvmStatic
        fun checkRemove(canRemove: Boolean) {
            check(canRemove) { "no calls to next() since the last call to remove()" }
        }

        @JvmStatic
        fun requestNewUserSignInDetail(fromType: SignInFromType): AwaitImpl<*> {
            val request = g_2.a_2.b("v2/sign/new_user/detail")
            request.h()
            val withSource = request.add("source", if (fromType == SignInFromType.Native) "native" else "", true)
            val type = typeOf<SignInDetailBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withSource, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                }
            }
        }

        @JvmStatic
        fun requestNewUserPrize(): AwaitImpl<*> {
            val request = g_2.a_2.d("v2/newuser/prize")
            request.h()
            val type = typeOf<OpenNewUserRedPacketInfo>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun closeSecure(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    Log.e("IOUtil", "closeSecure IOException")
                }
            }
        }

        @JvmStatic
        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun reportEvent(bean: ReportBean): AwaitImpl<*> {
            val request = g_2.a_2.d("report/report_event")
            request.g(AppHosts.LOG_REPORT_URL)
            val withContent = request.add("sign", bean.sign, true).add("content", bean.content, true)
                .add("timestamp", bean.timestamp, true)
            val type = typeOf<Any>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withContent, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun createEntitySystem(type: Class<*>, context: DanmakuContext): c4.a_2 {
            val constructor: Constructor<*>? = type.getConstructor(DanmakuContext::class.java)
            require(constructor != null) {
                "DanmakuEntitySystem must have a constructor with DanmakuContext parameter"
            }
            val instance: Any = constructor.newInstance(context)
            return instance as c4.a_2
        }

        @JvmStatic
        fun checkRange(size: Int, fromIndex: Int, toIndex: Int) {
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than zero.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun logTTVideoDebug(tag: String?, message: String?) {
            if (((logLevelMask shr 1) and 1) == 1) {
                Log.d("TTVideoLog", String.format("", tag, message))
            }
        }

        @JvmStatic
        fun reportGameAddiction(deviceId: String, linkId: String?, userId: String): AwaitImpl<*> {
            val request = g_2.a_2.c("v1/report/game_addiction")
            request.l(deviceId, "device_id")
            request.l(linkId, "link_id")
            request.l(userId, "user_id")
            val type = typeOf<String>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun requestDailySignInDetail(fromType: SignInFromType): AwaitImpl<*> {
            val request = g_2.a_2.b("v2/sign/daily/detail")
            request.h()
            val withSource = request.add("source", if (fromType == SignInFromType.Native) "native" else "", true)
            val type = typeOf<SignInDetailBean>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(withSource, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun reportActive(): AwaitImpl<*> {
            val request = g_2.a_2.c("v1/report/active")
            val type = typeOf<String>().javaType
            val wrappedType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val actualType = wrappedType ?: type
            val parser = ResParser<Any?>(actualType)
            return toAwait(request, if (actualType != type) rb.a_2(parser) else parser)
        }

        @JvmStatic
        fun logErrorWithTag(tag: String?, message: String?) {
            // Uses the caller's tag; logError below uses a fixed tag with the same gates.
            if (errorLogEnabled && logEnabled) {
                Log.e(tag, "" + message)
            }
        }

        @JvmStatic
        fun logError(message: String?) {
            if (errorLogEnabled && logEnabled) {
                Log.e("", "" + message)
            }
        }

        @JvmStatic
        fun logDebug(message: String?) {
            // The message is concatenated, so a null message prints as the text null rather than
            // throwing.
            if (debugLogEnabled && logEnabled) {
                Log.d("", "" + message)
            }
        }

        @JvmStatic
        fun logDebugWithTag(tag: String?, message: String?) {
            if (debugLogEnabled && logEnabled) {
                Log.d(tag, "" + message)
            }
        }

        // The names other files call these helpers by.

        @JvmStatic
        fun setViewVisibleOrGone(view: View?, show: Boolean) = visibleOrGone(view, show)

        @JvmStatic
        fun setVisibleOrGone(view: View?, show: Boolean) = visibleOrGone(view, show)

        /** Dc / Dl apps show their own launcher icon as the play-page avatar. */
        @JvmStatic
        fun adjustIconForApp(view: ImageView?) {
            view ?: return
            view.setImageDrawable(view.context.applicationInfo.loadIcon(view.context.packageManager))
        }

        @JvmStatic
        fun setViewVisibleOrInvisible(view: View?, show: Boolean) = visibleOrInvisible(view, show)

        @JvmStatic
        fun showView(view: View?) = visible(view)

        @JvmStatic
        fun hideView(view: View?) = gone(view)

        @JvmStatic
        fun makeViewInvisible(view: View?) = invisible(view)

        @JvmStatic
        fun logDebugMessage(message: String?) = logDebug(message)

        @JvmStatic
        fun log(tag: String?, message: String?) = logDebugWithTag(tag, message)

        @JvmStatic
        fun loadImageSized(view: ImageView?, model: Any?, placeholder: Int, mask: Int) =
            loadImageDefault(view, model, placeholder, mask)

        @JvmStatic
        fun loadUrlImage(url: String?, view: ImageView?, placeholder: Int, mask: Int) =
            loadImageWithActivity(url, view, placeholder, mask)

        @JvmStatic
        fun loadImageWithPlaceholder(url: String?, view: ImageView?, placeholder: Int, mask: Int) =
            loadImageWithActivity(url, view, placeholder, mask)

        @JvmStatic
        fun formatFileSize(bytes: Long): String = formatSize(bytes)

        @JvmStatic
        fun setWrapWidthDialog(fragment: BaseDialogFragment) = setMatchWidth(fragment)

        @JvmStatic
        fun setDialogWidthRatio(fragment: BaseDialogFragment, ratio: Float) = setWidthRatio(fragment, ratio)

        @JvmStatic
        fun getModelsList(view: RecyclerView): ArrayList<Any?> = getMutableModels(view)

        @JvmStatic
        fun <T> await(request: g_2, parser: rb.b<T>): AwaitImpl<T> = AwaitImpl(request, parser)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fetchNewUserPrize(scene: Int): AwaitImpl<DeliveryUserSignInData> =
            getNewUserPrize(scene) as AwaitImpl<DeliveryUserSignInData>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fetchNewUserSignDetail(fromType: SignInFromType): AwaitImpl<SignInDetailBean> =
            requestNewUserSignInDetail(fromType) as AwaitImpl<SignInDetailBean>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fetchDailySignDetail(fromType: SignInFromType): AwaitImpl<SignInDetailBean> =
            requestDailySignInDetail(fromType) as AwaitImpl<SignInDetailBean>

        @JvmStatic
        suspend fun delayCoroutine(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

        /** Initial hash map capacity able to hold the given number of entries. */
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var capacity = expectedSize
            if (capacity >= 0) {
                capacity = if (capacity < 3) {
                    capacity + 1
                } else if (capacity < 1073741824) {
                    (capacity / 0.75f + 1.0f).toInt()
                } else {
                    Int.MAX_VALUE
                }
            }
            return capacity
        }
    }
}
