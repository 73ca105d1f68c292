package com.lordarix.duanju.ui.activity

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.listeners.KbRechargeGoodsObserver
import app.listeners.KbRechargeObserver
import app.util2.AgreementTextHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipOrderPayInfoBean
import com.lordarix.duanju.data.response.member.VipOrderStatus
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.data.response.member.VipPayWay
import com.lordarix.duanju.data.response.member.VipTipsBean
import com.lordarix.duanju.databinding.ActivityNewKbRechargeBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.pay.PaymentBean
import com.lordarix.duanju.ui.dialog.LoginRequiredDialog
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import com.lordarix.duanju.ui.viewmodel.NewVipRechargeViewModel
import app.listeners.WxPayDialogCallback
import holder.ValueHolder
import kotlinx.coroutines.launch
import loading.AdApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracker.EventTracker
import unnamed.JsonUtils
import unnamed.VipCommonUtils
import unnamed.setThrottledClickListener

/**
 * The K-coin store (看点币充值): the coin packs and the VIP goods, the recharge tips, the
 * agreement, WeChat or Alipay, the floating pay bar, and the order left unpaid (NewVipOrderDialog).
 * Payment results come back as events 1112 (check the order, polled up to retryCount times) and
 * 1107 (not paid).
 */
@Route(path = "/app/newKBRecharge")
class NewKBRechargeActivity :
    BaseActivity<NewKBRechargeActivity.NewKBRechargeViewModel, ActivityNewKbRechargeBinding>(R.layout.activity_new_kb_recharge) {

    /** The store's data on top of the VIP page's: all goods, the coin packs, the unpaid order, an order's status. */
    class NewKBRechargeViewModel : NewVipRechargeViewModel() {
        val goodsList = MutableLiveData<VipGoodsListBean>()
        val kbGoodsList = MutableLiveData<VipGoodsListBean>()
        val waitPayOrder = MutableLiveData<Resource<VipOrderPayInfoBean>>()
        val payStatus = MutableLiveData<VipOrderStatus>()
        val cancelResult = MutableLiveData<Any>()
        /** K-coins a yuan buys. */
        val rate = MutableLiveData<String>()

        /** (Re)loads the goods and asks for an order left unpaid. */
        fun refresh() {
            rxHttpRequest {
                requestCode = NetUrl.VIP_GOODS
                onRequest = {
                    val bean = VipCommonUtils.fetchGoodsList(0, "", true).await()
                    val packs = bean.items.filter { it.recharge_type == 1 }
                    packs.firstOrNull()?.let { rate.value = (it.virtual_num / (it.price.toDoubleOrNull() ?: 1.0)).toInt().toString() }
                    // The coin packs come last: their selection is the one paid for first.
                    goodsList.value = bean
                    kbGoodsList.value = VipGoodsListBean(packs.toMutableList(), bean.user_group, bean.darpu_range, bean.theater_parents_info)
                }
            }
            rxHttpRequest {
                requestCode = NetUrl.VIP_ORDER_WAIT_PAY
                onRequest = {
                    val order = VipCommonUtils.fetchWaitPayOrder(true).await()
                    if (order.order_detail != null) waitPayOrder.value = Resource.success(order)
                }
                onError = {}
            }
        }

        fun pollStatus(orderId: String) {
            rxHttpRequest {
                requestCode = NetUrl.VIP_OREDR_STATUS
                onRequest = { payStatus.value = VipCommonUtils.fetchVipOrderStatus(orderId).await() }
                onError = { payStatus.value = VipOrderStatus(orderId, false, it.message) }
            }
        }

        /** Gives up the order left unpaid. */
        fun cancelPay() {
            rxHttpRequest {
                requestCode = NetUrl.ORDER_CANCEL
                onRequest = { cancelResult.value = VipCommonUtils.fetchCancelOrder().await() ?: Unit }
                onError = { cancelResult.value = Unit }
            }
        }

        /** Reports the store shown: which goods kinds it shows (1 both, 2 coins only, 3 else) and how many of each. */
        fun updateCounts(type: String, vipCount: String, kbCount: String) {
            rxHttpRequest {
                onRequest = {
                    val event = EventReporter.report(
                        Utils.getApp(), mapOf(
                            "event_id" to "9", "event_name" to "recharge_show", "entrance" to ConfigPresenter.entrance,
                            "vip_entrance" to ConfigPresenter.vipEntrance, "balance" to ConfigPresenter.kbNum.toString(), "type" to type,
                            "ext_body" to JsonUtils.mapToJson(mapOf("num_vip" to vipCount, "num_kcoins" to kbCount)),
                        )
                    )
                    DefaultLogSender().isEnabled(JsonUtils.toJson(event, "Gson().toJson(json)"))
                }
                onError = {}
            }
        }
    }

    @JvmField
    @Autowired(name = "fromSource")
    var fromSource: Int = 0

    @JvmField
    @Autowired(name = "key_user_group")
    var userGroup: Int = -1

    @JvmField
    @Autowired(name = "key_darpu_range")
    var darpuRange: String = ""

    @JvmField
    @Autowired(name = "key_default_checked_productId")
    var defaultCheckedProductId: String = ""

    /** Position of the VIP goods to select when no product id matches (-1: none asked for). */
    @JvmField
    @Autowired(name = "vip_position")
    var vip_position: Int = -1

    /** The product to preselect, among the coin packs and among the VIP goods. */
    val targetProductId: String get() = defaultCheckedProductId
    val vipId: String get() = defaultCheckedProductId

    /** The selected VIP goods position (-1 until the list is filled). */
    var selectIndex: Int = -1

    @JvmField var selectedIndex: Int = -1
    /** The position selected before the list was reloaded. */
    @JvmField var restoredIndex: Int = -1
    var selectedGoods: VipGoodsBean? = null
    val mSku: VipGoodsBean? get() = selectedGoods

    /** 1 WeChat, 2 Alipay. */
    var payWay: Int = 2
    val currentPayWay: Int get() = payWay

    /** The order being paid or checked. */
    @JvmField var payOrderId: String = ""
    val hashTag: String get() = payOrderId
    var prepayId: String? = null
    @JvmField var retryCount: Int = 5
    @JvmField var isOnDestroyPending = false
    @JvmField var maxKb: Int = 0
    @JvmField var pendingRequest: Any? = null
    var pendingPayBean: VipPayBean? = null
    /** Set when WeChat was asked to pay: coming back without a result shows the not-paid dialog. */
    var pendingPayResume = false
    var isCreatingOrder = false
    /** Whether the VIP goods (not the coin packs) were chosen last. */
    var isVipAgreementShown = false
    /** Whether a VIP card's countdown flip has started. */
    var isWaitingResult = false
    var goodsPriceScale: Float = 0f
    var unusedCounter: Int = 0
    var unusedIndex: Int = 0

    val tipsList = ArrayList<VipTipsBean>()
    val logSender = DefaultLogSender()
    val placeholderText: SpannableStringBuilder = AgreementTextHelper.buildRechargeAgreementText("#01A9F5")
    val vipAgreementText: SpannableStringBuilder = AgreementTextHelper.buildAgreementText("已阅读并同意《会员服务协议》", "#01A9F5")
    val vipAndAutoRenewAgreementText: SpannableStringBuilder =
        AgreementTextHelper.buildAgreementText("已阅读并同意《会员服务协议》《自动续费服务协议》", "#01A9F5")

    override fun statPageName(): String = "page_vip_coins_shop"

    override fun registerEventBus(): Boolean = true

    override fun initView() {
        binding.ivBack.setThrottledClickListener { finish() }
        binding.tvBalance.text = ((User.get()?.charge_kb ?: 0) + (User.get()?.free_kb ?: 0)).toString()
        binding.rvKbGoods.grid(3).setup(GoodsAdapterSetup(this))
        val itemHeight = ((ScreenUtils.getScreenWidth() - util.dpToPx(48f)) / 3.1f) / 108 * 128
        binding.rvVipGoods.linear(RecyclerView.HORIZONTAL).setup(VipGoodsAdapterSetup(this, itemHeight))
        binding.rvTips.linear().setup(TipsAdapterSetup(this))
        tipsList.addAll(buildTips())
        binding.rvTips.bindingAdapter.models = tipsList
        binding.tvAgreement.text = placeholderText
        binding.tvAgreement2.text = placeholderText
        binding.agreeCheckBox.setThrottledClickListener { it.isSelected = !it.isSelected }
        binding.tvPayWechat.setThrottledClickListener { selectPayWay(1); updatePayWayUi() }
        binding.tvPayAli.setThrottledClickListener { selectPayWay(2); updatePayWayUi() }
        updatePayWayUi()
        binding.btnPay.setThrottledClickListener { payWithLoginGate() }
        binding.floatingPayBar.setThrottledClickListener { VipPayClickAction(this).invoke() }
        binding.seeVip.setThrottledClickListener { RouterJump.getRouteURL("/app/newVipRecharge").routerBy() }
        if (!ConfigPresenter.isShowVip) binding.vipLayout.visibility = View.GONE
    }

    /** A user not logged in is asked to log in first; going on without it pays as well. */
    private fun payWithLoginGate() {
        if (User.get()?.isLogin() == false) {
            val dialog = LoginRequiredDialog(this, true)
            dialog.onConfirmListener = RechargeLoginConfirmListener(this)
            dialog.show()
        } else {
            DirectPayAction(this).invoke()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.payStatus.observe(this, NewKBRechargeObserver(this, 0))
        viewModel.goodsList.observe(this, NewKBRechargeObserver(this, 1))
        // After the split above the list holds the VIP goods.
        viewModel.goodsList.observe(this, ActivityUpdateObserver(this, 9))
        viewModel.kbGoodsList.observe(this, KbRechargeGoodsObserver(this, 0))
        viewModel.waitPayOrder.observe(this, KbRechargeGoodsObserver(this, 1))
        viewModel.cancelResult.observe(this, KbRechargeObserver(this, 0))
        viewModel.rate.observe(this, KbRechargeObserver(this, 1))
    }

    override fun initData() {
        viewModel.refresh()
        EventTracker.report("page_vip_coins_shop_show", statPageName(), ActionType.EVENT_TYPE_SHOW, DoOnPayReportShow(this))
    }

    override fun onResumeSafely() {
        super.onResumeSafely()
        binding.tvBalance.text = ((User.get()?.charge_kb ?: 0) + (User.get()?.free_kb ?: 0)).toString()
        // Back from WeChat without a result: the order is not paid.
        val bean = pendingPayBean
        if (pendingPayResume && bean != null) {
            pendingPayResume = false
            AdApi.dismissLoading()
            val dialog = WxNotPayDialog(bean, WxPayDialogCallback(bean, this))
            dialog.setPayInfo(-1, "${selectedGoods?.price} + ${selectedGoods?.product_name}", payOrderId, -1)
            dialog.show(supportFragmentManager, "no_pay_dialog")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: ValueHolder<Any>) {
        if (!onEventLife()) return
        val value = event.value
        // A WeChat result of another order is not this page's.
        if (value is PaymentBean && payWay == 1 && value.prepayId != prepayId) return
        when (event.code) {
            1107 -> {
                AdApi.dismissLoading()
                isCreatingOrder = false
                pendingPayResume = false
            }
            1112 -> {
                pendingPayResume = false
                pendingPayBean = null
                if (payOrderId.isNotEmpty()) {
                    AdApi.showLoading(this, "充值中...", null)
                    retryCount = 5
                    viewModel.pollStatus(payOrderId)
                } else {
                    AdApi.dismissLoading()
                }
            }
        }
    }

    fun selectPayWay(way: Int) {
        payWay = way
    }

    fun updatePayWayUi() {
        binding.tvPayWechat.isSelected = payWay == 1
        binding.tvPayAli.isSelected = payWay == 2
        // Goods that allow one pay way only dim the other.
        val onlyAli = selectedGoods?.pay_way == VipPayWay.ALIPAY
        binding.tvPayWechat.alpha = if (onlyAli) 0.3f else 1f
    }

    /** Whether the goods themselves are shown (no discount replaced by their origin product). */
    fun isDiscountCountingDown(goods: VipGoodsBean): Boolean =
        goods.origin_product == null || goods.timeout_seconds <= 0L || goods.discount_goods_countdown > 0L

    /** The tips shown while VIP goods are chosen. */
    fun buildTips(): List<VipTipsBean> = listOf(
        VipTipsBean("开通VIP会员，请您查阅《会员服务协议》《隐私协议》《自动续费服务协议》。"),
        VipTipsBean("自动续费商品到期前会自动扣费，可随时在自动续费管理中取消。"),
        VipTipsBean("未满18岁的未成年人应在法定监护人同意后进行充值。"),
    )

    /** Orders the goods and pays (PayVipOrder), after the submit report. */
    fun createOrder(goods: VipGoodsBean, payWay: Int) {
        selectedGoods = goods
        lifecycleScope.launch {
            reportPaySubmit(goods, if (goods.recharge_type == 0) "vip" else "k_coin")
            payVipOrder(this@NewKBRechargeActivity, goods, payWay)
        }
    }

    /** Asks the order's status again a second later (RefreshAfterDelay). */
    fun pollAfterDelay() {
        lifecycleScope.launch { refreshAfterDelay() }
    }

    /** The submit report of the order of [productId] (OpenPayReport). */
    suspend fun reportPayOrder(productId: String, orderType: String) {
        val goods = selectedGoods?.takeIf { it.product_id == productId } ?: return
        reportPaySubmit(goods, orderType)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** Pays [goods] once the agreement is accepted: at once when its box is ticked, else after the agreement dialog. */
        @JvmStatic
        fun checkAgreementAndPay(activity: NewKBRechargeActivity, goods: VipGoodsBean, payWay: Int) {
            if (activity.binding.agreeCheckBox.isSelected) {
                activity.createOrder(goods, payWay)
                return
            }
            val text = if (goods.recharge_type == 0) {
                if (goods.auto_rene) "请阅读并同意《会员服务协议》和《自动续费服务协议》" else "请阅读并同意《会员服务协议》"
            } else "请阅读并同意《充值协议》"
            EventTracker.report("pop_vip_agreement_show", "page_vip_coins_shop", ActionType.EVENT_TYPE_SHOW, DoOnPayReportShow(activity))
            CommonDialog.create(
                DoOnPayDialogConfig(AgreementTextHelper.buildAgreementText(text, "#1C77FF"), activity, null, goods, payWay)
            ).show(activity.supportFragmentManager, "pay_check_dialog")
        }

        @JvmStatic
        fun selectPayWay(activity: NewKBRechargeActivity, way: Int) = activity.selectPayWay(way)
    }
}
