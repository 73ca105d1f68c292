/*
 * Gathers the shared helpers of the membership screens in one class. Its instance methods answer
 * the listener interfaces it implements: a picker formatter, dialog dismiss and close callbacks,
 * native ad events, a clickable span and a pre-login result. The companion object holds the static
 * functions other code calls directly. The request functions start from an endpoint path on
 * g_2.a_2.b or g_2.a_2.d, add parameters with add(name, value, true), and end in the private
 * toAwaitResult, which picks the response type from the reified type argument and hands back an
 * AwaitImpl for the caller to await. The remaining functions are standalone utilities for spans,
 * clicks, ellipsis, tab sections, prices, array copying and coroutine context and error handling;
 * the file-level suppressions and opt-in permit the calls into kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import bean.PersuadeStayPopBean
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.lib.base_module.api.ResParser
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.AppMarketPresenter
import com.lordarix.duanju.data.SectionTab
import com.lordarix.duanju.data.response.BalanceBean
import com.lordarix.duanju.data.response.FirstWelfareRetrieveGoodsBean
import com.lordarix.duanju.data.response.member.MemberActivitiesBean
import com.lordarix.duanju.data.response.member.PlayDetailRedPackageBean
import com.lordarix.duanju.data.response.member.RechargeKbRecordListBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipOrderPayInfoBean
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.data.response.member.VipStatusBean
import com.lordarix.duanju.ui.activity.BaseWebActivity
import com.lordarix.duanju.ui.activity.collection.VideoCollectionDetailsActivity
import com.lordarix.duanju.ui.dialog.NewVipRechargeDialog
import com.umeng.umverify.listener.UMPreLoginResultListener
import common.ObservableValue
import common.ThrottleClickListener
import dialog.BaseDialog
import interceptor.ProgressInterceptor
import java.io.Closeable
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.handleUncaughtCoroutineException
import listener.ChangeListener
import login.LoginState
import market.MarketDialog
import okhttp3.OkHttpClient
import picker.PickerView
import qb.g_2
import rxhttp.wrapper.coroutines.AwaitImpl
import span.ClickListener
import style.AlignCenterSpan
import style.FontSpan
import app.util.CommonUtils

/**
 * 会员类 公用抽取函数
 */
class VipCommonUtils : ChangeListener, TTNativeAd.AdInteractionListener, PickerView.ValueFormatter,
    BaseDialog.DismissCallback, ClickListener, UMPreLoginResultListener, MarketDialog.Callback {

    /**
     * The no-argument constructor lets one instance be passed wherever any of the implemented
     * listener interfaces is expected; the class declares no instance fields of its own.
     */
    constructor()

    constructor(bean: PersuadeStayPopBean, activity: VideoCollectionDetailsActivity, dialog: NewVipRechargeDialog)

    /**
     * onDismiss and onClose run the same two steps: clear the shared MarketDialog.instance so
     * nothing keeps pointing at the closed dialog, then call AppMarketPresenter.report with 3.
     */
    override fun onDismiss() {
        MarketDialog.instance = null
        AppMarketPresenter.report(3)
    }

    // 不足两位时补 0
    override fun formatHour(value: Int): String {
        // Worked example: 7 gives "07" and 12 gives "12"; formatMinute below follows the same
        // rule.
        return (if (value < 10) "0" else "") + value
    }

    // 不足两位时补 0
    override fun formatMinute(value: Int): String {
        return (if (value < 10) "0" else "") + value
    }

    override fun onClose() {
        MarketDialog.instance = null
        AppMarketPresenter.report(3)
    }

    // 小于 1000 时加上 1000
    override fun formatNumber(value: Int): String {
        // For 0 to 999 the result is the value plus 1000, e.g. 5 gives "1005" and 999 gives
        // "1999"; 1000 and above are returned unchanged, e.g. 1000 gives "1000".
        return "" + (if (value < 1000) value + 1000 else value)
    }

    /**
     * The three ad callbacks only write to Logcat under the tag appLog and change no state.
     */
    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        Log.i("appLog", "draw onAdClicked")
    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
        Log.i("appLog", "draw onAdCreativeClick")
    }

    override fun onAdShow(ad: TTNativeAd?) {
        Log.i("appLog", "draw onAdShow\u81ea\u6e32\u67d3")
    }

    /**
     * Clicking the span opens BaseWebActivity with a fixed title and page address and an empty
     * third argument.
     */
    override fun onClick(widget: View) {
        BaseWebActivity.start(
            "\u6536\u96c6\u4e2a\u4eba\u4fe1\u606f\u660e\u793a\u6e05\u5355",
            "https://admin.app.example/h5/pages/informationSharingList/index.html",
            ""
        )
    }

    /**
     * Both the failure and the success callback end by releasing the pre-login listener on
     * LoginState.verifyHelper; the safe call skips that step when no helper is set. On failure, s1
     * is logged twice: once through CommonUtils.logD and once directly to Logcat.
     */
    override fun onTokenFailed(s: String, s1: String) {
        CommonUtils.logD("\u9884\u53d6\u53f7\u5931\u8d25\uff1a" + s1, "LoginOneKeyUtils")
        Log.e("LoginOneKeyUtils", "\u9884\u53d6\u53f7\u5931\u8d25\uff1a, " + s1)
        LoginState.verifyHelper?.releasePreLoginResultListener()
    }

    override fun onTokenSuccess(s: String) {
        CommonUtils.logD("\u9884\u53d6\u53f7\u6210\u529f:" + s, "LoginOneKeyUtils")
        LoginState.verifyHelper?.releasePreLoginResultListener()
    }

    companion object {

        @JvmField
        var startTimeMillis: Long = 0L

        @JvmField
        var lastTimeMillis: Long = 0L

        @JvmField
        var progressListener: ((Long, Long, Boolean) -> Unit)? = null

        /** Report hook for ad/exposure events: (action type, event id, extra fields). */
        @JvmField
        var pendingCallback: ((actionType: String?, eventId: String, carryInfo: Map<String, Any?>?) -> Unit)? = null

        /**
         * toObjectArray returns this shared zero-length array for empty input, so every such call
         * gets the same instance, and it can hold no elements.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val EMPTY_CONTINUATIONS: Array<Continuation<*>> = arrayOf()

        /**
         * 按 T 的类型解析响应；T 为 pb.d<X> 时先按 X 解析再包装
         */
        @OptIn(ExperimentalStdlibApi::class)
        @Suppress("UNCHECKED_CAST")
        private inline fun <reified T> g_2.toAwaitResult(): AwaitImpl<T> {
            // Because T is reified, typeOf keeps its generic arguments, so javaType gives a
            // ParameterizedType for a type such as pb.d<X> instead of only the raw class.
            val type = typeOf<T>().javaType
            // The first type argument is taken only when the raw type is exactly pb.d; any other
            // generic type, or a plain class, is parsed as it stands.
            val innerType = (type as? ParameterizedType)
                ?.takeIf { it.rawType == pb.d::class.java }
                ?.actualTypeArguments
                ?.get(0)
            val actualType = innerType ?: type
            // The parser is typed Any because actualType is known only at run time; the Type
            // argument decides what it parses.
            val parser = ResParser<Any>(actualType)
            // actualType differs from type only when the first type argument was taken, and only
            // then is the parser passed through rb.a_2 before J0. The final cast to AwaitImpl<T>
            // is unchecked, so T must match what the parser produces.
            return a6.a_2.J0(this, if (actualType != type) rb.a_2(parser) else parser) as AwaitImpl<T>
        }

        /**
         * 获取会员推荐弹窗数据
         */
        @JvmStatic
        fun fetchVipRecommendPop(type: Int) =
            g_2.a_2.b("v1/pay/vip_recommend_pop").also { it.i() }
                .add("vip_recommend_type", type, true)
                .toAwaitResult<MemberActivitiesBean>()

        /**
         * 获取会员挽留弹窗数据
         */
        @JvmStatic
        fun fetchPersuadeStayPop() =
            g_2.a_2.b("v1/vip/persuade_stay_pop").also { it.i() }
                .add("alipay_install_status", if (ConfigPresenter.isAliPayInstalled) 1 else 2, true)
                .add("wechat_pay_install_status", if (ConfigPresenter.isWechatInstalled) 1 else 2, true)
                .toAwaitResult<PersuadeStayPopBean>()

        /**
         * ProgressInterceptor is added as a network interceptor, so it sees the response at the
         * network layer. Each call builds a separate client.
         */
        @JvmStatic
        fun createClient(listener: (Long, Long, Boolean) -> Unit): OkHttpClient =
            OkHttpClient.Builder()
                .build()
                .newBuilder()
                .addNetworkInterceptor(ProgressInterceptor(listener))
                .build()

        /**
         * 没有元素时直接返回节点，否则收集到列表中
         */
        @JvmStatic
        fun addNode(holder: Any?, node: LockFreeLinkedListNode): Any? {
            // The holder grows in three stages: null, then a single node, then an ArrayList. A
            // lone node is stored without allocating a list, so callers must keep the returned
            // value because its identity can change.
            if (holder == null) {
                return node
            }
            // An existing ArrayList gets the node appended in place and is returned as the same
            // object.
            if (holder is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (holder as ArrayList<Any?>).add(node)
                return holder
            }
            // Second node: the existing single node and the new one are placed in a list sized for
            // four, e.g. holder A plus node B gives [A, B].
            val list = ArrayList<Any?>(4)
            list.add(holder)
            list.add(node)
            return list
        }

        /**
         * Math.round on a Float rounds half toward positive infinity, so 2.5f gives 3 and -2.5f
         * gives -2. Infinities clamp to Int.MAX_VALUE or Int.MIN_VALUE; only NaN is rejected.
         */
        @JvmStatic
        fun roundFloat(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * 高亮文本中的数字（颜色、字体、字号）
         */
        @JvmStatic
        fun TextView.setNumberHighlightText(
            text: String?,
            color: Int = Color.parseColor("#FFBD13"),
            fontRes: Int = com.lib.common.R.font.number_bold,
            size: Int = 0,
            isQuick: Boolean = false,
            fontSizeUnit: String = "dp",
            sizeRatio: Float = 1f
        ) {
            // A null text leaves the view untouched; an empty string still goes through and sets
            // an empty spannable.
            if (text != null) {
                val isDP = fontSizeUnit == "dp"
                val isSP = fontSizeUnit == "sp"
                val builder = SpannableString(text)
                // Matches integers and decimals, so in "Pay 12.5 for 3 days" the spans cover
                // "12.5" and "3"; in "12." only "12" matches.
                val regex = Regex("\\d+(\\.\\d+)?")
                for (match in regex.findAll(text)) {
                    val start = match.range.first
                    // range.last is inclusive while setSpan takes an exclusive end, hence the +1.
                    val end = match.range.last + 1

                    // 设置颜色
                    builder.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // 设置数字字体
                    val typeFaceSpan = FontSpan(this.context, fontRes)
                    // A new FontSpan is created for each match, because a single span object can
                    // occupy only one range in a Spannable.
                    builder.setSpan(typeFaceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // 指定了 size 时设置固定字号
                    if (size != 0) {
                        // AbsoluteSizeSpan: 参数1=大小, 参数2=false表示是PX, true表示是DP
                        builder.setSpan(

                            AbsoluteSizeSpan(

                                if(isSP)  CommonUtils.spToPx(size.toFloat()).toInt() else size,isDP
                            ),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // size 为 0 且 sizeRatio 有效 (>0 且 != 1) 时，使用相对缩放
                    else if (sizeRatio > 0f && sizeRatio != 1f) {
                        // RelativeSizeSpan: 参数是比例，如 0.9f
                        builder.setSpan(
                            RelativeSizeSpan(sizeRatio),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // 启用时计算最终PX并与原字号比较
                    if (isQuick) {
                        // The pixel size follows the same unit rule as the size span: dp goes
                        // through dpToPx, sp through spToPx, and any other unit is taken as
                        // pixels. With size 0 this gives 0, which is never larger than the view's
                        // size, so the else branch runs.
                        val textSize = if (isDP) {
                            CommonUtils.dpToPx(size)
                        } else if(isSP){CommonUtils.spToPx(size.toFloat()).toInt()}else{
                            size
                        }

                        val currentSize = textSize
                        // getTextSize returns the view's current size in pixels, so both sides of
                        // the comparison are in pixels.
                        val originalSize = getTextSize()
                        val alignSpan = AlignCenterSpan()

                        // 自定义字号大于原字号时，对前后文本设置 span
                        if (currentSize > originalSize) {
                            builder.apply {
                                // 前置文本
                                setSpan(
                                    alignSpan,
                                    0,
                                    start,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // 后置文本
                                setSpan(
                                    AlignCenterSpan(),
                                    end,
                                    length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        } else {
                            // When the number is not larger than the surrounding text, the
                            // centring span goes on the number itself.
                            builder.apply {
                                setSpan(
                                    alignSpan,
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                }

                // BufferType.SPANNABLE tells the TextView to store the text as a spannable, so the
                // spans set above stay attached.
                setText(builder, TextView.BufferType.SPANNABLE)
            }
        }

        //设置加不加粗
        @JvmStatic
        fun TextView.setBoldTypeface(boolean: Boolean){
            // Either branch replaces the whole typeface with one from the default family, so any
            // custom font set earlier is dropped.
            typeface = if (boolean) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        /**
         * KB 记录列表
         */
        @JvmStatic
        fun fetchKbRecordList(
            type: Int,
            page: Int,
            pageSize: Int
        ) = g_2.a_2.d("lordarix-activity/kb/v1/kb_record/list")
            .add("type", type, true)
            .add("page_num", page, true)
            .add("page_size", pageSize, true)
            .toAwaitResult<PlayDetailRedPackageBean>()

        /**
         * 会员券列表
         */
        @JvmStatic
        fun fetchVipTickets(page: Int) =
            g_2.a_2.b("v1/vip/tickets").also { it.i() }
                .add("p", page, true)
                .add("n", 10, true)
                .toAwaitResult<RechargeKbRecordListBean>()

        /**
         * 会员券记录
         */
        @JvmStatic
        fun fetchVipTicketsRecords(page: Int) =
            g_2.a_2.b("v1/vip/tickets_records").also { it.i() }
                .add("p", page, true)
                .add("n", 10, true)
                .toAwaitResult<RechargeKbRecordListBean>()

        /**
         * 把集合复制到新的 Object 数组
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            // Copies by iterating, and copes with a size that changes during the copy: the array
            // starts at the reported size, is trimmed if fewer elements arrive and grows if more
            // arrive.
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val iterator = collection.iterator()
            // The reported size can be stale for a concurrent collection, so an iterator that is
            // already exhausted also yields the shared empty array.
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grows by about half: with index 4 the new size is 13 ushr 1 = 6. ushr keeps
                    // the result nonnegative even when index * 3 + 1 overflows Int.
                    var newSize = (index * 3 + 1) ushr 1
                    // When the computed size is not larger than index, because of overflow, it
                    // jumps to Int.MAX_VALUE - 2. An array already at that bound cannot grow, so
                    // OutOfMemoryError is thrown.
                    if (newSize <= index) {
                        if (index >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than reported: the array is trimmed to the count actually
                    // read, e.g. a reported size of 5 with 3 elements gives a 3-element array.
                    return result.copyOf(index)
                }
            }
        }

        /**
         * 把集合复制到给定数组，放不下时创建同类型的新数组
         */
        @JvmStatic
        fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            // Follows the toArray(T[]) convention: the given array is reused when it is large
            // enough, otherwise a new array of the same component type is created through
            // reflection.
            val size = collection.size
            if (size == 0) {
                // For an empty collection only slot 0 is nulled, marking where the elements end;
                // the rest of the array is left as it was.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // Array.newInstance keeps the runtime component type of the argument, e.g. a
                // String[] argument yields a String[] result that callers can cast back.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Same growth step and overflow bound as in toObjectArray.
                    var newSize = (index * 3 + 1) ushr 1
                    if (newSize <= index) {
                        if (index >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When the elements were written into the caller's array and it has room left,
                    // a null goes right after the last element, e.g. a 5-slot array holding 3
                    // elements gets null at index 3. A newly created or grown array is trimmed
                    // instead.
                    if (result === array) {
                        array[index] = null
                        return array
                    }
                    return result.copyOf(index)
                }
            }
        }

        /**
         * 会员支付查询
         */
        @JvmStatic
        fun fetchVipOrderStatus(orderId: String) =
            g_2.a_2.b("v1/vip/order/buy_status").also { it.i() }
                .add("order_id", orderId, true)
                .toAwaitResult<VipOrderStatus>()

        /**
         * 在给定上下文中不经调度直接执行 block
         */
        @JvmStatic
        fun <V, T> runUndispatchedInContext(
            context: CoroutineContext,
            value: V,
            countOrElement: Any?,
            block: suspend (V) -> T,
            continuation: Continuation<T>
        ): Any? {
            // updateThreadContext installs the context's thread-local elements on this thread and
            // returns the previous values; the finally block restores them even if block throws.
            val oldValue = updateThreadContext(context, countOrElement)
            try {
                // startCoroutineUninterceptedOrReturn runs block right here, without a dispatcher.
                // It returns either the result or the COROUTINE_SUSPENDED marker, which the caller
                // must pass on; StackFrameContinuation wraps continuation together with context.
                return block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(continuation, context))
            } finally {
                restoreThreadContext(context, oldValue)
            }
        }

        /**
         * Passes value and onAfterChange through, with null and true as the remaining constructor
         * arguments.
         */
        @JvmStatic
        fun createObservable(value: Boolean?, onAfterChange: (Boolean?) -> Unit): ObservableValue {
            return ObservableValue(value, null, onAfterChange, true)
        }

        /**
         * Job(null) makes a job with no parent, so it is not cancelled through any other job and
         * it ends only when it is completed or cancelled directly.
         */
        @JvmStatic
        fun createJob(): CompletableJob = Job(null)

        /**
         * Combines a running mean with a new value when infinities can occur. A finite previous
         * mean is replaced by value. A non-finite one stays unless value is also non-finite and
         * different: +Inf then -Inf gives NaN, while +Inf then 3.0 stays +Inf.
         */
        @JvmStatic
        fun nonFiniteMean(previousMean: Double, value: Double): Double {
            if (previousMean.isFinite()) {
                return value
            }
            return if (!value.isFinite() && previousMean != value) Double.NaN else previousMean
        }

        /**
         * 取消订单
         */
        @JvmStatic
        fun fetchCancelOrder() =
            g_2.a_2.d("v1/vip/order/cancel").also { it.i() }
                .toAwaitResult<Any>()

        // 带 500ms 点击间隔过滤的点击监听
        @JvmStatic
        fun View.setClickListener(action: (View) -> Unit) =
            setOnClickListener(ThrottleClickListener(500L, action))

        // The call forms other files use for the helpers above.

        /**
         * A pressed look for card-like buttons: the view shrinks to 95% while touched and springs
         * back on release; a (throttled) click runs [action].
         */
        @android.annotation.SuppressLint("ClickableViewAccessibility")
        @JvmStatic
        fun addClickScaleEffect(view: View?, action: () -> Unit) {
            // Returns without doing anything for a null view.
            view ?: return
            // The touch listener returns false, so the event still reaches the click listener set
            // below; the listener itself only animates the scale over 100 ms.
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    android.view.MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
                    // CANCEL is handled like UP, so an interrupted gesture still restores the full
                    // size.
                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL ->
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                }
                false
            }
            // Replaces any click listener already on the view, passing ThrottleClickListener the
            // same 500 ms argument that setClickListener uses.
            view.setOnClickListener(ThrottleClickListener(500L) { action() })
        }

        @JvmStatic
        fun setThrottledClickListener(view: View?, action: (View) -> Unit) {
            // A null view is skipped; otherwise the same throttled listener as the
            // setClickListener extension is set.
            view?.setClickListener(action)
        }

        /** [setBoldTypeface] in the form some callers use: the view as an argument. */
        @JvmStatic
        @JvmName("setBoldTypefaceOf")
        fun setBoldTypeface(view: TextView, bold: Boolean) = view.setBoldTypeface(bold)

        /**
         * Both overloads go through delayMillis, so a zero or negative time returns without
         * suspending; the Int overload widens its argument to Long.
         */
        @JvmStatic
        suspend fun delayCoroutine(timeMillis: Long) = delayMillis(timeMillis)

        @JvmStatic
        suspend fun delayCoroutine(timeMillis: Int) = delayMillis(timeMillis.toLong())

        /**
         * The JvmName annotations on this wrapper and on setBoldTypefaceOf are needed because the
         * extension and the wrapper would otherwise compile to the same static signature.
         */
        @JvmStatic
        @JvmName("isEditTextEmptyOf")
        fun isEditTextEmpty(editText: AppCompatEditText) = editText.isEditTextEmpty()

        /**
         * Delegates to priceToCents, so null or unparsable input gives an empty string.
         */
        @JvmStatic
        fun yuanToFen(price: String?): String = priceToCents(price)

        /** [mask]: the arguments the caller left at their defaults (the unit and ratio stay at theirs). */
        @JvmStatic
        fun setNumberHighlightText(view: TextView, text: String?, color: Int, size: Int, isQuick: Boolean = false, mask: Int = 0) =
            view.setNumberHighlightText(text, color, size = size, isQuick = isQuick)

        /**
         * 关闭 closeable，关闭时的异常附加到 cause 上
         */
        @JvmStatic
        fun closeWithCause(closeable: Closeable?, cause: Throwable?) {
            // A null closeable is ignored. Without a cause, an exception from close propagates.
            // With a cause, the exception from close is attached to cause as suppressed and
            // swallowed, so the original error remains the one the caller rethrows.
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        /**
         * 金额字符串转成以分为单位的字符串，无法解析时返回空串
         */
        @JvmStatic
        fun priceToCents(price: String?): String {
            // Surrounding spaces are trimmed first; null, blank or non-numeric text returns an
            // empty string instead of throwing.
            val value = price?.trim()?.toDoubleOrNull() ?: return ""
            // Math.round absorbs small floating-point error in the multiplication and rounds extra
            // decimals, e.g. "19.9" gives "1990" and "0.125" gives "13".
            return Math.round(value * 100).toString()
        }

        /**
         * 拉起支付
         */
        @JvmStatic
        fun payVip(payWay: Int, productId: String) =
            g_2.a_2.d("v1/vip/pay").also { it.i() }
                .add("pay_way", payWay, true)
                .add("product_id", productId, true)
                .toAwaitResult<VipPayBean>()

        /**
         * 拉起自动续签会员支付
         */
        @JvmStatic
        fun signPay(payWay: Int, productId: String) =
            g_2.a_2.d("v1/vip/sign_pay").also { it.i() }
                .add("pay_way", payWay, true)
                .add("product_id", productId, true)
                .toAwaitResult<VipPayBean>()

        @JvmStatic
        suspend fun delayMillis(timeMillis: Long) {
            // Non-positive times return at once; larger ones suspend through delay, which is
            // cancellable.
            if (timeMillis <= 0L) {
                return
            }
            return delay(timeMillis)
        }

        /**
         * 展示不全时展开全部内容，否则单行显示并在右侧放置图标
         */
        @JvmStatic
        fun TextView.updateEllipsisDrawable(
            isClose: Boolean,
            drawable: Drawable?
        ) {
            // With isClose true this only ever expands the text. It does nothing until the view
            // has a layout and its last line is ellipsized, so a text that already fits keeps its
            // one-line style and drawable.
            if (isClose) {
                // 最后一行被截断时展开
                if (layout != null && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                    // 恢复为展开状态，显示完整内容
                    compoundDrawablePadding = 0
                    ellipsize = null
                    maxLines = Int.MAX_VALUE  // 解除行数限制，显示文本全部内容
                    // Clearing all four compound drawables removes the icon set in the collapsed
                    // style.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            } else {
                // Collapsed style: 2 dp between the text and the end drawable, and a single line
                // ending in an ellipsis. A null drawable leaves no icon.
                compoundDrawablePadding = CommonUtils.dpToPx(2)
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1  // 设置文本显示为单行
                // 设置收起状态下的图标
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
        }

        // 每 30 个分为一段
        @JvmStatic
        fun buildSectionTabs(total: Int): ArrayList<SectionTab> {
            val list = ArrayList<SectionTab>()
            // Steps through 0 to total - 1 in blocks of 30, clamping each inclusive end to total -
            // 1, so total 65 gives (0,29), (30,59), (60,64). A total of 0 or less gives an empty
            // list.
            for (i in 0 until total step 30) {
                val end = (i + 30 - 1).coerceAtMost(total - 1)
                list.add(SectionTab(i, end))
            }
            return list
        }

        /**
         * 会员挽留弹窗
         */
        @JvmStatic
        fun fetchStayPop(coldStartCount: Int, kind: String) =
            g_2.a_2.b("v1/vip/stay_pop").also { it.i() }
                .add("pop_kind", kind, true)
                .add("cold_start_count", coldStartCount, true)
                .add("alipay_install_status", if (ConfigPresenter.isAliPayInstalled) 1 else 2, true)
                .add("wechat_pay_install_status", if (ConfigPresenter.isWechatInstalled) 1 else 2, true)
                .toAwaitResult<FirstWelfareRetrieveGoodsBean>()

        /**
         * 获取会员商品列表
         */
        @JvmStatic
        fun fetchGoodsList(
            theaterParentId: Int,
            pageType: String,
            showReducePrice: Boolean
        ) = g_2.a_2.b("v1/vip/goods/list")
            .also { req ->
                req.i()
                // theater_parent_id is sent only for a positive id; an empty pageType falls back
                // to the request source "pay".
                if (theaterParentId > 0) { req.add("theater_parent_id", theaterParentId, true) }
                if (pageType.isNotEmpty()) {
                    req.add("request_source", pageType, true)
                } else {
                    req.add("request_source", "pay", true) }
                req.add("show_reduce_price", showReducePrice, true)
                // The two install flags send 1 for installed and 2 for not installed, the same
                // encoding used by the pop-up requests above.
                req.add("alipay_install_status", if (ConfigPresenter.isAliPayInstalled) 1 else 2, true)
                req.add("wechat_pay_install_status", if (ConfigPresenter.isWechatInstalled) 1 else 2, true)
            }
            .toAwaitResult<VipGoodsListBean>()

        /**
         * 获取会员信息
         */
        @JvmStatic
        fun fetchVipInfo() =
            g_2.a_2.b("v1/vip/info").also { it.i() }
                .toAwaitResult<VipStatusBean>()

        /**
         * 获取待支付的会员订单
         * @param isDetail 是否展示详情
         */
        @JvmStatic
        fun fetchWaitPayOrder(isDetail: Boolean) =
            g_2.a_2.b("v1/vip/order/wait_pay")
                .also {
                    // Only when isDetail is true does the builder get f(1, "show_detail"). That
                    // call comes before i(), unlike the requests that call i() right after the
                    // path.
                    if (isDetail)
                        it.f(1, "show_detail")
                    it.i()
                }
                .toAwaitResult<VipOrderPayInfoBean>()

        /**
         * 交给上下文中的 CoroutineExceptionHandler 处理，处理失败或没有时走默认处理
         */
        @JvmStatic
        fun handleCoroutineError(context: CoroutineContext, exception: Throwable) {
            try {
                // The handler is looked up by its key. If the context has none, control falls
                // through to the default uncaught handling at the end.
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (handlerException: Throwable) {
                // If the handler itself throws, both exceptions are reported. A different
                // exception is wrapped in a RuntimeException that carries the original as
                // suppressed; a handler that rethrows the same object passes it on unwrapped.
                var error = exception
                if (exception !== handlerException) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                    wrapped.addSuppressed(exception)
                    error = wrapped
                }
                handleUncaughtCoroutineException(context, error)
                return
            }
            // Reached only when the context has no handler.
            handleUncaughtCoroutineException(context, exception)
        }

        //判断输入框是否为空
        @JvmStatic
        fun AppCompatEditText.isEditTextEmpty() = text.toString().isEmpty()

        //获取 KB 余额
        @JvmStatic
        fun fetchKbBalance() = g_2.a_2.d("lordarix-activity/kb/v1/account_kb/balance")
            .toAwaitResult<BalanceBean>()

        /**
         * 会员券
         */
        @JvmStatic
        fun fetchVipTicketsByType(page: Int) = g_2.a_2.b("v1/vip/tickets").also { it.i() }
            .add("p", page, true)
            .add("n", 10, true)
            .add("type", 3, true)
            .toAwaitResult<RechargeKbRecordListBean>()

        /**
         * 上报任务进度
         */
        @JvmStatic
        fun reportTaskProgress(completeCondition: Int, progress: Int) =
            g_2.a_2.d("lordarix-activity/task/report")
                .add("complete_condition", completeCondition, true)
                .add("progress", progress, true)
                .toAwaitResult<Any>()
    }

}
