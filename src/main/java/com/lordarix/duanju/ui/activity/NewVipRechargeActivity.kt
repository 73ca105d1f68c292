/*
 * Runs the VIP purchase page. It fills the rights, goods and tips lists from
 * NewVipRechargeViewModel LiveData, lets the user pick a goods and WeChat or Alipay, and places
 * the order. Paying goes through doOnPay, which needs the agreement check box (or a confirm
 * dialog) before pay creates an order and hands it to a payment channel. Outcomes return as
 * EventBus ValueHolder events in receiveEvent, which clears the in-progress flags and may start an
 * order-status query; onResumeSafely shows a not-paid dialog when a WeChat payment comes back with
 * no event. Leaving as a non-VIP goes through the view model and handlePurchaseResult, and a
 * coroutine timer ticks goods countdowns once a second.
 */
package com.lordarix.duanju.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.FlowTipsPresenter
import com.lordarix.duanju.data.response.member.PayMethod
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.data.response.member.VipPayWay
import com.lordarix.duanju.data.response.member.VipRightsBean
import com.lordarix.duanju.data.response.member.VipTipsBean
import com.lordarix.duanju.databinding.ActivityNewVipRechargeBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.pay.PaymentBean
import com.lordarix.duanju.ui.dialog.LoginRequiredDialog
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import com.lordarix.duanju.ui.viewmodel.NewVipRechargeViewModel
import com.lordarix.duanju.data.response.FirstWelfareRetrieveGoodsBean
import com.lordarix.duanju.app.vip.retrieve.VipFirstWelfareOpenDialog
import com.lordarix.duanju.app.vip.retrieve.VipRetrieveGoodsDialog
import com.lordarix.duanju.pay.alipay.AlipayPayRunnable
import com.lib.common.ext.appScope
import activity.AppHelper
import bean.PersuadeStayPopBean
import retrieve.VipRetrieveData
import kotlinx.coroutines.Dispatchers
import pay.PayManager
import tracker.EventTracker
import unnamed.setThrottledClickListener
import unnamed.setNumberHighlightText
import util.dpToPx
import image.load
import event.postEvent
import holder.ValueHolder
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import loading.AdApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.Dismissible
import widget.LoadingDialog as LoadingDialogFragment
import span.SpannableUtils
import stat.StatReporter
import app.listeners.WxPayDialogListener as NotPayDialogListener
import app.listeners.VipStatusObserver

@Route(path = "/app/newVipRecharge")
class NewVipRechargeActivity :
    BaseActivity<NewVipRechargeViewModel, ActivityNewVipRechargeBinding>(R.layout.activity_new_vip_recharge) {
    /**
     * WeChat prepay id of the current order. receiveEvent drops WeChat PaymentBean events whose
     * prepayId differs, so results for other orders do not touch this page.
     */
    var prepayId: String? = null

    @JvmField
    @Autowired(name = "fromPage")
    var fromPage: Int = 0

    /**
     * Passed unchanged to viewModel.loadVipDialog in initData.
     */
    @JvmField
    @Autowired(name = "showVipDialog")
    var showVipDialog: Int = 0

    var priceScale: Float = 0F
    @JvmField
    var goodsList: VipGoodsListBean? = null
    @JvmField
    var selectedGoods: VipGoodsBean? = null
    var pendingRefresh = false
    @JvmField
    var rightsList: List<VipRightsBean>? = null
    /**
     * Set in pay for WeChat orders and cleared by either payment event. If it is still set when
     * the page resumes, the not-paid dialog is shown once and the flag is cleared.
     */
    var showNoPayDialog: Boolean = false
    /**
     * Created on first need and then reused on later resumes, with setPayInfo refreshing the same
     * instance each time.
     */
    var wxNotPayDialog: WxNotPayDialog? = null
    /**
     * The last created order, used to build the not-paid dialog. Event 1112 sets it back to null.
     */
    @JvmField
    var payBean: VipPayBean? = null
    @JvmField
    var payStatus: Int = DEFAULT_VALUE
    /**
     * True from order creation until a payment event arrives. While it is set, onResumeSafely
     * skips refreshing VIP info and the goods list, so the list does not reload during an open
     * payment.
     */
    @JvmField
    var payInProgress = false
    /**
     * Only read and cleared in onResumeSafely, where it makes the page wait until it is resumed
     * before showing the flow tips.
     */
    @JvmField
    var pendingPayCheck = false
    var loadingDialog: LoadingDialogFragment? = null
    /**
     * Handle to the countdown loop. countDownTimerStart cancels an active one before launching the
     * next.
     */
    var countDownJob: Job? = null

    @JvmField
    @Autowired(name = "key_user_group")
    var userGroup: Int = -1
    @JvmField
    @Autowired(name = "key_darpu_range")
    var darpuRange: String = ""
    @JvmField
    @Autowired(name = "key_default_checked_productId")
    var defaultCheckedProductId: String = ""
    //用于查询订单状态的订单id
    @JvmField
    var pendingOrderId: String = ""
    /**
     * Set back to 5 each time receiveEvent starts an order-status query for pendingOrderId.
     */
    var pollCount: Int = 5
    @JvmField
    var selectedIndex: Int = -1
    /**
     * Both agreement texts are built once per page instance with the same link colour.
     */
    val agreementText =
        SpannableUtils.agreementSpan(
            "同意《会员服务协议》，支付后请及时绑定个人账户",
            "#FFEDBD"
        )
    val autoRenewAgreementText =
        SpannableUtils.agreementSpan(
            "已阅读并同意《会员服务协议》《自动续费服务协议》",
            "#FFEDBD"
        )
    /**
     * Only setPayWay assigns this in the class, so the page starts on Alipay until the user or a
     * dialog switches it.
     */
    var payWayType = 2 // 1: 微信支付, 2: 支付宝支付
    val logSender = DefaultLogSender()

    /**
     * The three requests are independent. Their results arrive through the LiveData registered in
     * initObserver, not as return values.
     */
    override fun initData() {
        viewModel.loadPageData()
        viewModel.loadUserRights()
        viewModel.loadVipDialog(showVipDialog)

    }

    /**
     * Suspends while FlowTipsPresenter shows its tips on this page's fragment manager.
     * onResumeSafely calls it after showMemberExperienceDialog, so it runs only on a resumed page.
     */
    suspend fun showVipDialogSuspend() {
        FlowTipsPresenter.showFlowTips(
            supportFragmentManager,
            6,
            null
        )
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The base toolbar is hidden, and immersionBar pads binding.toolbar below the status bar
        // in its place.
        mToolbar.visibility = View.GONE

        immersionBar.apply {
            titleBar(binding.toolbar)
            init()
        }

        val showAutoRenewManage: Int? = 1
        if (showAutoRenewManage == 1){
            binding.helpCenterLeftLay.visibility = View.VISIBLE
        }else{
            binding.helpCenterLeftLay.visibility = View.GONE
        }

        binding.toolbarBack.setThrottledClickListener {
            onBackPressed()
        }
        binding.toolbarRight.setThrottledClickListener {
            OpenVipListClick(it)
        }
        //会员权益
        binding.rvRights.apply {
            grid(3)
            setup(RightsAdapterSetup)
        }
        // 按屏幕宽度计算套餐项高度
        val itemHeight = ((ScreenUtils.getScreenWidth() - dpToPx(48f)) / 3.1f) / 108 * 128
        binding.rvVipGoods.run {
            layoutParams = layoutParams.apply {
                // The horizontal list is 1.2 item heights tall; with the example above that is ≈
                // 429 px.
                height = (itemHeight * 1.2f).toInt()
            }
            linear(RecyclerView.HORIZONTAL)
            setup(VipRechargeGoodsAdapterSetup(this@NewVipRechargeActivity, itemHeight))
        }
        //vip说明内容
        binding.rvTips.apply {
            linear(RecyclerView.VERTICAL)
            setup(VipRechargeTipsAdapterSetup(this@NewVipRechargeActivity)).models = mutableListOf<VipTipsBean>().apply {
                add(VipTipsBean("开通VIP会员，请您查阅《会员服务协议》 《隐私协议》 《自动续费服务协议》。"))
                add(VipTipsBean("如有其他疑问，请 联系客服。"))
            }
        }
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = ColorUtils.getColor(R.color.transparent)

        updatePayWayUi()

        binding.clWechatSelect.setThrottledClickListener {
            // A null selectedGoods also differs from ALL, so it takes the search branch below.
            val payType = selectedGoods?.pay_way

            //所选套餐不支持微信支付时，切换到支持全部支付方式的套餐
            if (payType != VipPayWay.ALL) {
                // Scrolls to and checks the first goods that allows every pay way, then switches
                // to WeChat. With no such goods, a toast is shown and the pay way stays as it was.
                val goods = goodsList?.items?.indexOfFirst { it.pay_way == VipPayWay.ALL } ?: -1
                if (goods > -1) {
                    binding.rvVipGoods.smoothScrollToPosition(goods)
                    binding.rvVipGoods.bindingAdapter.setChecked(goods, true)
                    setPayWay(1)
                } else {
                    getString(R.string.base_404).showToast(gravity = 17)
                }
            } else {
                setPayWay(1)
            }
        }

        binding.clZfbSelect.setThrottledClickListener {
            setPayWay(2)
        }

        binding.checkBtn.setThrottledClickListener {
            // The toggled isSelected state is the agreement consent that doOnPay reads.
            binding.checkBtn.isSelected = !binding.checkBtn.isSelected
        }

        binding.clPay.setThrottledClickListener {
            // Compared with false, so when User.get() is null the else branch runs and payment
            // starts without the login dialog.
            if (User.get()?.isLogin == false) {
                val dialog = LoginRequiredDialog(
                    this,
                    true
                )
                dialog.onConfirmListener = AutoRenewConfirm(this)
                dialog.show()
            } else {
                val doPay: () -> Unit = PayDirectAction(this)
                val loginBeforePay: Number = 0
                if (loginBeforePay.toInt() == 1) {
                    if (User.get()?.isLogin == true) doPay() else LoginOneKeyActivity.startLogin(32)
                } else {
                    doPay()
                }
            }
        }

        binding.btnGoLogin.setThrottledClickListener {
            LoginOneKeyActivity.start(32)
        }

        //刷新用户信息
        refreshUserInfo()
    }

    /**
     * Turns full screen off with a transparent status bar. When the base toolbar is shown, it gets
     * a white background and is used as the padded title bar.
     */
    override fun initImmersionBar() {
        immersionBar.apply {
            fullScreen(false)
            statusBarAlpha(0f)
            init()
        }

        if (showToolBar()) {
            mToolbar.setBackgroundResource(R.color.white)
            immersionBar.titleBar(mToolbar)
        }

        immersionBar.init()
    }

    /**
     * Returns early when the type is unchanged, so updatePayWayUi runs only on a real switch; a
     * caller that changes selectedGoods without changing the type gets no UI refresh.
     */
    fun setPayWay(type: Int) {
        if (payWayType == type) return
        payWayType = type
        updatePayWayUi()
    }

    /**
     * Selected state on the container, icon and text lets their drawables mark the active option.
     * 1 is WeChat, 2 is Alipay, and any other value changes nothing. The WeChat alpha is set only
     * in the Alipay branch.
     */
    fun updatePayWayUi() {
        when (payWayType) {
            1 -> {
                binding.clWechatSelect.isSelected = true
                binding.ivWechatIcon.isSelected = true
                binding.tvWechat.isSelected = true
                binding.ivWechatCheck.visibility = View.VISIBLE

                binding.clZfbSelect.isSelected = false
                binding.ivZfbIcon.isSelected = false
                binding.tvZfb.isSelected = false
                binding.ivZfbCheck.visibility = View.INVISIBLE
            }

            2 -> {
                binding.clZfbSelect.isSelected = true
                binding.ivZfbIcon.isSelected = true
                binding.tvZfb.isSelected = true
                binding.ivZfbCheck.visibility = View.VISIBLE

                binding.clWechatSelect.isSelected = false
                binding.ivWechatIcon.isSelected = false
                binding.tvWechat.isSelected = false
                binding.ivWechatCheck.visibility = View.INVISIBLE
                //所选套餐不支持微信支付时微信项半透明
                if (selectedGoods?.pay_way != VipPayWay.ALL) {
                    binding.tvWechat.alpha = 0.2f
                    binding.ivWechatIcon.alpha = 0.2f
                } else {
                    binding.tvWechat.alpha = 1f
                    binding.ivWechatIcon.alpha = 1f
                }
            }
        }
    }

    /**
     * Restores the default title and button text and hides the pay tag; when to do so is left to
     * the callers.
     */
    fun resetVipButtonText() {
        binding.tvVipTitle.text = "开通会员全站免费看"
        binding.ivPayTag.visibility = View.GONE
        binding.tvPayBtn.text = "立即开通"
    }

    /**
     * The same observer classes are registered with different integer arguments for different
     * LiveData, and each pairing is fixed here.
     */
    override fun initObserver() {
        super.initObserver()
        viewModel.rightsData.observe(this, NewVipRechargeObserver(this, 0))
        viewModel.goodsData.observe(this, NewVipRechargeDataObserver(this, 0))
        viewModel.vipDialogData.observe(this, NewVipRechargeStateObserver(this, 0))
        viewModel.payData.observe(this, VipStatusObserver(this, 0))
        viewModel.orderData.observe(this, NewVipRechargeObserver(this, 1))
        viewModel.userData.observe(this, NewVipRechargeDataObserver(this, 1))
        viewModel.orderStatusData.observe(this, NewVipRechargeStateObserver(this, 1))
        viewModel.backDialogData.observe(this, VipStatusObserver(this, 1))

        // Each login-state emission refreshes VIP info and the user header, collected for as long
        // as lifecycleScope lives.
        User.getLoginStatusObserve()
            .onEach {
                viewModel.refreshVipInfo()
                refreshUserInfo()
            }
            .launchIn(lifecycleScope)

        // 自动续费管理
        binding.helpCenterLeftLay.setThrottledClickListener {
            RouterJump.getRouteURL("/app/setting/renewal").routerBy()
            // The click is reported under the vip_page page name.
            StatReporter.report("auto_renew_manage_click", "vip_page", ActionType.EVENT_TYPE_CLICK) {
            }
        }

        // 帮助中心
        binding.helpCenterRightLay.setThrottledClickListener {
            // Launched in a coroutine because CustomerServiceLauncher.launch is called from inside
            // one.
            lifecycleScope.launch {
                CustomerServiceLauncher(this@NewVipRechargeActivity).launch()
            }
        }

        viewModel.tipsData.observe(this, NewVipRechargeObserver(this, 2))
    }

    /**
     * Logged-in users see their mobile through formatMobile. Others see choose_vip_def_name filled
     * with user_id, which is null when User.get() is null. The avatar falls back to an empty path
     * and the default head image.
     */
    fun refreshUserInfo() {
        if (User.isLogin()) {
            binding.tvUserName.text = SpannableUtils.formatMobile(User.get()?.mobile)
        } else {
            binding.tvUserName.text = getString(R.string.choose_vip_def_name, User.get()?.user_id)
        }
        //加载用户头像
        binding.ivAvatar.load(
            User.get()?.avatar?: "",
            R.mipmap.icon_user_default_head
        )
    }

    override fun statusToNavLightMode(): Pair<Boolean, Boolean?> {
        return Pair(true, null)
    }

    /**
     * Posts ValueHolder 1129 once the page is gone, and sets the page source to "me_vip" both in
     * ConfigPresenter and in its kv store.
     */
    override fun onDestroy() {
        super.onDestroy()
        postEvent(ValueHolder<Any>(1129))
        //关闭vip开通后重置来源
        ConfigPresenter.setPageSource("me_vip")
        ConfigPresenter.kv.encode("ORINGIN_SOURCE", "me_vip")
    }

    /**
     * Order matters: first the pending not-paid dialog, then the refresh (skipped during a
     * payment), then the deferred flow tips.
     */
    override fun onResumeSafely() {
        super.onResumeSafely()
        Log.i("lordaRixLog", "newVip onResumeSafely")
        if (showNoPayDialog) {
            AdApi.dismissLoading()
            // Read into a local so the smart cast holds. With no order, the flag is still cleared
            // below and no dialog is shown.
            val bean = payBean
            if (bean != null) {
                if (wxNotPayDialog == null) {
                    wxNotPayDialog = WxNotPayDialog(bean, NotPayDialogListener(bean, this))
                }

                wxNotPayDialog?.setPayInfo(
                    -1,
                    "${selectedGoods?.price} + ${selectedGoods?.product_name}",
                    pendingOrderId,
                    -1
                )

                //展示WxNotPayDialog
                wxNotPayDialog?.show(supportFragmentManager, "no_pay_dialog")
            }
            showNoPayDialog = false
        }
        if (!payInProgress) {
            viewModel.refreshVipInfo()
            viewModel.loadGoodsList()
        }

        if (pendingPayCheck) {
            // The coroutine waits until the page is resumed and then shows the flow tips. The flag
            // is cleared at once, so a second resume before it finishes does not queue another
            // round.
            lifecycleScope.launch {
                showMemberExperienceDialog()
                showVipDialogSuspend()
            }
            pendingPayCheck = false
        }
    }

    /**
     * A non-VIP user does not leave here. viewModel.handleBackPressed decides, and the page closes
     * only later through handleBackResult.
     */
    override fun onBackPressed() {
        if (!User.isVip_2()) {
            viewModel.handleBackPressed()
            return
        }
        super.onBackPressed()
    }

    /**
     * Leaves only for a non-null result that is neither Dismissible nor String. For example, Unit
     * closes the page, while null or a String keeps it open. It calls super directly, so the VIP
     * check in onBackPressed is not repeated.
     */
    fun handleBackResult(otherObj: Any?) {
        if (otherObj != null && otherObj !is Dismissible && otherObj !is String) {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: ValueHolder<Any>) {
        if (!onEventLife()) return
        val eventData: Any? = event.value

        // Only WeChat-mode events carrying a PaymentBean are filtered. For example, with prepayId
        // "A" on the page, an event for "B" is dropped, while Alipay-mode events, null values and
        // other value types pass.
        if (eventData != null && payWayType == 1 && eventData is PaymentBean && eventData.prepayId != prepayId) {
            return
        }

        val eventType: Int = event.code
        // On 1107: clears payInProgress, calls viewModel.onPaySuccess, closes the loading and the
        // not-paid dialog, and empties pendingOrderId so no later query uses it.
        if (eventType == 1107) {
            payInProgress = false
            viewModel.onPaySuccess()
            if (payWayType == 1) {
                showNoPayDialog = false
            }
            AdApi.dismissLoading()
            wxNotPayDialog?.dismissAllowingStateLoss()

            if (!TextUtils.isEmpty(pendingOrderId)) {
                pendingOrderId = ""
            }
        } else if (eventType == 1112) {
            AdApi.dismissLoading()
            payBean = null
            if (payWayType == 1) {
                showNoPayDialog = false
            }
            payInProgress = false

            loadingDialog?.dismiss()
            loadingDialog = null

            wxNotPayDialog?.dismissAllowingStateLoss()

            (event.value as? PaymentBean)?.let {
                SPUtils.put(
                    "last_pay_way_select",
                    if (it.payType == 2) PayMethod.WECHAT.value else PayMethod.ALIPAY.value,
                    false
                )
            }

            if (!TextUtils.isEmpty(pendingOrderId)) {
                AdApi.showLoading(this, "开通中...", null)
                pollCount = 5
                viewModel.queryOrderStatus(pendingOrderId)
            }
        }
    }

    /**
     * The base class's content, error and loading states map one-to-one onto binding.statusLayout.
     */
    override fun showSuccessUi() {
        binding.statusLayout.showContent()
    }

    override fun showErrorUi(errMessage: String) {
        binding.statusLayout.showError(errMessage)
    }

    override fun showLoadingUi() {
        binding.statusLayout.showLoading()
    }

    override fun registerEventBus():Boolean {
        return true
    }

    override fun statPageName():String {
        return "vip_page"
    }

    /**
     * Returns only when lifecycleScope runs the launchWhenResumed block: at once on a resumed
     * page, otherwise at the next resume. If the page is destroyed first, the waiting coroutine is
     * cancelled with the scope.
     */
    suspend fun showMemberExperienceDialog() =
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            lifecycleScope.launchWhenResumed {
                cancellableContinuation.resume(Unit)
            }
        }

    /**
     * Cancels a running loop before launching, so two loops never each decrement the same counters
     * in the same second.
     */
    fun countDownTimerStart() {
        if (countDownJob?.isActive == true) {
            countDownJob?.cancel()
            countDownJob = null
        }
        countDownJob = lifecycleScope.launch {
            startCountDownTimer()
        }
    }

    /**
     * True when the goods has no origin product, no timeout, or a running discount countdown. For
     * example, origin_product set, timeout_seconds 60 and discount_goods_countdown 0 gives false.
     */
    fun isNotCountingDown(goods: VipGoodsBean) =
        goods.origin_product == null || goods.timeout_seconds <= 0L || goods.discount_goods_countdown > 0L

    /**
     * Waits one second, then every second decrements countdowns in place on the adapter's
     * VipGoodsBean models. It writes the new text and price through their .value holders.
     */
    suspend fun startCountDownTimer() {
        delay(1000L)
        while (true) {
            val data = binding.rvVipGoods.bindingAdapter.models
            data?.forEachIndexed { index, item ->
                if (item is VipGoodsBean) {
                    val goods = item
                    // Limited-time price example: 3 seconds shows 2, then 1, then at 0 hides the
                    // time, restores goods.price and writes that price and saving to the bottom
                    // bar, whether or not this goods is selected.
                    if (goods.limited_time_price_seconds > 0L) {
                        goods.limited_time_price_seconds -= 1L
                        goods.time.value =
                            "限时 ${TimeDateUtils.formatCountdown(goods.limited_time_price_seconds)}"
                        if (goods.limited_time_price_seconds <= 0L) {
                            goods.time_visibility.value = false
                            goods.update_price.value = goods.price
                            binding.tvSavePrice.setNumberHighlightText(
                                text = goods.amount_saved,
                                color = Color.parseColor("#FFD914"),
                                size = 18
                            )
                            binding.tvPrice.text = goods.price
                            countDownJob?.cancel()
                        }
                    } else {
                        // Discount example: when discount_goods_countdown reaches 0, the item
                        // shows origin_product's price. If this goods was selected, the selection
                        // moves to origin_product, so a later payment orders that product.
                        if (goods.origin_product != null) {
                            if (goods.discount_goods_countdown > 0L) {
                                goods.discount_goods_countdown -= 1L
                                goods.time.value =
                                    "限时 ${TimeDateUtils.formatCountdown(goods.discount_goods_countdown)}"
                                if (goods.discount_goods_countdown <= 0L) {
                                    goods.update_price.value = goods.origin_product?.price
                                    binding.rvVipGoods.bindingAdapter.notifyItemChanged(index)
                                    if (selectedGoods === goods) {
                                        selectedGoods = goods.origin_product
                                        binding.tvSavePrice.setNumberHighlightText(
                                            text = goods.origin_product?.amount_saved,
                                            color = Color.parseColor("#FFD914"),
                                            size = 18
                                        )
                                        binding.tvPrice.text = goods.origin_product?.price
                                    }
                                    countDownJob?.cancel()
                                }
                            }
                        }
                    }
                }
            }
            if (hasCountingGoods()) {
                countDownTimerStart()
            }

            delay(1000L)
        }
    }

    /**
     * True if any model is a VipGoodsBean with limited-time seconds left, or with an origin
     * product and timeout_seconds above 0. A null model list gives false.
     */
    fun hasCountingGoods(): Boolean {
        return binding.rvVipGoods.bindingAdapter.models?.any {
            it is VipGoodsBean && ((it.origin_product != null && it.timeout_seconds > 0L) || it.limited_time_price_seconds > 0L)
        } ?: false
    }

    /**
     * Returns true only when the agreement was already checked and payment started. False means
     * the agreement dialog is shown; payment then starts only on confirm, after the box is checked
     * and onConfirm runs.
     */
    fun doOnPay(
        goods: VipGoodsBean,
        paymentWay: Int,
        onConfirm: (() -> Unit)?
    ): Boolean {
        if (binding.checkBtn.isSelected) {//已勾选同意协议，直接下单
            lifecycleScope.launch {
                pay(goods, paymentWay)
            }
            return true
        }
        // auto_rene goods also name the auto-renew agreement in the prompt.
        val message = if (goods.auto_rene) {
            "如需开通，请先同意《会员服务协议》和《自动续费服务协议》"
        } else {
            "如需开通，请先同意《会员服务协议》"
        }
        val spannable = SpannableUtils.agreementSpan(message, "#1C77FF")
        CommonDialog.create {
            title = "会员协议"
            content = spannable
            negativeButton = "放弃开通" to { dialog: CommonDialog? -> dialog?.dismiss() }
            positiveButton = "同意并开通" to { dialog: CommonDialog? ->
                dialog?.dismiss()
                binding.checkBtn.isSelected = true
                onConfirm?.invoke()
                lifecycleScope.launch { pay(goods, paymentWay) }
            }
        }.show(supportFragmentManager, "pay_check_dialog")
        return false
    }

    /**
     * Orders the goods (a sign order for auto-renew goods) and hands the order to Alipay
     * (pay_way 2, on its own thread) or WeChat (pay_way 1); the result comes back as event 1112
     * (check the order) or 1107 (not paid).
     */
    private suspend fun pay(goods: VipGoodsBean, paymentWay: Int) {
        val order = if (goods.auto_rene) viewModel.createAutoRenewOrder(goods.product_id, paymentWay)
        else viewModel.createOrder(goods.product_id, paymentWay)
        // Any other result ends here with no flag, id or loading changed.
        if (order !is VipPayBean) return
        payBean = order
        pendingOrderId = order.order_id
        prepayId = order.wx_pay_param?.prepayid
        // Set before the handoff, so a resume while paying skips reloading the goods.
        payInProgress = true
        EventTracker.report("pop_pay_page_confirm_click", statPageName(), ActionType.EVENT_TYPE_CLICK, PayReportAction(this, goods))
        AdApi.showLoading(this, "支付中...", null)
        if (order.pay_way == 2) {
            Thread(AlipayPayRunnable(this, order.ali_pay_param, 1, AppHelper())).start()
        } else if (order.pay_way == 1) {
            // Lets onResumeSafely show the not-paid dialog when the user returns from WeChat
            // before any payment event arrives.
            showNoPayDialog = true
            PayManager.WeChatPayManager.pay(order.wx_pay_param)
        }
    }

    /** Shows the first-purchase offer once the page is resumed. */
    fun showFirstVipWelfareVipDialog(bean: FirstWelfareRetrieveGoodsBean) {
        // Runs once the page is resumed. Confirming in the dialog selects that goods and pay way,
        // calls onSuccess, then goes through doOnPay, so the agreement rule still applies.
        lifecycleScope.launchWhenResumed {
            val dialog = VipFirstWelfareOpenDialog()
            dialog.retrieveGoods = bean
            dialog.fromSource = 1
            dialog.userGroup = bean.user_group
            dialog.onPayConfirm = { goods, payWay, _, onSuccess ->
                selectedGoods = goods
                setPayWay(payWay)
                onSuccess()
                doOnPay(goods, payWay, null)
            }
            dialog.show(supportFragmentManager, "VipFirstWelfareOpenDialog")
        }
    }

    /** Reports the page's goods as shown (ReportPaymentShowAction), outliving the page. */
    fun reportPaymentShow(bean: VipGoodsListBean) {
        appScope().launch(Dispatchers.Main) {
            ReportPaymentShowAction(bean, this@NewVipRechargeActivity).run()
        }
    }

    companion object {
        /**
         * Initial value of payStatus.
         */
        const val DEFAULT_VALUE = 0

        /**
         * The answer to leaving the page (backDialogData): a retrieve offer is shown first and
         * the page is left when it closes unpaid; anything else leaves at once.
         */
        @JvmStatic
        fun handlePurchaseResult(activity: NewVipRechargeActivity, result: Any?) {
            if (result is PersuadeStayPopBean) {
                val dialog = VipRetrieveGoodsDialog()
                dialog.retrieveData = VipRetrieveData(result.title, result.sub_title, result.good)
                // Marks that the dismiss came from a purchase, so the page stays open while
                // paying. A dismiss without buying passes Unit, which handleBackResult treats as
                // leave.
                var buying = false
                dialog.onGoodsBuy = { goods, payWay ->
                    buying = true
                    activity.selectedGoods = goods
                    activity.setPayWay(payWay)
                    dialog.dismiss()
                    activity.doOnPay(goods, payWay, null)
                }
                dialog.onDismissListener = { if (!buying) activity.handleBackResult(Unit) }
                dialog.show(activity.supportFragmentManager, "vip_retrieve")
            } else {
                // Any other result goes straight to handleBackResult; for example, null keeps the
                // page open.
                activity.handleBackResult(result)
            }
        }
    }
}
