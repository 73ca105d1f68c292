/*
 * Shows a full-screen retention offer for one VIP product and turns a pay tap into a callback plus
 * a submit report. Callers use show or showWithGoods, which fill the already inflated binding
 * through update and then show the dialog, so onCreate reads the product already stored in
 * selectedGoods. payChannel and selectedGoods are shared between update, updatePaySelection and
 * the click handlers built in onCreate. The offer countdown and ConfigPresenter.setOriginIsWan
 * track whether the offer is still open, and dismiss stops the countdown and reports to the
 * callback.
 */
package com.lordarix.duanju.ui.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.lib.base_module.User
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.RetentionBean
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayWay
import com.lordarix.duanju.databinding.DialogRetentionBinding
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import activity.AppHelper
import app.util2.AgreementTextHelper
import unnamed.VipCommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import appcontext.AppContext
import imageloader.ImageLoader
import countdown.RetentionCountDownTimer

@SuppressLint("SetTextI18n")
class RetentionDialog(private val activity: AppCompatActivity) :
    AppCompatDialog(activity, R.style.StyleDialogTheme2) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Host-side hooks: onCancel for cancel requests (close button, back key, outside touch), onPay
     * with the product and channel once the agreement is accepted, and onDismiss after the dialog
     * is dismissed.
     */
    interface RetentionCallback {
        fun onCancel()
        fun onPay(selectedOption: VipGoodsBean, payChannel: Int) // payChannel: 1=微信,2=支付宝
        fun onDismiss()

    }

    /**
     * Set by show(bean, callback); every hook call is null-safe, so without a callback these
     * events do nothing.
     */
    var callback: RetentionCallback? = null
    /**
     * Product last passed to update; while it is null the pay action does nothing and the WeChat
     * option only shows the toast.
     */
    private var selectedGoods: VipGoodsBean? = null
    /**
     * Inflated in the constructor with no parent so update can fill views before the first show;
     * onCreate later makes its root the content view.
     */
    private val binding: DialogRetentionBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_retention, null, false)

    /**
     * Only one timer is live: update cancels the previous one before starting a new one, and
     * dismiss cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Single-agreement text, used only when the product explicitly has auto_rene false; the other
     * text covers auto-renewing products and the no-product case.
     */
    private val memberAgreement: SpannableStringBuilder = AgreementTextHelper.buildAgreementText("我已阅读并同意《会员服务协议》", "#864F2D")
    private val autoRenewAgreement: SpannableStringBuilder = AgreementTextHelper.buildAgreementText("我已阅读同意《会员服务协议》《自动续费服务协议》", "#864F2D")

    private var payChannel: Int = 2 // 1=微信,2=支付宝

    private val logSender = DefaultLogSender()
    /**
     * Fills every offer view from goods and restarts the countdown; baseSeconds and extraSeconds
     * are an epoch-second start and a duration, so the offer ends at their sum.
     */
    private fun update(goods: VipGoodsBean, baseSeconds: Int, extraSeconds: Int) {
        selectedGoods = goods
        binding.m.text = goods.price
        binding.o.text = goods.price

        // 1. timeout_seconds > 0 且 discount_goods_countdown <= 0 时，使用 origin_product 的每日价格和角标
        val isTimeoutUsed = goods.origin_product != null && goods.timeout_seconds > 0L && goods.discount_goods_countdown <= 0L

        // 2. 确定是否显示每日价格（取自 origin_product 或自身）
        val displayDailyPrice = if (isTimeoutUsed) goods.origin_product?.daily_price ?: "0" else goods.daily_price
        // A daily price of "0" is treated like a missing one; INVISIBLE keeps the label's space so
        // the layout does not shift.
        if (!displayDailyPrice.isNullOrEmpty() && displayDailyPrice != "0") {
            AppHelper.setViewVisibleOrInvisible(binding.p, true)
            binding.p.text = "低至每天${displayDailyPrice}/元"
        } else {
            AppHelper.setViewVisibleOrInvisible(binding.p, false)
        }

        binding.s.text = goods.product_name
        binding.e.text = "¥${goods.market_price}"
        VipCommonUtils.setNumberHighlightText(
            binding.q,
            goods.amount_saved,
            Color.parseColor("#FF5016"),
            12,
            false
        )
        // Only an exactly empty amount_saved hides the savings line, and its space is kept.
        if (goods.amount_saved == ""){
            binding.q.visibility = View.INVISIBLE
        }else{
            binding.q.visibility= View.VISIBLE
        }
        
        // 3. 确定显示的标签角标 URL
        val tagUrl = if (isTimeoutUsed) goods.origin_product?.tag_selected_icon_url ?: "" else goods.tag_selected_icon_url
        // Unlike the price label, a missing tag URL collapses the view to GONE.
        if (tagUrl.isNullOrEmpty()) {
            AppHelper.setViewVisibleOrGone(binding.f, false)
        } else {
            AppHelper.setViewVisibleOrGone(binding.f, true)
            ImageLoader.loadImage(binding.f, tagUrl, R.drawable.placeholder)
        }

        // Cancelled first so a repeated update never leaves an older timer writing to binding.r.
        countDownTimer?.cancel()
        val countdownTextView: TextView = binding.r
        // Seconds are widened to Long before multiplying, so an epoch value times 1000 cannot
        // overflow Int. Example: start 1,000,000 s, duration 600 s, now 1,000,300,000 ms gives
        // 300,000 ms left.
        val remainingMillis = extraSeconds.toLong() * 1000 + baseSeconds.toLong() * 1000 - System.currentTimeMillis()
        if (remainingMillis > 0L) {
            countDownTimer = RetentionCountDownTimer(remainingMillis, countdownTextView, this).start()
        } else {
            // Already expired: the text is fixed at zero and the flag set true in showWithGoods is
            // reset to false.
            countdownTextView.text = "00:00:00"
            ConfigPresenter.setOriginIsWan(false)
        }

        // Posted so the close button has been laid out and its hit rect is not empty; the parent
        // is cast to View. Negative insets grow the rect by half its size on each side, so a 40x40
        // button gets an 80x80 touch area. Each update replaces the parent's previous delegate.
        binding.h.parent.let { parent ->
            (parent as View).post {
                // 扩大关闭按钮的点击区域
                val hitRect = Rect()
                binding.h.getHitRect(hitRect)
                hitRect.inset(-hitRect.width() / 2, -hitRect.height() / 2)
                parent.touchDelegate = TouchDelegate(hitRect, binding.h)
            }
        }
    }

    /**
     * Reads the current user on each call, so the label follows later status changes; vip_status 2
     * or 3 gets the renew label, any other value or no user gets the open label.
     */
    private fun refreshActionText() {
        val u = User.get()
        val vs = u?.vip_status
        if (vs == 3 || vs == 2) {
            binding.l.text = "立即续费"
        } else {
            binding.l.text = "立即开通"
        }
    }

    fun showWithGoods(vipGoodsList: VipGoodsBean, baseSeconds: Int, extraSeconds: Int) {
        // Set true before update so that an already expired offer, which update resets to false,
        // ends up false.
        ConfigPresenter.setOriginIsWan(true)
        update(vipGoodsList, baseSeconds, extraSeconds)
        refreshActionText()
        show()
    }

    /**
     * Shows the offer of [bean] with [callback] answering its buttons; the offer ends at
     * created_at + duration (epoch seconds).
     */
    fun show(bean: RetentionBean, callback: RetentionCallback) {
        this.callback = callback
        showWithGoods(bean.good, bean.created_at, bean.duration)
    }

    /** After an order was cancelled or paid: the action label follows the user's current VIP status again. */
    fun refreshOrderStatus() {
        refreshActionText()
    }

    /**
     * Does not call super.cancel, so cancel requests only notify onCancel; the dialog stays open
     * until something calls dismiss.
     */
    override fun cancel() {
        callback?.onCancel()
    }
    /**
     * Mirrors payChannel into both option groups: the chosen group's three views are selected and
     * the other's cleared, with binding.g and binding.i swapped between visible and invisible. Any
     * channel other than 1 or 2 changes nothing. The dim alpha on t and j is only set while Alipay
     * is selected, marking WeChat unavailable when pay_way is not ALL.
     */
    private fun updatePaySelection() {
        if (payChannel == 1) {
            binding.c.isSelected = true
            binding.j.isSelected= true
            binding.t.isSelected = true
            AppHelper.makeViewInvisible(binding.g)

            binding.d.isSelected = false
            binding.k.isSelected = false
            binding.u.isSelected = false
            AppHelper.showView(binding.i)

        } else if (payChannel == 2){
            binding.d.isSelected = true
            binding.k.isSelected = true
            binding.u.isSelected = true
            AppHelper.showView(binding.g)

            binding.c.isSelected = false
            binding.j.isSelected= false
            binding.t.isSelected = false
            AppHelper.makeViewInvisible(binding.i)
            if (selectedGoods?.pay_way != VipPayWay.ALL){
                binding.t.alpha = 0.2f
                binding.j.alpha = 0.2f
            }else{
                binding.t.alpha = 1f
                binding.j.alpha = 1f
            }
        }
    }
    /**
     * Runs super first, then stops the countdown so it no longer updates the text, and notifies
     * onDismiss.
     */
    override fun dismiss() {
        super.dismiss()
        Log.e("asdfwqfwq","dismiss")
        countDownTimer?.cancel()
        callback?.onDismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // 初始化双协议文案：已选商品且非自动续费用单协议；自动续费用双协议；未选择用双协议
        val isAutoRene = selectedGoods?.let { it.auto_rene }
        // Evaluated once, at the first show, from whatever product update stored before it; a
        // later showWithGoods with another product does not rebuild this text.
        val currentAgreement = if (isAutoRene == false) memberAgreement else autoRenewAgreement
        binding.a.text = currentAgreement

        // The close button goes through cancel, so it only reports onCancel.
        VipCommonUtils.setThrottledClickListener(binding.h) { cancel() }

        // Needed for the clickable spans in the agreement text to receive taps.
        binding.a.movementMethod = LinkMovementMethod.getInstance()

        // 默认选择支付宝
        updatePaySelection()

        // 切换到微信支付；商品不支持全部支付方式时仅提示
        VipCommonUtils.setThrottledClickListener(binding.c){
            // Also covers a null product, since null never equals ALL.
            if (selectedGoods?.pay_way != VipPayWay.ALL) {
                showToast(AppContext.get().getString(R.string.pay_vip_invalidate_toast_text),
                    null, Gravity.CENTER)
                return@setThrottledClickListener
            }
            if (payChannel != 1){
                payChannel = 1
                updatePaySelection()
            }
        }

        VipCommonUtils.setThrottledClickListener(binding.d){
            // Tapping the current channel again skips the redraw.
            if (payChannel != 2){
                payChannel = 2
                updatePaySelection()
            }
        }
        VipCommonUtils.setThrottledClickListener(binding.b){
            // Toggles the agreement check whose selected state the pay action reads.
            it.isSelected = !it.isSelected
        }

        // Shared pay path: without agreement it shows a confirmation whose accept button ticks the
        // box and pays; with agreement it pays at once.
        val action = action@{
            val goods = selectedGoods
            if (goods != null) {
                // Copied so the confirmation's accept button pays with the channel chosen at tap
                // time, not a later one.
                val payChannel = payChannel
                if (binding.b.isSelected.not()) {
                    val isAutoRene = goods.let { it.auto_rene }
                    val s = if (isAutoRene) "如需开通，请先同意《会员服务协议》和《自动续费服务协议》"
                    else "如需开通，请先同意《会员服务协议》";
                    CommonDialog.build {
                        this.title = "支付提醒"
                        this.content = AgreementTextHelper.buildAgreementText(
                            s,
                            "#1C77FF"
                        )
                        cancelable = true
                        this.positiveButton = Pair("同意") { dialog: CommonDialog? ->
                            dialog?.dismiss()
                            binding.b.isSelected = true
                            callback?.onPay(goods, payChannel)
                        }
                    }.show(activity.supportFragmentManager, "pay_check_dialog")
                } else {
                    callback?.onPay(goods, payChannel)
                }
                
                // Set before the report map is built so the event carries this entrance; the
                // report below runs on every tap with a product, even when only the confirmation
                // dialog was shown.
                ConfigPresenter.vipEntrance = "persuasive_popup"
                GlobalScope.launch(Dispatchers.IO) {
                    val skuId = goods.product_name.toString()
                    // Channel 1 reports weixin; 2 or any other value reports Alipay. The price
                    // string is converted to fen for money, while the raw yuan string is stored in
                    // ConfigPresenter.money.
                    val payment = if (payChannel == 1) "weixin" else "Alipay"
                    val money1 = goods.price.toString()

                    val mutableMapOf = mutableMapOf(
                        "event_id" to "10",
                        "event_name" to "recharge_submit",
                        "entrance" to ConfigPresenter.entrance,
                        "vip_entrance" to ConfigPresenter.vipEntrance,
                        "vid" to ConfigPresenter.vid,
                        "eid" to ConfigPresenter.eid,
                        "sort" to ConfigPresenter.sort,
                        "balance" to "0",
                        "order_type" to "vip",
                        "sku_id" to skuId,
                        "payment" to payment,
                        "money" to VipCommonUtils.yuanToFen(money1),
                        "rank" to ConfigPresenter.rank,
                        "category_name" to ConfigPresenter.categoryName
                    )
                    val json = Gson().toJson(EventReporter.buildContentBean(
                        activity,
                        mutableMapOf
                    ))
                    Log.i("lordaRixLog", "提交订单弹窗 sku_id $skuId payment $payment money $money1 moneyFen ${VipCommonUtils.yuanToFen(money1)}")
                    logSender.isEnabled(json)
                    ConfigPresenter.skuId = skuId
                    ConfigPresenter.payment = payment
                    ConfigPresenter.money = money1
                }

            }
        }
        // The pay button runs action, which does nothing when no product is set.
        VipCommonUtils.setThrottledClickListener(binding.n) {
            if (0 == 1) {
                val u = User.get()
                val isLoggedIn = u?.isLogin == true
                if (isLoggedIn) action() else LoginOneKeyActivity.start(40)
            } else {
                action()
            }
        }

        refreshActionText()
    }
}
