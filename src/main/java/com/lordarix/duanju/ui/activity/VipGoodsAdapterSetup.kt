/*
 * Sets up the VIP plan list: when invoked with a BindingAdapter and its RecyclerView, it registers
 * the VipGoodsBean item layout and attaches three callbacks. onBind sizes each card from the item
 * count and picks between a second-tier limited-time offer, a plain limited-time price or the
 * normal price, driving the item's flipper to match. onChecked copies the chosen plan's price,
 * agreement text, savings and pay way onto the activity's own views, then rebinds the whole list.
 * The tv_agreement click selects the item through setChecked, which runs onChecked. Shared state
 * lives on the activity: goodsPriceScale is written and read inside every bind, isWaitingResult
 * gates the flipper animation, and selectedGoods is set by onChecked and read by the click
 * handler.
 */
package com.lordarix.duanju.ui.activity

import unnamed.VipCommonUtils
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.BindingAdapter
import com.lib.common.ext.moveChildToCenter
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayWay
import com.lordarix.duanju.databinding.LayoutVipGoodsItemBinding
import activity.AppHelper
import app.listeners.VipFlipperListener
import app.util.CommonUtils
import image.ImageLoadHelper

/**
 * VIP套餐列表适配器的 Setup 配置。
 *
 * 注册条目类型，并设置 onBind（套餐选中/高亮样式变换 + 限时轮播）、
 * onChecked（更新价格、协议文案与支付方式）与条目点击这几段回调。
 * 通过构造参数持有外部 Activity，其余字段经 Activity 访问。
 */
class VipGoodsAdapterSetup(
    private val activity: NewKBRechargeActivity,
    private val itemHeight: Float,
) : (BindingAdapter, RecyclerView) -> Unit {

    /**
     * Takes a BindingAdapter and a RecyclerView, so an instance can be passed wherever a
     * (BindingAdapter, RecyclerView) -> Unit setup lambda is expected.
     */
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.run {
            // Only VipGoodsBean models get a view type; any other model type in the list has no
            // layout registered here.
            addType<VipGoodsBean>(R.layout.layout_vip_goods_item)

            onBind {
                val binding = getBinding<LayoutVipGoodsItemBinding>()
                val bean = getModel<VipGoodsBean>()

                // A null model list counts as 0, which matches no branch below, so goodsPriceScale
                // keeps whatever value it last had.
                val models = adapter.models?.size ?: 0

                // 按商品数量计算条目宽度
                when {
                    // Example: a 1080 px screen at density 3 gives (1080 - 120) / 2.1 ≈ 457 px per
                    // card, leaving a gap between two cards.
                    models == 2 || models == 1 -> {
                        activity.goodsPriceScale = (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(40f)) / 2.1f
                    }

                    models == 3 -> {
                        activity.goodsPriceScale = (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(48f)) / 3.1f
                    }

                    // More than three plans share a divisor of 3.4, so roughly three and a third
                    // cards are visible. Example at 1080 px and density 3: (1080 - 144) / 3.4 ≈
                    // 275 px.
                    models > 3 -> {
                        activity.goodsPriceScale = (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(48f)) / 3.4f
                    }
                }

                // The top tag starts hidden on every bind, since views are recycled; only the
                // checked branch below can show it again.
                binding.icTopTag.visibility = View.GONE

                binding.tvTitle.text = bean.product_name

                //二级限时商品处理
                if (bean.origin_product != null) {
                    //代表有二级限时商品
                    bean.time_visibility.value =
                        bean.discount_goods_countdown > 0L
                    //代表有二级限时价格
                    if (bean.timeout_seconds > 0L) {
                        // A second-tier offer whose countdown is still running shows the offer's
                        // time label. update_price takes the origin product's price, while tvPrice
                        // shows this bean's own price.
                        if (bean.discount_goods_countdown > 0L) {
                            bean.time.value =
                                "限时 ${TimeDateUtils.formatDuration(bean.discount_goods_countdown)}"
                            bean.update_price.value = bean.origin_product?.price
                            // 设置翻转动画
                            binding.tvPrice.text = bean.price
                            // isWaitingResult is one flag for the whole activity. The first bind
                            // that reaches this point starts the flipper and sets the flag. Every
                            // later bind, including the rebinds after notifyDataSetChanged, takes
                            // the else branch and shows child 1 with no animation.
                            if (!activity.isWaitingResult) {
                                val animateIn: Animation =
                                    TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 1f,
                                        Animation.RELATIVE_TO_SELF, 0f
                                    )
                                // The incoming view slides up from one full height below (Y goes
                                // from 1 to 0 of its own size). The outgoing view slides up out of
                                // sight (0 to -1). Both take 500 ms.
                                animateIn.duration = 500
                                binding.flipper.inAnimation = animateIn
                                val animateOut: Animation =
                                    TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, -1f
                                    )
                                animateOut.duration = 500
                                binding.flipper.outAnimation = animateOut
                                // The flip interval equals the 500 ms animation duration, so each
                                // flip starts as soon as the previous slide ends.
                                binding.flipper.flipInterval = 500
                                binding.flipper.startFlipping()
                                // The listener gets this item's binding, so item changes are
                                // reported against these views.
                                binding.flipper.setItemChangeListener(
                                    VipFlipperListener(binding)
                                )
                                activity.isWaitingResult =
                                    true
                            } else {
                                binding.flipper.inAnimation = null
                                binding.flipper.outAnimation = null
                                // Jumping straight to child 1 without animations keeps the flipped
                                // state on rebind instead of replaying the slide.
                                binding.flipper.displayedChild = 1
                            }
                        } else {
                            //二级限时商品到期，不显示二级限时商品，仅显示原商品
                            binding.flipper.stopFlipping()
                            // An expired second-tier offer stops the flipper and clears its
                            // animations, so setting child 0 takes effect immediately. The origin
                            // product's price is used.
                            binding.flipper.inAnimation = null
                            binding.flipper.outAnimation = null
                            binding.flipper.displayedChild = 0
                            bean.update_price.value = bean.origin_product?.price

                        }

                    } else {
                        // timeout_seconds of 0 or less means no second-tier price window. The
                        // flipper is reset to child 0, and update_price falls back to this bean's
                        // own price, not the origin product's.
                        binding.flipper.stopFlipping()
                        binding.flipper.inAnimation = null
                        binding.flipper.outAnimation = null
                        binding.flipper.displayedChild = 0
                        bean.update_price.value = bean.price
                    }
                } else {//表示没有二级限时
                    // Without an origin product, a positive limited_time_price_seconds both shows
                    // the timer and switches the displayed price to limited_time_price.
                    bean.time_visibility.value =
                        bean.limited_time_price_seconds > 0L
                    // 有限时价格时显示限时价格，否则使用原价
                    val isLimitedTime = bean.limited_time_price_seconds > 0L
                    bean.update_price.value =
                        if (isLimitedTime) bean.limited_time_price else bean.price

                    binding.flipper.stopFlipping()
                    binding.flipper.inAnimation = null
                    binding.flipper.outAnimation = null
                    binding.flipper.displayedChild = 0
                    // The time label is written only when the limit is positive; otherwise
                    // bean.time keeps its previous value, and time_visibility (false here) covers
                    // it.
                    if (bean.limited_time_price_seconds > 0L) {
                        bean.time.value =
                            "限时 ${TimeDateUtils.formatDuration(bean.limited_time_price_seconds)}"
                    }
                }

                // The bean and lifecycle owner are assigned after all bean values are prepared, so
                // the layout binds the final state.
                binding.vip = bean
                binding.lifecycleOwner = activity

                // 更新划线价显示
                val isDiscountCountingDown = activity.isDiscountCountingDown(bean)
                // The "0" fallback applies only to the origin-product branch. When counting down,
                // a null market_price goes straight to TextUtils.isEmpty, which hides the view the
                // same way "0" would.
                val markPrice =
                    if (isDiscountCountingDown) bean.market_price else bean.origin_product?.market_price
                        ?: "0"
                // An empty value or the literal "0" makes the strike-through price invisible, so
                // it keeps its space in the layout.
                if (!TextUtils.isEmpty(markPrice) && markPrice != "0") {
                    AppHelper.setViewVisibleOrInvisible(binding.tvMarketPrice, true)
                    binding.tvMarketPrice.text = "￥${markPrice}"
                } else {
                    AppHelper.setViewVisibleOrInvisible(binding.tvMarketPrice, false)
                }

                // 更新日常价显示
                val dailyPrice =
                    if (activity.isDiscountCountingDown(bean)) bean.daily_price else bean.origin_product?.daily_price
                        ?: "0"
                // Same rule as the market price: a daily price of "5" shows as "低至5/天", while
                // empty or "0" makes the view invisible.
                if (!TextUtils.isEmpty(dailyPrice) && dailyPrice != "0") {
                    AppHelper.setViewVisibleOrInvisible(binding.tvDailyPrice, true)
                    binding.tvDailyPrice.text = "低至${dailyPrice}/天"
                } else {
                    AppHelper.setViewVisibleOrInvisible(binding.tvDailyPrice, false)
                }

                //选择状态
                binding.cardView.isSelected = bean.checked
                // The selected state is what state-list drawables and colour selectors on these
                // views react to, so checked and unchecked cards look different without any
                // per-view colour code here.
                binding.bgView.isSelected = bean.checked
                binding.bgView.isSelected = bean.checked
                binding.bgShadow.isSelected = bean.checked
                binding.tvMarketPrice.isSelected = bean.checked
                binding.tvDailyPrice.isSelected = bean.checked
                binding.vipIcon.isSelected = bean.checked

                val layoutParams = binding.cardView.layoutParams
                // This cast assumes the card sits in a parent whose layout params extend
                // MarginLayoutParams; any other type throws.
                val lp = layoutParams as ViewGroup.MarginLayoutParams

                if (bean.checked) {

                    // A checked card is 10% larger in both directions. Example: a 275 px card
                    // becomes 302 px wide.
                    lp.width = (activity.goodsPriceScale * 1.1f).toInt()

                    lp.height = (itemHeight * 1.1f).toInt()
                    // 选中时隐藏左侧标签
                    binding.icLeftTag.visibility =
                        View.GONE
                    // The title grows to 16sp when checked and goes back to 14sp in the unchecked
                    // branch, so both branches must set it.
                    binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    // 计算屏幕中心位置
                    val screenCenter =
                        ScreenUtils.getScreenWidth() / 2.0 - CommonUtils.dpToPxInt(16)
                    // 计算item居中时的偏移
                    val itemCenter =
                        screenCenter - activity.goodsPriceScale * 1.1f / 2f

                    // Runs on every bind of a checked item, so each rebind scrolls the list again
                    // with this position and the computed offset.
                    activity.binding.rvVipGoods.moveChildToCenter(
                        modelPosition,
                        itemCenter.toInt()
                    )

                    // 调整 VIP 标题文字上边距
                    (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The title's top margin is 24dp when checked and 20dp when unchecked.
                        // Reassigning layoutParams makes the new margin apply.
                        topMargin = CommonUtils.dpToPxInt(24)
                    }.also { binding.tvTitle.layoutParams = it }

                    // 选中时边框颜色设为透明
                    binding.cardView.setBorderColor(Color.parseColor("#00000000"))
                    // 处理选中状态的标签图标
                    val tagSelectedIconUrl =
                        if (activity.isDiscountCountingDown(
                                bean
                            )
                        ) bean.tag_selected_icon_url else bean.origin_product?.tag_selected_icon_url
                            ?: ""
                    // isNullOrEmpty also covers the counting-down branch, where the "0"-style
                    // fallback is not applied and the URL can be null.
                    if (!tagSelectedIconUrl.isNullOrEmpty()) {
                        AppHelper.setViewVisibleOrGone(binding.icTopTag, true)
                        // 加载标签图片
                        ImageLoadHelper.loadImage(
                            binding.icTopTag,
                            tagSelectedIconUrl,
                            R.mipmap.place_vertical,
                            28
                        )
                    } else {
                        AppHelper.setViewVisibleOrGone(binding.icTopTag, false)
                    }

                } else {
                    // Unchecked cards use the base width and height with no scaling, restoring
                    // what a recycled checked view may have carried.
                    lp.width = activity.goodsPriceScale.toInt()
                    lp.height = itemHeight.toInt()
                    binding.icTopTag.visibility =
                        View.GONE
                    binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)


                    // 还原 VIP 标题文字上边距
                    (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = CommonUtils.dpToPxInt(20)
                    }.also { binding.tvTitle.layoutParams = it }

                    // 还原边框颜色
                    binding.cardView.setBorderColor(Color.TRANSPARENT)

                    // The left tag is shown only on unchecked cards; the checked branch hides it
                    // unconditionally.
                    val tagIconUrl =
                        if (activity.isDiscountCountingDown(bean)) bean.tag_icon_url else bean.origin_product?.tag_icon_url
                            ?: ""
                    if (!tagIconUrl.isNullOrEmpty()) {
                        AppHelper.setViewVisibleOrGone(binding.icLeftTag, true)
                        ImageLoadHelper.loadImage(
                            binding.icLeftTag,
                            tagIconUrl,
                            R.mipmap.place_zong_520_320,
                            28
                        )
                    } else {
                        AppHelper.setViewVisibleOrGone(binding.icLeftTag, false)
                    }

                }

                // Writing lp back is what makes the width and height changes from either branch
                // take effect on the card.
                binding.cardView.layoutParams = lp

            }
            n()

            /**
             * 监听商品选中事件
             *
             * 功能说明：
             * - 处理商品选中逻辑
             * - 更新价格显示
             * - 更新协议文案及支付方式
             * - 更新节省金额显示
             * - 刷新列表
             */
            onChecked { position, checked, _ ->

                val vipGoodsBean = getModel<VipGoodsBean>(position)
                // Runs for every checked-state change, including checked = false, and in both
                // cases overwrites selectedGoods and the price, agreement and savings views from
                // this item.
                activity.binding.apply {
                    activity.unusedCounter = position

                    // selectedGoods is the bean itself while its discount is counting down,
                    // otherwise its origin_product. If there is no origin product, selectedGoods
                    // becomes null and the texts below become null.
                    vipGoodsBean.checked = checked
                    // 选择二级限时商品支付处理
                    activity.selectedGoods =
                        if (activity.isDiscountCountingDown(vipGoodsBean)) vipGoodsBean else vipGoodsBean.origin_product

                    // A null selectedGoods counts as 0 seconds, which takes the normal-price
                    // branch.
                    if ((activity.selectedGoods?.limited_time_price_seconds ?: 0L) > 0L) {
                        tvPrice.text =
                            activity.selectedGoods?.limited_time_price
                        tvPrice2.text =
                            activity.selectedGoods?.limited_time_price
                    } else {
                        tvPrice.text =
                            activity.selectedGoods?.price
                        tvPrice2.text =
                            activity.selectedGoods?.price
                    }

                    // 显示vip及自动续费协议文本
                    if (!vipGoodsBean.auto_rene) {
                        // Plans without auto-renewal show only the VIP agreement and leave the pay
                        // way unchanged. Auto-renew plans also switch the pay way through
                        // selectPayWay.
                        tvAgreement.text = activity.vipAgreementText
                        tvAgreement2.text = activity.vipAgreementText

                    } else {
                        tvAgreement.text = activity.vipAndAutoRenewAgreementText
                        tvAgreement2.text = activity.vipAndAutoRenewAgreementText
                        NewKBRechargeActivity.selectPayWay(
                            activity,
                            2
                        )
                    }
                    // Both savings views get the same highlighted amount_saved text with the same
                    // colour and arguments.
                    VipCommonUtils.setNumberHighlightText(
                        tvSavePrice,
                        activity.selectedGoods?.amount_saved,
                        Color.parseColor("#FFDB27"),
                        12,
                        false,
                        112
                    )
                    VipCommonUtils.setNumberHighlightText(
                        tvSavePrice2,
                        activity.selectedGoods?.amount_saved,
                        Color.parseColor("#FFDB27"),
                        12,
                        false,
                        112
                    )
                    // Only an exact empty string hides the second savings view; a null
                    // amount_saved is not equal to "" and leaves it visible.
                    if (activity.selectedGoods?.amount_saved == "") {
                        tvSavePrice2.visibility = View.GONE

                    } else {
                        tvSavePrice2.visibility = View.VISIBLE

                    }
                    // 根据选中的商品类型更新支付方式选项
                    activity.updatePayWayUi()

                    // 刷新列表
                    notifyDataSetChanged()
                }
            }

            /**
             * 点击商品：显示自动续费协议文案，未选中时选中该商品
             */
            onClick(R.id.tv_agreement) {
                // Tapping the agreement text marks the agreement as shown and switches both
                // agreement views to the VIP-plus-auto-renew text before anything else.
                activity.binding.apply {
                    // 标记已显示自动续费协议
                    activity.isVipAgreementShown = true

                    tvAgreement.text = activity.vipAndAutoRenewAgreementText
                    tvAgreement2.text = activity.vipAndAutoRenewAgreementText

                    // modelPosition is the tapped item's position, so the model read here is that
                    // item's bean.
                    val vipGoodsBean = adapter.getModel<VipGoodsBean>(modelPosition)

                    // setChecked runs the onChecked callback above, which sets selectedGoods, so
                    // the pay-way check below sees the newly selected plan.
                    if (!vipGoodsBean.checked) {
                        AppHelper.getBindingAdapter(rvTips).m(activity.buildTips())
                        AppHelper.getBindingAdapter(rvKbGoods).b(false)
                        adapter.setChecked(modelPosition, true)
                    }

                    // 所选商品不支持全部支付方式时，切换支付方式
                    if (activity.selectedGoods?.pay_way != VipPayWay.ALL) {
                        // Any selected plan whose pay_way is not ALL, including a null
                        // selectedGoods, forces the pay way switch and refreshes the pay-way UI.
                        NewKBRechargeActivity.selectPayWay(
                            activity,
                            2
                        )
                        activity.updatePayWayUi()
                    }

                }
            }
        }

    }
}
