package com.lordarix.duanju.data.response.member

import android.widget.TextView

/**
 * The auto-renew note under an auto-renew product: the renew price and how to cancel.
 * The view is the one the text is shown in (its text is not changed here).
 */
fun buildAutoTipAtVip(item: VipGoodsBean, view: TextView): CharSequence {
    val price = item.renew_origin_price?.takeIf { it.isNotEmpty() } ?: item.price
    val duration = item.duration_dsc?.takeIf { it.isNotEmpty() }
    val builder = StringBuilder("到期按¥").append(price)
    if (duration != null) builder.append("/").append(duration)
    builder.append("自动续费，可随时取消")
    item.renew_discount_desc?.desc_text?.takeIf { it.isNotEmpty() }?.let { builder.append("（").append(it).append("）") }
    return builder.toString()
}

/** The auto-renew note of the pay-order dialog. */
fun buildAutoTipAtDialog(view: TextView): CharSequence {
    return "该商品为自动续费商品，到期自动续费，可随时在设置中取消"
}
