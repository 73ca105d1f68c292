/*
 * Configures the VIP goods list request. onRequest loads goods into the view model using the given
 * type, refresh flag and goods type. The loading type, loading message and request code are fixed
 * values.
 */
package com.lordarix.duanju.ui.viewmodel

import com.lib.base_module.net.HttpRequestDsl

internal class VipGoodsDsl(
    private val type: Int,
    private val refresh: Boolean,
    private val goodsType: String,
    private val viewModel: ShortVideoViewModel
) : (HttpRequestDsl) -> Unit {
    override fun invoke(dsl: HttpRequestDsl) {
        dsl.apply {
            setOnRequest { requestVipGoods(type, refresh, goodsType, viewModel) }
            setLoadingType(0)
            setLoadingMessage("加载中.....")
            setRequestCode("v1/vip/goods/list")
        }
    }
}
