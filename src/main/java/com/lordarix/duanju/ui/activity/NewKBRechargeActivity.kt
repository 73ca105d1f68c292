package com.lordarix.duanju.ui.activity

import activity.AppHelper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.drm.s_2
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.User
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.databinding.ActivityNewKbRechargeBinding
import com.lordarix.duanju.databinding.ItemKbRechargeGoodsBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pay.PayManager.WeChatPayManager
import unnamed.VipCommonUtils
import kotlin.coroutines.resume

/**
 * K-coin (看币) recharge: lists the recharge goods, one of them selected (the one asked for by the
 * caller, else the server's default), and pays the selected one with Alipay or WeChat.
 */
@Route(path = "/app/newKBRecharge")
class NewKBRechargeActivity :
    BaseActivity<NewKBRechargeActivity.NewKBRechargeViewModel, ActivityNewKbRechargeBinding>(R.layout.activity_new_kb_recharge) {

    class NewKBRechargeViewModel : BaseViewModel() {
        val goodsList = MutableLiveData<VipGoodsListBean>()

        /** (Re)loads the recharge goods. */
        fun refresh() {
            rxHttpRequest {
                requestCode = "v1/vip/goods/list"
                onRequest = {
                    goodsList.value = VipCommonUtils.fetchGoodsList(0, "", true).await()
                }
            }
        }

        /** Creates the order of [productId]; the VipPayBean, or null when the request failed. */
        suspend fun createOrder(productId: String, payWay: Int): VipPayBean? =
            suspendCancellableCoroutine { cont ->
                rxHttpRequest {
                    requestCode = "v1/vip/pay"
                    loadingType = 0
                    onRequest = { cont.resume(VipCommonUtils.payVip(payWay, productId).await()) }
                    onError = { if (cont.isActive) cont.resume(null) }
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

    /** Position of the goods to select when no product id matches (-1: none asked for). */
    @JvmField
    @Autowired(name = "vip_position")
    var vip_position: Int = -1

    /** The product to select first. */
    val vipId: String
        get() = defaultCheckedProductId

    /** The selected goods position (-1 until the list is filled). */
    var selectIndex: Int = -1

    var selectedGoods: VipGoodsBean? = null

    /** 1 WeChat, 2 Alipay. */
    var payWay: Int = 2

    override fun statPageName(): String = "page_kb_recharge"

    override fun initView() {
        mToolbar.visibility = View.GONE
        binding.ivBack.setOnClickListener { finish() }
        binding.tvBalance.text = (User.get()?.chargeKB ?: 0).toString()
        binding.rvVipGoods.linear(RecyclerView.VERTICAL)
        binding.rvVipGoods.setup {
            singleMode = true
            addType<VipGoodsBean>(R.layout.item_kb_recharge_goods)
            onBind {
                val goods = getModel<VipGoodsBean>()
                val item = getBinding<ItemKbRechargeGoodsBinding>()
                item.tvKbName.text = goods.product_name
                item.tvKbPrice.text = "¥${goods.price}"
                item.tvKbDesc.text = goods.desc ?: ""
                item.root.isSelected = goods.checked
            }
            onChecked { position, checked, _ ->
                val goods = getModel<VipGoodsBean>(position)
                goods.checked = checked
                if (checked) {
                    selectIndex = position
                    selectedGoods = goods
                    binding.btnPay.text = "立即支付 ¥${goods.price}"
                }
                notifyItemChanged(position)
            }
            onClick(R.id.item_kb_goods) {
                setChecked(modelPosition, true)
            }
        }
        binding.seeVip.setOnClickListener {
            RouterJump.getRouteURL("/app/newVipRecharge").routerBy()
        }
        binding.tvPayWechat.setOnClickListener { selectPayWay(1) }
        binding.tvPayAli.setOnClickListener { selectPayWay(2) }
        selectPayWay(payWay)
        binding.btnPay.setOnClickListener { pay() }
    }

    override fun initObserver() {
        viewModel.goodsList.observe(this, ActivityUpdateObserver(this, 9))
    }

    override fun initData() {
        viewModel.refresh()
    }

    fun selectPayWay(way: Int) {
        payWay = way
        binding.tvPayWechat.isSelected = way == 1
        binding.tvPayAli.isSelected = way == 2
    }

    private fun pay() {
        val goods = selectedGoods ?: binding.rvVipGoods.bindingAdapter.t?.getOrNull(selectIndex) as? VipGoodsBean
        if (goods == null) {
            "请选择充值金额".showToast()
            return
        }
        lifecycleScope.launch {
            val order = viewModel.createOrder(goods.product_id, payWay) ?: return@launch
            if (order.pay_way == 2) {
                Thread(s_2(this@NewKBRechargeActivity, order.ali_pay_param, 1, AppHelper())).start()
            } else if (order.pay_way == 1) {
                WeChatPayManager.pay(order.wx_pay_param)
            }
        }
    }

    override fun viewWillAppear() {
        // Back from a payment: the balance and goods follow the new state.
        binding.tvBalance.text = (User.get()?.chargeKB ?: 0).toString()
    }
}
