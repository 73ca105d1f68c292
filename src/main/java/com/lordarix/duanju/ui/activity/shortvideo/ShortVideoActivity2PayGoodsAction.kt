/*
 * Stores the goods as selectedVipGoods before passing all four arguments to payGoods, so the field
 * already holds them when payGoods runs or calls onError.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lordarix.duanju.data.response.member.VipGoodsBean

internal class ShortVideoActivity2PayGoodsAction(
    private val activity: ShortVideoActivity2
) : Function4<VipGoodsBean, Int, Int?, Function0<Unit>, Unit> {
    override fun invoke(goods: VipGoodsBean, payType: Int, payPosition: Int?, onError: Function0<Unit>) {
        activity.selectedVipGoods = goods
        activity.payGoods(goods, payType, payPosition, onError)
    }
}
