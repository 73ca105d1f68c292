/*
 * Lets the user finish paying a pending order. initData loads the order named by the intent, and a
 * pay request from loadPrePay arrives on prePayLiveData, which sends it to Alipay on a background
 * thread or to WeChat. WeChat results come back as EventBus events to listenerWxPayResult, while
 * isWxPayPending tells onResume whether a WeChat payment is still unanswered so it can show
 * WxNotPayDialog. A success result starts the view model's pay-result query, which onDestroy
 * cancels.
 */
package com.lordarix.duanju.ui.activity

import api.AdApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.member.PayMethod
import com.lordarix.duanju.databinding.ActivityNewVipPayContinueBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.pay.PaymentBean
import com.lordarix.duanju.ui.dialog.WxNotPayDialog
import com.lordarix.duanju.ui.viewmodel.NewVipPayContinueViewModel
import holder.ValueHolder
import app.listeners.VipPayDialogCallback2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracker.EventTracker
import unnamed.setThrottledClickListener
import app.util.CommonUtils
import activity.AppHelper
import com.lordarix.duanju.pay.alipay.AlipayPayRunnable
import pay.PayManager

/**
 * 继续支付页
 *
 * 功能：
 *  - 根据 orderId 加载订单信息
 *  - 关闭按钮与页面展示埋点上报
 *  - 微信支付回调处理
 *  - 微信未付款弹窗
 */
@Route(path = "/app/newVipPayContinue")
class NewVipPayContinueActivity : BaseActivity<NewVipPayContinueViewModel, ActivityNewVipPayContinueBinding>(
    R.layout.activity_new_vip_pay_continue
) {
    /**
     * Set when a WeChat pay request is sent, and cleared by a matching pay callback or by
     * onResume; if it is still true on resume, no result was handled.
     */
    var isWxPayPending = false

    companion object {
        const val DEFAULT_VALUE = 0
        const val UNSET_CODE = 0
    }

    override fun initData() {
        // A missing extra becomes an empty order id, and loadOrder still runs with it.
        val orderId = intent.getStringExtra("orderId") ?: ""
        viewModel.orderId = orderId
        viewModel.loadOrder()
    }

    override fun initView() {
        immersionBar.transparentNavigationBar().init()

        // 底部留出导航栏高度
        val navigationBarHeight = CommonUtils.getNavigationBarHeight(this)
        // Adds the navigation bar height on top of the existing bottom padding, because the bar
        // was made transparent just above.
        binding.clRoot.setPadding(
            binding.clRoot.paddingLeft,
            binding.clRoot.paddingTop,
            binding.clRoot.paddingRight,
            binding.clRoot.paddingBottom + navigationBarHeight
        )

        // Closing cancels through the view model and reports the click with the order id before
        // the page finishes.
        binding.ivClose.setThrottledClickListener {
            viewModel.cancel()
            EventTracker.trackEvent("page_continue_pay_close_button_click", "page_continue_pay", ActionType.EVENT_TYPE_CLICK) {
                addParam(viewModel.orderId, "order_id")
            }
            finish()
        }
    }

    override fun initObserver() {
        viewModel.payStatusLiveData.observe(this, { status ->
            VipPayObserver.handlePayStatus(this, status)
        })

        viewModel.orderDetailLiveData.observe(this, ActivityUpdateObserver(this, 10))

        viewModel.prePayLiveData.observe(this) { res ->
            // The order's pay request: Alipay (pay_way 2) on its own thread, or WeChat (pay_way 1,
            // its result comes back through listenerWxPayResult).
            val data = res.data ?: return@observe
            if (!res.isSuccessful) return@observe
            if (data.pay_way == 2) {
                // The Alipay call runs on a new thread rather than the main thread; pay_way values
                // other than 1 and 2 start nothing.
                Thread(AlipayPayRunnable(this, data.ali_pay_param, 1, AppHelper())).start()
            } else if (data.pay_way == 1) {
                // Set before calling WeChat so that onResume, after the user returns, can tell
                // whether a matching callback arrived.
                isWxPayPending = true
                PayManager.WeChatPayManager.pay(data.wx_pay_param)
            }
        }
    }

    /**
     * 微信支付回调监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenerWxPayResult(event: ValueHolder<Any>) {
        AdApi.hideLoading()

        // 校验 paymentBean.getPrepayId 是否一致
        val paymentBean = event.value as? PaymentBean
        if (paymentBean != null) {
            val prepayId = paymentBean.prepayId
            val currentPrepayId = viewModel.prePayLiveData.value?.data?.wx_pay_param?.prepayid

            if (currentPrepayId != prepayId) {
                return
            }
        }
        isWxPayPending = false

        // Code 1107 cancels the order and closes the page, and 1112 saves the pay method and
        // starts the result query; other codes only clear the pending flag.
        when (event.code) {
            1107 -> {
                viewModel.cancel()
                finish()
            }
            1112 -> {
                val paymentBean = event.value as? PaymentBean
                paymentBean?.let {
                    // payType 2 is stored as WECHAT and any other value as ALIPAY, under
                    // last_pay_way_select.
                    val payMethod = if (it.payType == 2) PayMethod.WECHAT else PayMethod.ALIPAY
                    SPUtils.put("last_pay_way_select", payMethod.value, false)
                }
                queryPayResultIfAlive()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running pay-result query so it does not outlive the page.
        viewModel.payQueryJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackEvent("page_continue_pay_show", "page_continue_pay", ActionType.EVENT_TYPE_SHOW) {
            addParam(viewModel.orderId, "order_id")
        }
        // 微信支付未完成，弹出微信未支付弹窗
        if (isWxPayPending) {
            // Cleared first, so the dialog is offered at most once per pay request, and not at all
            // when prePayLiveData holds no data.
            isWxPayPending = false
            AdApi.hideLoading()
            val prePayResponse = viewModel.prePayLiveData.value
            val data = prePayResponse?.data
            if (data != null) {
                val wxNotPayDialog = WxNotPayDialog(data, VipPayDialogCallback2(this, data))
                // Pay info is set only when order details are loaded; the price and the name are
                // joined with no separator.
                viewModel.orderDetailLiveData.value?.data?.let { orderData ->
                    wxNotPayDialog.setPayInfo(
                        -1,
                        orderData.goodPrice + orderData.goodName,
                        data.order_id,
                        -1
                    )
                }
                wxNotPayDialog.show(supportFragmentManager, "WxNotPayDialog")
            }
        }
    }

    /** The pay button: asks for the order's pay request (handled by the prePayLiveData observer). */
    fun startPay() {
        viewModel.loadPrePay()
    }

    /**
     * 安全查询支付结果
     */
    fun queryPayResultIfAlive() {
        if (!isFinishing && !isDestroyed) {
            viewModel.startQueryPayResultTask()
        }
    }

    override fun statusToNavLightMode(): Pair<Boolean, Int?> {
        return Pair(false, null)
    }

    override fun registerEventBus(): Boolean = true

    override fun showToolBar(): Boolean = false

    override fun statPageName(): String = "page_continue_pay"
}
