/*
 * Sets up the goods list adapter for NewVipRechargeDialog. It registers the VipGoodsBean row
 * layout and installs GoodsItemBinder to fill rows, GoodsCheckedListener for selection changes and
 * GoodsClickListener for taps on the card view. All three share the same adapter and dialog, and
 * the dialog holds the selection state that they read and write.
 */
package com.lordarix.duanju.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.VipGoodsBean
import kotlin.reflect.typeOf

/**
 * 商品适配器设置函数，用于配置商品列表的显示和事件
 */
class GoodsAdapterSetup(private val dialog: NewVipRechargeDialog) : Function2<BindingAdapter, RecyclerView, Unit> {

        /**
         * Only one of l and k receives the layout entry, chosen by whether VipGoodsBean is an
         * interface; both factories return the same layout id.
         */
        override fun invoke(
            adapter: BindingAdapter,
            recyclerView: RecyclerView
        ) {
            // 为 VipGoodsBean 类型注册布局，接口类型和普通类型分别存放
            if (VipGoodsBean::class.java.isInterface) {
                adapter.l[typeOf<VipGoodsBean>()] = GoodsTypeFactory1(R.layout.layout_dialog_vip_goods_item)
            } else {
                adapter.k[typeOf<VipGoodsBean>()] = GoodsTypeFactory2(R.layout.layout_dialog_vip_goods_item)
            }

            // 添加对应的ItemBinder
            adapter.f = GoodsItemBinder(adapter, dialog)
            adapter.n()
            adapter.h = GoodsCheckedListener(adapter, dialog)
            // 为商品项目添加点击事件
            adapter.k(intArrayOf(R.id.cardView), GoodsClickListener(adapter, dialog))
        }
    }
