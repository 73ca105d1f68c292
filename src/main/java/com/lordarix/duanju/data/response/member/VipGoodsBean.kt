package com.lordarix.duanju.data.response.member

import androidx.lifecycle.MutableLiveData

/**
 * A VIP (recharge_type 0) or K币 (recharge_type 1) product. Prices are display strings.
 * origin_product is the regular product a discounted one replaces while its countdown runs.
 */
data class VipGoodsBean(
    val product_id: String = "",
    val product_name: String = "",
    val price: String = "",
    val market_price: String? = null,
    val daily_price: String? = null,
    val tag: String? = null,
    val amount_saved: String? = null,
    val auto_rene: Boolean = false,
    val desc: String? = null,
    /** VipPayWay.ALL, or the only pay way allowed (1 WeChat, 2 Alipay) */
    val pay_way: Int = VipPayWay.ALL,
    val recharge_type: Int = 0,
    val default_select: Boolean = false,
    val is_vip_product: Boolean = false,
    /** seconds the discount offer stays, see origin_product */
    val timeout_seconds: Long = 0L,
    /** seconds left of the discount countdown, counted down by the page */
    var discount_goods_countdown: Long = 0L,
    /** seconds left of the limited-time price, counted down by the page */
    var limited_time_price_seconds: Long = 0L,
    val limited_time_price: String? = null,
    val limited_time_amount_saved: String? = null,
    val origin_product: VipGoodsBean? = null,
    val tag_icon_url: String? = null,
    val tag_icon_small_url: String? = null,
    val tag_selected_icon_url: String? = null,
    val tag_selected_icon_small_url: String? = null,
    val brief_rich_desc: RichDesc? = null,
    val duration_dsc: String? = null,
    val renew_discount_desc: DiscountDesc? = null,
    val renew_discount_price: String? = null,
    val renew_origin_price: String? = null,
    val show_animation: Boolean? = null,
    /** K币 bought, and K币 given on top */
    val virtual_num: Int = 0,
    val virtual_free_num: Int = 0,
) {
    // UI state, not part of the JSON (and not of equals/copy).
    var checked: Boolean = false
    val time: MutableLiveData<String> = MutableLiveData()
    val time_visibility: MutableLiveData<Boolean> = MutableLiveData(false)
    val update_price: MutableLiveData<String?> = MutableLiveData()

    /** A short line of the product with a highlighted part (highlight_text inside text). */
    data class RichDesc(val text: String? = null, val highlight_text: String? = null)

    /** The renewal discount: its tag text and the longer description. */
    data class DiscountDesc(val text: String? = null, val desc_text: String? = null)
}
