/*
 * Fills an event report builder with the fields of a VIP payment: product, theater, order and page
 * source. The user group fields then depend on whether the current member activity has an original
 * product. The builder is passed to invoke, and the goods, pay result, activity and optional group
 * id are given at construction.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipPayBean
import tracker.EventTracker

class ShortVideoActivity2OpenPay1(
    val goodsBean: VipGoodsBean,
    val payBean: VipPayBean,
    val activity: ShortVideoActivity2,
    val userGroupId:Int?,
) : Function1<EventTracker.ReportBuilder, Unit> {
    override fun invoke(builder: EventTracker.ReportBuilder) {
        // amount joins price and product name with " + ", so price 30 and name Monthly give "30 +
        // Monthly".
        builder.put("${goodsBean.price} + ${goodsBean.product_name}", "amount")
        // A missing theater detail reports theater id 0.
        builder.put(activity.theaterDetail?.id?:0, "theater_id")
        builder.put(payBean.order_id, "order_id") // 订单号
        builder.put(activity.openVipFrom, "page_source") //打开会员中心来源
        val originProduct = activity.viewModel.memberActivities.value?.goods_item?.origin_product
        // With an original product, user_group and darpu_range come from the member activity
        // value, each falling back to an empty string; otherwise only the passed group id is sent,
        // or an empty string when it is null.
        if (originProduct != null) {
            builder.put(
                activity.viewModel.memberActivities.value?.user_group ?: "",
                "user_group"
            )
            builder.put(activity.viewModel.memberActivities.value?.darpu_range ?: "", "darpu_range")
        }else{
            builder.put(userGroupId?:"", "user_group")
        }
        builder.put(0, "is_cut_price")
    }
}
