/*
 * Returns the stored layout id for every item and position; registered when VipGoodsBean is an
 * interface.
 */
package com.lordarix.duanju.ui.dialog

/**
 * 商品类型的布局Factory函数（接口类型）
 */
class GoodsTypeFactory1(val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
