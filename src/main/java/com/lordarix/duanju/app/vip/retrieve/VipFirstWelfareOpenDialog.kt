/*
 * Shows a non-cancelable offer dialog for a VIP product built from `retrieveGoods`, and lets the
 * user accept the agreements and start payment. Callers must set `retrieveGoods` (and optionally
 * `listener`, `onPayConfirm`, `fromSource`, `userGroup`) before the view is created, because
 * `onViewCreated` reads them once to fill every text, icon and visibility. The `protocolChecked`
 * flag is shared between the agreement toggle, the buy flow and the confirmation dialog, and it
 * decides whether payment starts at once or only after the user agrees. The buy click goes to
 * `listener` when one is set, and otherwise to `onPayConfirm` with goods rebuilt from the offer
 * item. Exposure and click events carry the product id, price and optional source and group.
 */
package com.lordarix.duanju.app.vip.retrieve

import activity.AppHelper
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.lib.base_module.User
import com.lib.common.util.SPUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.FirstWelfareRetrieveGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.databinding.DialogFirstVipWelfareOpenBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import common.Dismissible
import common.UrlClickSpan
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener
import app.util2.AgreementTextHelper

/**
 * Also implements `Dismissible`, whose `dismiss` is routed to `dismissAllowingStateLoss` at the
 * end of the class.
 */
class VipFirstWelfareOpenDialog : BaseDialogFragment(),Dismissible {

    // 挽回商品数据
    var retrieveGoods: FirstWelfareRetrieveGoodsBean? = null

    // 是否勾选协议
    private var protocolChecked: Boolean = false

    // 外部可设置 fromSource / userGroup（用于上报）
    var fromSource: Int? = null
    /**
     * Used only in the tracking events. The payment callback receives `retrieveGoods.user_group`
     * instead.
     */
    var userGroup: Int? = null

    // 支付回调：外部设置后由本对话框触发（params: goods, payWay, userGroup, onSuccess lambda）
    var onPayConfirm: ((goods: VipGoodsBean, payWay: Int, userGroup: Int?, onSuccess: () -> Unit) -> Unit)? = null

    // 事件回调接口
    interface OpenDialogListener {
        /**
         * Called from the agreement toggle, and from the confirmation dialog's agree button with
         * `true`.
         */
        fun onProtocolChecked(checked: Boolean)
        /**
         * Once a listener is set, it takes the whole buy action. The agreement check and
         * `onPayConfirm` are then skipped.
         */
        fun onBuyConfirmed()
        fun onCloseClicked()
    }

    /**
     * Read again at click time, so it can be set or changed after the dialog is shown.
     */
    var listener: OpenDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Neither an outside touch nor back closes the dialog. It closes only through the close
        // button, a successful payment callback, or `dismiss`.
        dialog.setCanceledOnTouchOutside(false)
        setCancelable(false)
        return dialog
    }

    /**
     * Null until `onCreateView` runs, so every later access goes through `?.`.
     */
    private var binding: DialogFirstVipWelfareOpenBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFirstVipWelfareOpenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        AppHelper.setWrapWidthDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an item there is nothing to show or buy. Returning early leaves every listener
        // unset.
        if (retrieveGoods?.item == null) {
            // 未设置 retrieveGoods 时直接关闭，避免空弹框
            dismissAllowingStateLoss()
            return
        }
        binding?.apply {
            // 关闭按钮
            btnClose.setThrottledClickListener {
                reportClickLog("pop_auto_package_discount_close_click")
                dismissAllowingStateLoss()
                listener?.onCloseClicked()
            }
            // 去开通点击
            btnConfirm.setThrottledClickListener {
                reportClickLog("pop_auto_package_discount_buy_click")
                // 登录校验：当前固定为不需要登录
                val needLogin: Number = 0
                if (needLogin.toInt() == 1) {
                    if (User.get()?.isLogin() == true) {
                        onBuyConfirmedAction()
                    } else {
                        // After the login screen is launched, the dialog stays open and no
                        // purchase starts. The user must tap again.
                        LoginOneKeyActivity.launch(41)
                    }
                } else {
                    onBuyConfirmedAction()
                }
            }

            //协议
            ivProtocol.setThrottledClickListener {
                // Flips the view's selected state and copies it into `protocolChecked`, which
                // `onBuyConfirmedAction` reads to decide whether to ask for consent first.
                val checked = !ivProtocol.isSelected
                ivProtocol.isSelected = checked
                protocolChecked = checked
                listener?.onProtocolChecked(checked)
            }

            //标题
            val spannableTitle = SpannableStringBuilder()
            // An empty title hides the view. The builder stays empty, so the text set below is
            // blank.
            if (retrieveGoods?.title.isNullOrEmpty()) {
                tvTitle.setVisibility(View.GONE)
                spannableTitle.append("")
            } else {
                tvTitle.setVisibility(View.VISIBLE)
                //保底文案
                val highlight = retrieveGoods?.highlight_title ?: getString(R.string.app_member_new_user_tips4)
                // In this branch the title is non-empty, so `fullText` is always the title. Only
                // `highlight` can fall back to the string resource.
                val fullText = retrieveGoods?.title ?: getString(R.string.app_member_new_user_tips3,highlight)
                spannableTitle.append(fullText)
                // The first occurrence of the highlight gets colour and an 18sp size. For example,
                // the title "Open now for 9.9" with highlight "9.9" gives start 13 and end 16. If
                // the highlight is absent, the text stays plain.
                val start = fullText.indexOf(highlight)
                if (start >= 0) {
                    val end = start + highlight.length
                    if (end >= 0 && end >= start) {
                        spannableTitle.setSpan(
                            ForegroundColorSpan(0xFFFFD914.toInt()),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableTitle.setSpan(
                            AbsoluteSizeSpan(18, true),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // The builder is wrapped as an immutable `SpannedString` before it is assigned.
            tvTitle.text = SpannedString(spannableTitle)

            //续费优惠描述
            val spannableDesc = SpannableStringBuilder()
            if (retrieveGoods?.renew_preferential_desc.isNullOrEmpty()) {
                tvRenewPreferentialDesc.setVisibility(View.GONE)
                spannableDesc.append("")
            } else {
                tvRenewPreferentialDesc.setVisibility(View.VISIBLE)
                //保底文案
                val subText = retrieveGoods?.renew_preferential_desc ?: ""
                // `subText` and `fullText` are the same string, so `indexOf` returns 0 and the
                // whole description is coloured and set to 16sp.
                val fullText = retrieveGoods?.renew_preferential_desc ?: ""
                spannableDesc.append(subText)
                if (!TextUtils.isEmpty(fullText)) {
                    val start = subText.indexOf(fullText)
                    if (start >= 0) {
                        val end = start + fullText.length
                        if (end >= 0 && end >= start) {
                            spannableDesc.setSpan(
                                ForegroundColorSpan(0xFFFFD914.toInt()),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableDesc.setSpan(
                                AbsoluteSizeSpan(16, true),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
            tvRenewPreferentialDesc.text = SpannedString(spannableDesc)

            //副标题
            if (retrieveGoods?.sub_title.isNullOrEmpty()) {
                tvSubTitle.setVisibility(View.GONE)
            } else {
                tvSubTitle.setVisibility(View.VISIBLE)
                tvSubTitle.text = retrieveGoods?.sub_title
            }

            //slogan
            val spannableslogan = SpannableStringBuilder()
            // The slogan is hidden for auto-renew items, or when no rich description exists.
            // Otherwise its `highlight_text` part is coloured within `text`, the same way as the
            // title.
            if (retrieveGoods?.item?.auto_rene == true || retrieveGoods?.item?.brief_rich_desc == null) {
                tvSlogan.setVisibility(View.GONE)
                spannableslogan.append("")
            } else {
                tvSlogan.setVisibility(View.VISIBLE)
                //保底文案
                val subText = retrieveGoods?.item?.brief_rich_desc?.highlight_text ?: ""
                val fullText = retrieveGoods?.item?.brief_rich_desc?.text ?: ""
                spannableslogan.append(fullText)
                if (!TextUtils.isEmpty(subText)) {
                    val start = fullText.indexOf(subText)
                    if (start >= 0) {
                        val end = start + subText.length
                        if (end >= 0 && end >= start) {
                            spannableslogan.setSpan(
                                ForegroundColorSpan(0xFFED5533.toInt()),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableslogan.setSpan(
                                AbsoluteSizeSpan(16, true),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
            tvSlogan.text = SpannedString(spannableslogan)

            //标签图标
            if (retrieveGoods?.item?.tag_selected_icon_url.isNullOrEmpty()) {
                // `INVISIBLE` rather than `GONE`, so the tag still takes its space in the layout.
                ivTag.setVisibility(View.INVISIBLE)
            } else {
                ivTag.setVisibility(View.VISIBLE)
                AppHelper.loadImageSized(
                    ivTag,
                    retrieveGoods?.item?.tag_selected_icon_url,
                    0,
                    4
                )
            }

            //商品名称
            tvProductName.text = retrieveGoods?.item?.product_name ?: ""
            //价格
            tvPrice.text = retrieveGoods?.item?.price ?: "- -"
            //优惠期
            tvPreferentialTerm.text = retrieveGoods?.preferential_term ?: ""
            //优惠信息
            tvRenewDiscountDesc.text = retrieveGoods?.item?.renew_discount_desc?.desc_text ?: ""
            //折后价
            tvRenewDiscountPrice.text = retrieveGoods?.item?.renew_discount_price?.let { it }
                ?: "- -"
            //时长
            tvDuration.text =
                if (retrieveGoods?.item?.duration_dsc.isNullOrEmpty()) "" else "/${retrieveGoods?.item?.duration_dsc}"
            //原价
            tvOriginPrice.text =
                if (retrieveGoods?.item?.renew_origin_price.isNullOrEmpty()) "" else "原价￥${retrieveGoods?.item?.renew_origin_price}"

            //活动标签
            tvDiscountTag.visibility =
                if (retrieveGoods?.item?.renew_discount_desc?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Visibility and text both come from `renew_discount_desc.text`, so an empty tag is
            // also hidden.
            tvDiscountTag.text = retrieveGoods?.item?.renew_discount_desc?.text ?: ""

            // 协议勾选：默认按 protocolChecked 状态显示
            binding?.ivProtocol?.isSelected = protocolChecked

            // 协议文案：会员服务协议 / 自动续费服务协议，可跳转
            val tv = tvProtocol
            val userAgreement = getString(R.string.vip_service_protocol_title)
            val vipAgreement = getString(R.string.app_member_vip_agreement)
            // The format string must place both agreement titles inside `terms`. The `indexOf`
            // calls below depend on that, because a -1 start index is rejected by `setSpan`.
            val terms = getString(R.string.app_member_buy_vip_terms, userAgreement, vipAgreement)
            
            // 设置 TextView
            tv.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight means a tapped link shows no colour flash.
            // `LinkMovementMethod` is what lets the click spans receive taps.
            tv.highlightColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            
            val builder = SpannableStringBuilder().apply {
                append(terms)
                // Each span covers the first occurrence of its agreement title. If both titles
                // were the same text, both spans would land on the same range.
                val userSpan = UrlClickSpan("https://admin.app.vendor.example/h5/pages/vipRecharge/index.html")
                setSpan(
                    userSpan,
                    terms.indexOf(userAgreement),
                    terms.indexOf(userAgreement) + userAgreement.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val vipSpan = UrlClickSpan("https://admin.app.vendor.example/h5/pages/vipRenewal/index.html")
                setSpan(
                    vipSpan,
                    terms.indexOf(vipAgreement),
                    terms.indexOf(vipAgreement) + vipAgreement.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 设置协议文案
            tv.text = SpannedString(builder)
            // The exposure event is sent once per view creation, after all content is bound.
            reportPageViewLog("pop_auto_package_discount_view")
        }
    }

    /**
     * Only this `show` overload clears the flag. The flag is written after the show transaction is
     * committed, whether or not the view later finds an item.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // 清除首开福利弹框标志
        SPUtils.putBoolean("first_vip_welfare_data", false)
    }

    /** 上报点击事件 */
    private fun reportClickLog(event: String) {
        // Goods id and price fall back to an empty string. `from_source` and `user_group` are
        // added only when set.
        EventTracker.report(event, PageInfo.pageName(""), ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put(PageInfo.pageName(""), "page")
            put(retrieveGoods?.item?.product_id ?: "", "goods_id")
            put(retrieveGoods?.item?.price ?: "", "goods_price")
            fromSource?.let { put(it, "from_source") }
            userGroup?.let { put(it, "user_group") }
        }
    }

    /** 上报曝光事件 */
    private fun reportPageViewLog(event: String) {
        // Same fields as the click event, but reported with the show action type.
        EventTracker.report(event, PageInfo.pageName(""), ActionType.EVENT_TYPE_SHOW) {
            put("page_view", "action")
            put(PageInfo.pageName(""), "page")
            put(retrieveGoods?.item?.product_id ?: "", "goods_id")
            put(retrieveGoods?.item?.price ?: "", "goods_price")
            fromSource?.let { put(it, "from_source") }
            userGroup?.let { put(it, "user_group") }
        }
    }

    /** 点击“去开通”：设置了 listener 时交由 listener 处理，否则走 onPayConfirm 支付 */
    private fun onBuyConfirmedAction() {
        // A local copy keeps the check and the call on the same instance.
        val currentListener = listener
        if (currentListener != null) {
            currentListener.onBuyConfirmed()
            return
        }
        // When there is no item, nothing happens.
        buildGoodsFromRetrieve()?.let { goods ->
            if (protocolChecked) {
                // `2` is passed as the pay way. The success lambda closes this dialog, so it stays
                // open until the caller reports success.
                onPayConfirm?.invoke(goods, 2, retrieveGoods?.user_group) {
                    this.dismissAllowingStateLoss()
                }
            } else {
                // 未勾选协议时先弹出协议确认框
                val isRenew = retrieveGoods?.item?.auto_rene == true
                AgreementTextHelper.highlightProtocols(
                    "如需开通，请先同意《会员服务协议》${if (isRenew) "和《自动续费服务协议》" else ""}",
                    "#1C77FF"
                ).let { msg ->
                    CommonDialog.build {
                        title = "支付提醒"
                        content = msg
                        cancelable = true
                        // Agreeing closes the confirmation, ticks the checkbox, sets the flag and
                        // notifies `listener`. It then starts the same payment call as the
                        // already-checked path. So agreeing once means a later tap pays directly.
                        positiveButton = Pair("同意", { dialog: CommonDialog? ->
                            dialog?.dismiss()
                            binding?.ivProtocol?.isSelected = true
                            this@VipFirstWelfareOpenDialog.protocolChecked = true
                            this@VipFirstWelfareOpenDialog.listener?.onProtocolChecked(true)
                            onPayConfirm?.invoke(goods, 2, retrieveGoods?.user_group) {
                                this@VipFirstWelfareOpenDialog.dismissAllowingStateLoss()
                            }
                        })
                    }.show(childFragmentManager, "two_pay_check_dialog")
                }
            }
        }
    }

    /**
     * 根据 retrieveGoods 构造 VipGoodsBean，用于 onPayConfirm 回调。
     */
    private fun buildGoodsFromRetrieve(): VipGoodsBean? {
        // Copies only the listed item fields into `VipGoodsBean`. It returns null when there is no
        // item, which stops the buy flow.
        val item = retrieveGoods?.item ?: return null
        return VipGoodsBean(
            item.product_id,
            item.product_name,
            item.price,
            item.market_price,
            item.daily_price,
            item.tag,
            auto_rene = item.auto_rene,
            desc = item.desc,
            pay_way = item.pay_way
        )
    }

    /**
     * Every `dismiss`, including one made through `Dismissible`, uses the state-loss variant. So
     * it does not throw if the host has already saved its state.
     */
    override fun dismiss() {
        this.dismissAllowingStateLoss()
    }
}
