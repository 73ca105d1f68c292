/*
 * Click handler that ignores the clicked view and routes to the consumption record page through
 * RouterJump's URL.
 */
package com.lordarix.duanju.ui.activity

import android.view.View
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy

/**
 * 消费记录点击
 */
object ConsumptionRecordClick : (View) -> Unit {
    override fun invoke(view: View) {
        routerBy(RouterJump.getRouteURL("/app/consumptionRecord"))
    }
}
