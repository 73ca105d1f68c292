/*
 * Shows a bottom sheet that sells VIP plans and kb coin packs, lets the user pick a pack and a
 * payment tab, and hands the choice to a PayCallback. showWithGoods feeds update, which splits the
 * goods by recharge_type into the horizontal VIP list and the two-column kb grid, reports a
 * recharge_show event, applies a layout chosen from the ConfigPresenter switches and checks a
 * default item. The checked item is kept in selectedGoods, which the pay button, the wechat tab
 * and the countdown all read. A lifecycle-scoped job ticks once a second to count down
 * time-limited prices and swap prices when they run out. Cancelling only sets closedByUser and
 * notifies the callback, so the next showWithGoods refreshes the content without showing the sheet
 * again.
 */
package com.lordarix.duanju.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseFloatViewActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipPayWay
import com.lordarix.duanju.databinding.DialogNewVipBinding
import com.lordarix.duanju.databinding.LayoutDialogKbGoodsItemBinding
import com.lordarix.duanju.databinding.LayoutDialogVipGoodsItemBinding
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import com.lordarix.duanju.config.EventReporter
import app.util2.AgreementTextHelper
import base.AppContext
import event.postEvent
import holder.ValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.setNumberHighlightText
import unnamed.setThrottledClickListener

@SuppressLint("SetTextI18n")
class NewVipRechargeDialog(private val activity: BaseFloatViewActivity<*, *>) :
    BottomSheetDialog(activity, R.style.VipRechargeDialogStyle) {

    /**
     * defaultValue serves as the login mode read by the pay button; at 0 the login check is
     * skipped.
     */
    companion object {
        private const val defaultValue = 0
    }
    /**
     * onPay receives the chosen goods together with the current tabType, and onCancel fires from
     * cancel.
     */
    interface PayCallback {
        fun onPay(item: VipGoodsBean, itemImpl: Int)
        fun onCancel()
    }

    /**
     * Inflated with no parent so the same binding can be filled by update before onCreate installs
     * its root as the content view.
     */
    val binding =
        DataBindingUtil.inflate<DialogNewVipBinding>(
            LayoutInflater.from(activity),
            R.layout.dialog_new_vip,
            null,
            false
        )

    val vipAgreementText = AgreementTextHelper.buildAgreementText(
        "已阅读并同意《会员服务协议》和《自动续费服务协议》",
        "#864F2D"
    )

    val vipAgreementShortText = AgreementTextHelper.buildAgreementText(
        "同意《会员服务协议》，支付后请及时绑定个人账户",
        "#864F2D"
    )

    /**
     * Shown as the agreement line only in the kb-only layout.
     */
    private val kbAgreementText:SpannableStringBuilder = AgreementTextHelper.buildRechargeAgreementText("#864F2D")

    /**
     * Full benefit text for the VIP layouts; onCreate sets it first and update swaps it for the
     * short or kb variant.
     */
    private val vipBenefitText = AgreementTextHelper.buildAgreementText(
        activity.getString(R.string.new_vip_benefit_ads),
        "#01A9F5"
    )

    private val kbBenefitText = AgreementTextHelper.buildAgreementText(
        activity.getString(R.string.new_vip_benefit_kb),
        "#01A9F5"
    )

    val vipBenefitShortText = AgreementTextHelper.buildAgreementText(
        activity.getString(R.string.new_vip_benefit_ads_short),
        "#01A9F5"
    )

    var callback: PayCallback? = null
    /**
     * Holds only the recharge_type 0 items after update; the wechat tab searches it for a plan
     * that supports every pay way.
     */
    private var vipGoodsList: VipGoodsListBean? = null
    /**
     * Every kb pack, used only to decide whether the "more" button shows; the grid itself gets
     * kbPreviewGoods.
     */
    private var kbGoods: VipGoodsListBean? = null
    var kbPreviewGoods: VipGoodsListBean? = null
    /**
     * Written by the kb grid's onChecked and by the countdown when the selected card expires; the
     * pay button pays for whatever it holds, and does nothing while it is null.
     */
    var selectedGoods: VipGoodsBean? = null
    /**
     * Guards setupFlipper so the flipping animation starts once per update; update resets it to
     * false.
     */
    var flipperStarted = false
    /**
     * At most one ticking job exists, because countDownTimerStart cancels the previous one before
     * launching.
     */
    private var countDownJob: Job? = null
    var fromRetain: Boolean = false
    /**
     * Set by cancel and cleared by the next showWithGoods, which then skips show.
     */
    private var closedByUser = false

    /**
     * Scratch value reused by both default-selection passes in update; -1 means no item had
     * default_select.
     */
    private var selectedIndex :Int = -1

    /**
     * Saved as ORDER_VIP when paying; only the kb-only layout sets it to false.
     */
    var isVipOrder = true


    var maxKb = 0

    // tabType: 1 微信, 2 支付宝
    private var tabType: Int = 2 // 默认支付宝

    private val logSender = DefaultLogSender()
    /**
     * rvGoods is a horizontal list whose binding logic lives in GoodsAdapterSetup; rvKb is a
     * two-column grid bound right here.
     */
    init {

        binding.rvGoods.let {
            it.linear(RecyclerView.HORIZONTAL)
            it.setup(GoodsAdapterSetup(this))
        }

        binding.rvKb.let {
            it.grid(2, RecyclerView.VERTICAL)
            it.setup {
                // singleMode keeps at most one pack checked in the grid, so checking a new pack
                // clears the previous one.
                singleMode = true
                addType<VipGoodsBean>(R.layout.layout_dialog_kb_goods_item)
                onBind {
                    // Tapping a cell checks it through the adapter, which then calls onChecked
                    // below.
                    itemView.setOnClickListener { setChecked(modelPosition, true) }
                    val pack = getModel<VipGoodsBean>()
                    getBinding<LayoutDialogKbGoodsItemBinding>().apply {
                        tvTitle.text = pack.product_name
                        tvPrice.text = "¥${pack.price}"
                    }
                    // The selected state drives the cell's background from the model flag, so the
                    // flag must be kept in sync before rebinding.
                    itemView.isSelected = pack.checked
                }
                // Copies the checked state into the model and redraws the cell; only a check,
                // never an uncheck, replaces selectedGoods.
                onChecked { position, checked, _ ->
                    getModel<VipGoodsBean>(position).checked = checked
                    notifyItemChanged(position)
                    if (checked) {
                        selectedGoods = getModel(position)
                    }
                }
            }
        }
    }
    /**
     * True when the goods have no countdown swap pending: no origin product, no timeout, or a
     * discount countdown still running. Example: origin_product set, timeout_seconds 60,
     * discount_goods_countdown 0 gives false.
     */
    fun isPlainGoods(item: VipGoodsBean): Boolean {
        return item.origin_product == null
                || item.timeout_seconds <= 0L
                || item.discount_goods_countdown > 0L

    }
    /**
     * Animations are cleared first so jumping back to child 0 does not animate. The first call
     * after update starts a slide-up flip every 500 ms, with the new child entering from below and
     * the old one leaving upward; later calls only reset to the first child.
     */
    fun setupFlipper(rootBinding: LayoutDialogVipGoodsItemBinding) {
        rootBinding.flipper.inAnimation = null
        rootBinding.flipper.outAnimation = null
        rootBinding.flipper.displayedChild = 0
        if (!flipperStarted) {
            rootBinding.flipper.inAnimation =
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0f
                ).apply { duration = 500 }
            rootBinding.flipper.outAnimation =
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    -1f
                ).apply { duration = 500 }
            rootBinding.flipper.flipInterval = 500
            rootBinding.flipper.startFlipping()
            // Rebinds on each flip so the newly shown child reflects the current binding values.
            rootBinding.flipper.setItemChangeListener { rootBinding.executePendingBindings() }
            flipperStarted = true
        } else {
            rootBinding.flipper.inAnimation = null
            rootBinding.flipper.outAnimation = null
            rootBinding.flipper.displayedChild = 0
        }
    }
    /**
     * Runs until its job is cancelled; each pass waits one second and then advances every
     * countdown in the VIP list.
     */
    private suspend fun startCountDownTimer() {
        while (true) {
            delay(1000L)
            binding.rvGoods.bindingAdapter.models?.forEachIndexed { i, obj ->
                val item = obj as? VipGoodsBean
                item?.let {
                    // limited price
                    if (it.limited_time_price_seconds > 0) {
                        it.limited_time_price_seconds -= 1
                        it.time.value =
                            "限时 ${TimeDateUtils.formatCountDown(it.limited_time_price_seconds)}"
                        if (it.limited_time_price_seconds <= 0) {
                            // limited price expired, show normal price and saved
                            it.time_visibility.value = false
                            // Falls back to the item's regular price and writes its saved amount
                            // and price into the summary, whether or not this item is the selected
                            // one.
                            it.update_price.value = item.price
                            binding.tvSavePrice.setNumberHighlightText(
                                it.amount_saved,

                                Color.parseColor("#FFD914"), 18
                            )
                            binding.tvPrice.text = item.price
                            // Cancels the running job; the loop keeps going only if
                            // hasCountdownGoods below starts a new job.
                            countDownJob?.cancel()
                        }
                    } else if (it.origin_product != null) {
                        // origin product countdown
                        if (it.discount_goods_countdown > 0) {
                            it.discount_goods_countdown -= 1
                            it.time.value =
                                "限时 ${TimeDateUtils.formatCountDown(it.discount_goods_countdown)}"
                            if (it.discount_goods_countdown <= 0) {
                                // origin product expired, show origin product price and saved
                                it.update_price.value = it.origin_product?.price
                                binding.rvGoods.bindingAdapter
                                    .notifyItemChanged(i)
                                // Only the checked card's expiry moves the selection and the shown price.
                                if (selectedGoods === it) {
                                    selectedGoods = it.origin_product
                                    binding.tvSavePrice.setNumberHighlightText(
                                        it.origin_product?.amount_saved,
                                        Color.parseColor("#FFD914"), 18
                                    )
                                    binding.tvPrice.text = it.origin_product?.price
                                }
                                countDownJob?.cancel()
                            }


                        }
                    }
                }

            }
            // While any countdown remains, the ticking is handed to a newly launched job;
            // countDownTimerStart cancels the current job, so this loop stops at its next delay.
            if (hasCountdownGoods()) {
                countDownTimerStart()
            }
        }
    }

    /**
     * Fills both lists and the layout from one goods response. total is shown as the selected
     * count.
     */
    private fun update(item: VipGoodsListBean, total: Int) {
        val vipGoodList = mutableListOf<VipGoodsBean>()
        val kbGoodList = mutableListOf<VipGoodsBean>()
        item.items.forEach {
            // recharge_type 0 goes to the VIP list and 1 to the kb list; any other value is
            // dropped.
            when (it.recharge_type) {
                0 ->
                    vipGoodList.add(it)
                1 ->
                    kbGoodList.add(it)

            }
        }
        // Overwrites the caller's bean so it keeps only the VIP plans.
        item.items = vipGoodList
        vipGoodsList = item
        val maxKb = item.theater_parents_info?.max_kb
        // Requires theater_parents_info and its max_kb to be present; a missing value throws here
        // before any view is updated.
        this.maxKb = maxKb!!
        kbGoods = VipGoodsListBean(items = kbGoodList.toMutableList())
        // The grid shows at most the first four packs; the rest are reached through tvPay.
        kbPreviewGoods = if(kbGoodList.isNotEmpty()) VipGoodsListBean(items = kbGoodList.take(4).toMutableList()) else VipGoodsListBean(items = ArrayList())
        // type is "1" when VIP is shown (with or without kb), "2" for kb only, and "3" when
        // neither is shown.
        val type = if (ConfigPresenter.isShowVip && ConfigPresenter.isShowKb) {
            "1"
        } else if (!ConfigPresenter.isShowVip && ConfigPresenter.isShowKb) {
            "2"
        } else if (!ConfigPresenter.isShowVip && !ConfigPresenter.isShowKb) {
            "3"
        } else {
            "1"
        }
        val extMap = hashMapOf<String, String>()
        extMap["num_vip"] = vipGoodList.size.toString()
        extMap["num_kcoins"] = kbGoodList.size.toString()
        // The recharge_show report runs on the IO dispatcher so it does not block the UI thread;
        // its result is passed to logSender as JSON.
        GlobalScope.launch(Dispatchers.IO) {
            val map = mapOf(
                "event_id" to "9",
                "event_name" to "recharge_show",
                "entrance" to ConfigPresenter.entrance,
                "vip_entrance" to ConfigPresenter.vipEntrance,
                "vid" to ConfigPresenter.vid,
                "eid" to ConfigPresenter.eid,
                "sort" to ConfigPresenter.sort,
                "balance" to ConfigPresenter.kbNum.toString(),
                "rank" to ConfigPresenter.rank,
                "category_name" to ConfigPresenter.categoryName,
                "type" to type,
                "ext_body" to (ConfigPresenter.body.takeIf{it != ""}?.let {
                    // When ConfigPresenter.body holds a JSON object, the two counts are merged
                    // into it, replacing keys of the same name; otherwise ext_body is just the
                    // counts, e.g. {"num_vip":"3","num_kcoins":"5"}.
                    val request = JsonParser.parseString(Gson().toJson(extMap)).asJsonObject
                    val body = JsonParser.parseString(it).asJsonObject
                    for(entry in request.entrySet()){
                        body.add(entry.key, entry.value.takeUnless {
                            it == null
                        } ?: JsonNull.INSTANCE)
                    }
                    body.toString()
                } ?: Gson().toJson(extMap) ),
            )


            val json = EventReporter.report(activity, map)
            logSender.isEnabled(Gson().toJson(json))
        }
        binding.rvKb.bindingAdapter.also { adapter ->
            adapter.models  = kbPreviewGoods!!.items

        }
        val kb = ConfigPresenter.isShowKb
        val isVip  = ConfigPresenter.isShowVip
        // VIP and kb both shown: both lists are visible and the VIP list gets the default
        // selection below.
        if(kb&&isVip){
            binding.llKbSection.visibility =  View.VISIBLE
            binding.rvKb.visibility = View.VISIBLE
            binding.rvGoods.visibility = View.VISIBLE
            // Caps the scroll area at four rows of 110 dp, i.e. 440 dp; at density 3.0 that is
            // 1320 px.
            if(kbGoodList.size >= 4){
                val fourItemHeightDp = 110 * 4
                val dpToPx = activity.resources.displayMetrics.density
                val fourItemHeightPx = (fourItemHeightDp * dpToPx).toInt()

                val p = binding.scrollView.layoutParams
                p.height = fourItemHeightPx

                binding.scrollView.layoutParams = p
            }

            binding.tvTitle.text = "开通会员 看全网最新好剧"
            binding.tvAgreement.text = vipAgreementShortText
            binding.tvBenefit.text = vipBenefitText

            isVipOrder = true
        }else if(!kb&&isVip){
            binding.llKbSection.visibility = View.GONE
            binding.rvKb.visibility = View.GONE
            binding.tvPay.visibility = View.GONE
            binding.llKbSection.visibility = View.GONE
            binding.lyBenefit.visibility = View.VISIBLE
            binding.rvGoods.visibility = View.VISIBLE
            binding.tvTitle.text = "开通会员 看全网最新好剧"
            binding.tvAgreement.text = vipAgreementShortText
            binding.tvBenefit.text = vipBenefitShortText
            isVipOrder = true
        }else if(isVip.not() && kb){
            binding.tvAgreement.text = kbAgreementText
            binding.tvBenefit.text = kbBenefitText
            binding.llKbSection.visibility =  View.VISIBLE
            binding.rvKb.visibility = View.VISIBLE
            binding.tvPay.visibility = View.VISIBLE
            binding.rvGoods.visibility = View.GONE
            binding.lyBenefit.visibility = View.GONE
            binding.tvTitle.text = "充值看点币 解锁精彩剧集"
            //如果是只弹出看币商品，则只买看币
            isVipOrder = false
            binding.rvKb.bindingAdapter.apply {
                this@NewVipRechargeDialog.selectedIndex = -1
                run breaking@{
                    // Picks the first pack with default_select; return@breaking leaves the loop at
                    // the first match.
                    binding.rvKb.bindingAdapter.models?.forEachIndexed { index, it ->
                        val item = it as? VipGoodsBean
                        if (item?.default_select == true) {
                            this@NewVipRechargeDialog.selectedIndex = index
                            return@breaking
                        }
                    }
                }

                // Without a default, the first pack is checked if any exist; an empty grid leaves
                // selectedGoods as it was.
                if(selectedIndex >= 0){
                    binding.rvKb.scrollToPosition(selectedIndex)
                    setChecked(selectedIndex, true)
                }else if(kbGoodList.isNotEmpty()){
                    binding.rvKb.scrollToPosition(0)
                    setChecked(0,  true)
                }
            }

        }
        // Applied after the layout branches, so tvPay shows only when there are more than four kb
        // packs (for example 5 packs shows it, 4 hides it).
        binding.tvPay.visibility = if((kbGoods?.items?.size ?: 0) > 4) View.VISIBLE else View.GONE
        binding.tvSelectedCount.text = total.toString()
        binding.tvKbCount.text = ConfigPresenter.kbNum.toString()
        // Lets setupFlipper start the animation again for the newly bound cards.
        flipperStarted = false

        binding.rvGoods.bindingAdapter.also { adapter ->
            adapter.models  =vipGoodList
            // A kb-only sheet keeps the pack checked above; its VIP list is hidden.
            if (kb && !isVip) return@also
            // Same default-selection rule as the kb grid: first item with default_select, else the
            // first item when the list is not empty.
            binding.rvGoods.bindingAdapter.apply {
                this@NewVipRechargeDialog.selectedIndex = -1
                run breaking@{
                    binding.rvGoods.bindingAdapter.models?.forEachIndexed { index, it ->
                        val item = it as? VipGoodsBean
                        if (item?.default_select == true) {
                            this@NewVipRechargeDialog.selectedIndex = index
                            return@breaking
                        }
                    }
                }

                if(selectedIndex >= 0){
                    binding.rvGoods.scrollToPosition(selectedIndex)
                    adapter.setChecked(selectedIndex,  true)
                }else{
                    binding.rvGoods.scrollToPosition(0)
                    if(item.items.isNotEmpty()){
                        adapter.setChecked(0, true)
                    }

                }
            }

        }

        // Starts ticking only when some card carries a countdown.
        if (hasCountdownGoods()) {
            countDownTimerStart()
        }

    }


    /**
     * Does not call super.cancel, so the sheet stays open here; closedByUser makes the next
     * showWithGoods skip show.
     */
    override fun cancel() {
        closedByUser = true
        callback?.onCancel()

    }

    /**
     * After closing, posts a ValueHolder event and records the player tab and the recharge popup
     * as the origin source.
     */
    override fun dismiss() {
        super.dismiss()
        postEvent(ValueHolder<Any>(1130))
        ConfigPresenter.originTabName = "player"
        ConfigPresenter.kv.encode("ORINGIN_SOURCE", "recharge_popup")

    }

    /**
     * Cancels any active ticker first so two jobs never count the same items down twice per
     * second. The job is tied to this dialog's lifecycle.
     */
    fun countDownTimerStart(){
        if(countDownJob?.isActive == true){
            countDownJob?.cancel()
            countDownJob = null
        }
        countDownJob = lifecycleScope.launch {
            startCountDownTimer()
        }
    }
    /**
     * Pays at once when the agreement box is ticked. Otherwise a confirm dialog names the
     * agreements that apply (VIP with auto-renew, VIP only, or recharge for kb packs), and
     * confirming ticks the box and then pays.
     */
    fun doOnPay(item: VipGoodsBean,itemImpl:Int){
        if(binding.checkBtn.isSelected){
            callback?.onPay(item,itemImpl)
        }else{
            val text = if(item.recharge_type == 0) if(item.auto_rene) "请阅读并同意《会员服务协议》和《自动续费服务协议》" else "请阅读并同意《会员服务协议》"  else "请阅读并同意《充值协议》"
            val builder = AgreementTextHelper.buildAgreementText(text,"#1C77FF")
            val dialog: BaseDialogFragment = CommonDialog.newInstance {
                content = builder
                onConfirm = {
                    binding.checkBtn.isSelected = true
                    callback?.onPay(item, itemImpl)
                }
            }
            dialog.show(activity.supportFragmentManager, "pay_check_dialog")
        }

    }

    /**
     * Scans every card without stopping early; true if any has an origin product with a positive
     * timeout or a positive limited-price time.
     */
    fun hasCountdownGoods():Boolean{
        binding.rvGoods.bindingAdapter.let {
            var result = false
            it.models?.forEachIndexed { index, it ->
                val item = it as? VipGoodsBean
                if(item?.origin_product != null && item.timeout_seconds > 0){
                    result = true
                }
                if(item?.limited_time_price_seconds != null && item.limited_time_price_seconds > 0){
                    result = true
                }
            }
            return result
        }

    }
    /**
     * vip_status 2 or 3 shows the renew wording; any other status, or no user, shows the open
     * wording.
     */
    fun refreshPayButtonText() {
        val userInfo = User.get()
        val isFirstOrder = userInfo?.vip_status != 2 && userInfo?.vip_status != 3
        binding.tvPayAction.text = if (isFirstOrder) "立即开通" else "立即续费"
    }

    /**
     * Repeating the current tab does nothing, so the tab views are only redrawn on a real change.
     */
    fun selectTab(type: Int) {
        if (tabType == type) return
        tabType = type
        updateTabSelection()
    }


    /**
     * Always marks the entrance as the retain popup before filling the sheet.
     */
    fun showWithGoods(vipGoodsList: VipGoodsListBean, fromRetain: Boolean, total: Int) {
        ConfigPresenter.vipEntrance = "retain_popup"
        this.fromRetain = fromRetain
        update(vipGoodsList, total)
        refreshPayButtonText()
        // The goods reloaded after a close refresh the sheet without showing it again.
        if (closedByUser) closedByUser = false else show()
    }

    /**
     * Tab 1 selects the wechat views; tab 2 selects the zfb views and dims the wechat option to
     * 0.2 when the selected goods do not support every pay way.
     */
    fun updateTabSelection() {
        when (tabType) {
            1 -> {
                binding.wechatCheck.isSelected = true
                binding.wechatTip.isSelected = true
                binding.wechatText.isSelected = true
                binding.zfbCheck.isSelected = false
                binding.zfbTip.isSelected = false
                binding.zfbText.isSelected = false
            }
            2 -> {
                binding.zfbCheck.isSelected = true
                binding.zfbTip.isSelected = true
                binding.zfbText.isSelected = true
                binding.wechatCheck.isSelected = false
                binding.wechatTip.isSelected = false
                binding.wechatText.isSelected = false
                if(selectedGoods?.pay_way != VipPayWay.ALL){
                    binding.wechatText.alpha = 0.2f
                    binding.wechatTip.alpha = 0.2f
                }else{
                    binding.wechatText.alpha = 1f
                    binding.wechatTip.alpha = 1f
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 设置标题高亮
        val title = "开通会员 看全网最新好剧"
        val spannable = SpannableString(title)
        val color = android.graphics.Color.parseColor("#653B17")
        val highlight = "看全网最新好剧"
        val start = title.indexOf(highlight)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            start + highlight.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTitle.text = spannable
        binding.tvSubTitle.text = "无限观看"

        // 设置权益文本
        binding.tvBenefit.text = vipBenefitText

        // 关闭按钮
        binding.ivClose.setThrottledClickListener {
            cancel()
        }

        // 协议链接可点击
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        updateTabSelection()

        // If the selected plan does not support every pay way, the first plan that does is
        // scrolled to and checked before switching tabs; with no such plan, a toast explains it
        // and the tab stays unchanged.
        binding.clWechatSelect.setThrottledClickListener {
            if (selectedGoods?.pay_way != VipPayWay.ALL) {
                val allWayIndex = vipGoodsList?.items?.indexOfFirst { it.pay_way == VipPayWay.ALL }?:-1
                if(allWayIndex > -1){
                    binding.rvGoods.smoothScrollToPosition(allWayIndex)
                    binding.rvGoods.bindingAdapter.setChecked(allWayIndex, true)
                    selectTab(1)
                }else{

                    AppContext.get()
                        .getString(R.string.vip_wechat_payment_unsupported)
                        .showToast(gravity = 17)
                }

            } else {
                selectTab(1)
            }
        }
        binding.clZfbSelect.setThrottledClickListener {
            selectTab(2)
        }

        binding.checkBtn.setThrottledClickListener {
            it.isSelected = !it.isSelected
        }
        // Opens the full recharge page with the "more" entrance and closes the sheet.
        binding.tvPay.setThrottledClickListener {
            ConfigPresenter.entrance = "recharge_popup_more"
            ConfigPresenter.vipEntrance = "recharge_popup_more"
            RouterJump.getRouteURL("/app/newKBRecharge").routerBy()
            dismiss()
        }

        // Swaps the front panel for the back panel; show restores the front one each time.
        binding.clFront.setThrottledClickListener {
            binding.clFront.visibility = View.GONE
            binding.clBack.visibility = View.VISIBLE
        }

        // The label text holds the expand state: "展开" expands the benefit text to all lines and
        // scrolls to the bottom, while the other text collapses it back to two lines.
        binding.lyShow.setThrottledClickListener {
            if(binding.tvExpand.text == "展开"){
                binding.tvBenefit.maxLines = Int.MAX_VALUE
                binding.tvExpand.text = "收起"
                binding.ivExpandBg.setBackgroundResource(R.drawable.img_vip_new_recharge_expand_up)
                binding.tvBenefit.movementMethod = LinkMovementMethod.getInstance() // 启用点击
                binding.tvBenefit.isClickable = true
                // Posted so the scroll happens after the expanded text has been laid out.
                binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
            }else {
                binding.tvBenefit.maxLines = 2
                binding.tvExpand.text = "展开"
                binding.ivExpandBg.setBackgroundResource(R.drawable.img_vip_new_recharge_expand_down)
            }
        }
        // Records whether this is a VIP order before paying. The request code depends on
        // fromRetain and is used only when the login step starts.
        binding.tvPayBtn.setThrottledClickListener {
            ConfigPresenter.kv.encode("ORDER_VIP", isVipOrder)

            val requestCode = if(fromRetain) 39 else 40

            val payAction = { selectedGoods?.let { goods -> doOnPay(goods, tabType) } }
            // 登录校验模式，默认不校验直接支付
            val loginMode: Number = defaultValue
            // Because loginMode is defaultValue (0), this branch is skipped and payment goes
            // straight to payAction.
            if (loginMode.toInt() == 1) {
                if (User.get()?.isLogin() == true) {
                    payAction()
                } else {
                    LoginOneKeyActivity.start(requestCode)
                }
            } else {
                payAction()
            }

        }

        // 首次/续费文字变更

        refreshPayButtonText()

        // 透明背景
        window?.findViewById<View>(com.lib.base_module.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)

        // 导航栏颜色
        window?.setNavigationBarColor(ContextCompat.getColor(activity, R.color.white))
    }

    override fun onStart() {
        super.onStart()
        // Turns off dragging so the sheet cannot be swiped down to close.
        val bottomSheet = findViewById<View>(com.lib.base_module.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.isDraggable = false // 禁止下拉关闭
        }
    }

    override fun show() {
        super.show()
        // Only has an effect when tab 1 was selected, since selectTab ignores the current tab.
        selectTab(2)
        binding.clFront.visibility  = View.VISIBLE
        binding.clBack.visibility  = View.GONE
        val bottomSheet =
            findViewById<View>(com.lib.base_module.R.id.design_bottom_sheet)
        // Requires the design_bottom_sheet view to exist once the dialog is shown.
        val behavior =
            BottomSheetBehavior.from(bottomSheet!!)
        // 展开
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A peek height of 0 means any collapse hides the sheet entirely, and the callback below
        // then dismisses it.
        behavior.peekHeight =
            0
        binding.scrollView.getChildAt(0)
        // Resets the scroll area to the top for each show.
        binding.scrollView.smoothScrollTo(0, 0)
        // 收起时关闭弹窗
        behavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dismisses on collapse so the sheet never stays in a collapsed state.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
            }
        })
    }

}
