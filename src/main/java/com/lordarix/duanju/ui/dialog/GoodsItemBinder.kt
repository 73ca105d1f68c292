/*
 * Binds one VipGoodsBean row of the goods list. It sizes the card from the screen width and item
 * count, sets up the price flipper and countdown text by goods kind, then applies market price,
 * daily price, checked styling and tag icons. Prices come from the item or from its
 * origin_product, as dialog.isPlainGoods decides. The dialog's flipperStarted flag is shared
 * across rows, so only the first bound discount row starts flipping, and a checked row scrolls
 * rvGoods to bring itself near the centre.
 */
package com.lordarix.duanju.ui.dialog

import activity.AppHelper
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.util.CommonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.BindingAdapter
import com.lib.common.ext.scrollToPositionWithOffset
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.databinding.LayoutDialogVipGoodsItemBinding
import flipper.FlipperItemChangeListener
import image.ImageHelper

/**
 * 商品项绑定函数
 */
class GoodsItemBinder(
    private val adapter: BindingAdapter,
    private val dialog: NewVipRechargeDialog
) : Function1<Any, Unit> {
        @SuppressLint("SetTextI18n", "DefaultLocale")
        override fun invoke(holder: Any) {
            val bindingViewHolder = holder as BindingAdapter.BindingViewHolder
            // 复用已缓存的绑定，否则通过反射调用 bind 创建
            val viewBinding = bindingViewHolder.d_3
            val binding: LayoutDialogVipGoodsItemBinding
            if (viewBinding == null) {
                binding = LayoutDialogVipGoodsItemBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, bindingViewHolder.itemView) as LayoutDialogVipGoodsItemBinding
                bindingViewHolder.d_3 = binding
            } else {
                // Assumes the cached object was created by this binder; any other binding type
                // makes the cast throw.
                binding = viewBinding as LayoutDialogVipGoodsItemBinding
            }
            val item = bindingViewHolder.d<VipGoodsBean>()
            // Counts entries in t, with 0 when t is null; by the branch order below, one and two
            // items share the two-column width.
            val goodsNum = adapter.t?.size ?: 0
            // At 1080 px and 3 px per dp, two items give (1080 - 204) / 2 = 438 px, three or more
            // give (1080 - 240) / 3 = 280 px, and zero items give 0.
            val itemWidth = when {
                goodsNum == 2 -> (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(68f)) / 2f
                goodsNum == 1 -> (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(68f)) / 2f
                goodsNum >= 3 -> (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(80f)) / 3f
                else -> 0f
            }
            /**设置宽高比例 124dp x 102dp */
            val itemHeight = (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(72f)) / 3f / 102 * 124
            // itemHeight always uses the three-column base, whatever the count: (1080 - 216) / 3 =
            // 288, then 288 / 102 * 124 ≈ 350.1, truncated to 350 px.
            val layoutParams = binding.cardView.layoutParams
            layoutParams.width = itemWidth.toInt()
            layoutParams.height = itemHeight.toInt()
            binding.cardView.layoutParams = layoutParams
            binding.tvProductName.text = item.product_name
            // Items with an origin_product take this branch; their time_visibility follows
            // discount_goods_countdown, not timeout_seconds.
            if (item.origin_product != null) {
                item.time_visibility.value = item.discount_goods_countdown > 0
                // With timeout_seconds at 0 or below, the item is treated as regular goods and its
                // own price feeds update_price.
                if (item.timeout_seconds > 0) {
                    //原价活动商品
                    if (item.discount_goods_countdown > 0) {
                        //折扣活动
                        item.time.value = "限时 ${TimeDateUtils.formatCountdown(item.discount_goods_countdown)}"
                        item.update_price.value = item.origin_product?.price
                        binding.tvPrice.text = item.price
                        // Animations are cleared before setting displayedChild so the reset to
                        // child 0 happens without a slide.
                        binding.flipper.inAnimation = null
                        binding.flipper.outAnimation = null
                        binding.flipper.displayedChild = 0
                        // flipperStarted lives on the dialog, so only the first discount row bound
                        // in it starts flipping; later binds and rebinds jump straight to child 1.
                        if (!dialog.flipperStarted) {
                            // Enter slides up from one own height below into place and exit slides
                            // up by one height, each taking 500 ms, matching the 500 ms flip
                            // interval.
                            binding.flipper.inAnimation = TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
                            ).apply { duration = 500 }

                            binding.flipper.outAnimation = TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
                            ).apply { duration = 500 }
                            binding.flipper.flipInterval = 500
                            binding.flipper.startFlipping()
                            // The listener receives this row's binding and is attached only to the
                            // row that started flipping.
                            binding.flipper.itemChangeListener = FlipperItemChangeListener(binding)
                            dialog.flipperStarted = true
                        } else {
                            binding.flipper.inAnimation = null
                            binding.flipper.outAnimation = null
                            binding.flipper.displayedChild = 1
                        }
                    } else {
                        //仅仅显示商品原价
                        item.update_price.value = item.origin_product?.price
                        // show_animation must be exactly true; null or false stops the flipper and
                        // shows child 0 with no animation.
                        if (item.show_animation == true) {
                            binding.tvPrice.text = item.update_price.value
                            // setupFlipper receives a binding whose tvPrice already holds
                            // update_price.
                            dialog.setupFlipper(binding)
                        } else {
                            binding.flipper.stopFlipping()
                            binding.flipper.inAnimation = null
                            binding.flipper.outAnimation = null
                            binding.flipper.displayedChild = 0
                        }
                    }
                } else {
                    //普通商品
                    item.update_price.value = item.price
                    if (item.show_animation == true) {
                        binding.tvPrice.text = item.update_price.value
                        dialog.setupFlipper(binding)
                    } else {
                        binding.flipper.stopFlipping()
                        binding.flipper.inAnimation = null
                        binding.flipper.outAnimation = null
                        binding.flipper.displayedChild = 0
                    }
                }
            } else {
                //原价活动商品
                item.time_visibility.value = item.limited_time_price_seconds > 0
                // Without origin_product, limited_time_price_seconds above 0 switches both the
                // countdown visibility and the shown price; for example, 120 seconds gives
                // limited_time_price plus the 限时 countdown text.
                item.update_price.value = (if (item.limited_time_price_seconds > 0) {
                    item.limited_time_price
                } else {
                    item.price
                })
                if (item.show_animation == true) {
                    binding.tvPrice.text = item.update_price.value
                    dialog.setupFlipper(binding)
                } else {
                    binding.flipper.stopFlipping()
                    binding.flipper.inAnimation = null
                    binding.flipper.outAnimation = null
                    binding.flipper.displayedChild = 0
                }
                // 如果是原价活动商品，显示限时标签
                if (item.limited_time_price_seconds > 0) {
                    item.time.value = "限时 ${TimeDateUtils.formatCountdown(item.limited_time_price_seconds)}"
                }
            }
            // Assigned after update_price, time and time_visibility are set, with the dialog as
            // the binding's lifecycle owner.
            binding.vip = item
            binding.lifecycleOwner = dialog
            // For non-plain goods, a missing origin_product yields "0", which the check below
            // treats like an empty value and hides the market price.
            val marketPrice = if (dialog.isPlainGoods(item)) {
                item.market_price
            } else {
                item.origin_product?.market_price ?: "0"
            }
            /**市场价**/
            if (!TextUtils.isEmpty(marketPrice) && marketPrice != "0") {
                AppHelper.setViewVisibleOrInvisible(binding.tvMarketPrice, true)
                // For example, market_price "99" renders ￥99.
                binding.tvMarketPrice.text = "￥$marketPrice"
            } else {
                AppHelper.setViewVisibleOrInvisible(binding.tvMarketPrice, false)
            }

            val dailyPrice = if (dialog.isPlainGoods(item)) {
                item.daily_price
            } else {
                item.origin_product?.daily_price ?: "0"
            }
            /**日均价* */
            if (!TextUtils.isEmpty(dailyPrice) && dailyPrice != "0") {
                AppHelper.setViewVisibleOrInvisible(binding.tvDailyPrice, true)
                // For example, daily_price "0.5" renders 低至0.5/天; an empty value or "0" hides the
                // view.
                binding.tvDailyPrice.text = "低至$dailyPrice/天"
            } else {
                AppHelper.setViewVisibleOrInvisible(binding.tvDailyPrice, false)
            }
            // Checked styling depends only on item.checked, which GoodsCheckedListener writes
            // before redrawing the whole list.
            binding.cardView.isSelected = item.checked
            binding.cardView.setBorderColor(if (item.checked) Color.parseColor("#F7C983") else Color.TRANSPARENT)
            binding.tvCurrency.isSelected = item.checked
            binding.tvPriceLabel.isSelected = item.checked
            binding.tvMarketPrice.isSelected = item.checked
            binding.tvOriginalPrice.isSelected = item.checked
            binding.tvDailyPrice.isSelected = item.checked

            // Only one of the two tag views can show: checked rows hide the left tag and may show
            // the top tag, unchecked rows do the reverse.
            if (item.checked) {
                binding.icLeftTag.visibility = View.GONE
                /**选中标签**/
                val tagSelected = if (dialog.isPlainGoods(item)) {
                    item.tag_selected_icon_small_url
                } else {
                    item.origin_product?.tag_selected_icon_small_url ?: ""
                }

                if (tagSelected.isNullOrEmpty()) {
                    AppHelper.setViewVisibleOrGone(binding.icTopTag, false)
                } else {
                    AppHelper.setViewVisibleOrGone(binding.icTopTag, true)
                    ImageHelper.loadImage(binding.icTopTag, tagSelected, R.drawable.ic_goods_default, 28)
                }
                //滚动到中间的位置
                val itemLeftPosition = (ScreenUtils.getScreenWidth() / 2.0 - CommonUtils.dpToPxInt(28) - itemWidth * 1f / 2f)
                // Offset is half the screen minus 28 dp minus half the card, for example 540 - 84
                // - 219 = 237 px; this runs on every bind of a checked row, so each full redraw
                // scrolls back to the selection.
                dialog.binding.rvGoods.scrollToPositionWithOffset(bindingViewHolder.c(), itemLeftPosition.toInt())
            } else {
                binding.icTopTag.visibility = View.GONE
                /**未选中标签需要加载*/
                val tag = if (dialog.isPlainGoods(item)) {
                    item.tag_icon_small_url
                } else {
                    // Non-plain goods without origin_product fall back to an empty URL, which
                    // hides the left tag.
                    item.origin_product?.tag_icon_small_url ?: ""
                }
                if (tag.isNullOrEmpty()) {
                    AppHelper.setViewVisibleOrGone(binding.icLeftTag, false)
                } else {
                    AppHelper.setViewVisibleOrGone(binding.icLeftTag, true)
                    ImageHelper.loadImage(binding.icLeftTag, tag, R.drawable.ic_goods_lefttag, 28)
                }
            }
        }
    }
