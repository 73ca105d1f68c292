/*
 * Shows the user's charged and free coin balances and links to the recharge page and to the
 * recharge, free-coin and consumption record pages. Each link uses a throttled click listener.
 * Every link except the free-coin one logs a click event under "page_me_order_history" before it
 * routes or hands off. On each resume the screen logs a show event and observes the view model's
 * records, writing charge_kb and free_kb into two text views.
 */
package com.lordarix.duanju.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityRechargeConsumptionRecordBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.viewmodel.RechargeConsumptionRecordModel
import tracker.EventTracker
import report.PageInfo as PageTracker
import unnamed.setThrottledClickListener as throttleClicks

/**
 *kb币 记录
 */
@Route(path = "/app/rechargeConsumptionRecord")
class RechargeConsumptionRecordActivity : BaseActivity<RechargeConsumptionRecordModel, ActivityRechargeConsumptionRecordBinding>(R.layout.activity_recharge_consumption_record) {

    override fun initView() {
        mToolbar.setCenterTitle(getString(R.string.recharge_consumption_records))
        mToolbar.setBackClickListener {
            finish()
        }
        binding.tvGetMoney.throttleClicks {
            EventTracker.track(
                "page_me_order_history_buy_click",
                "page_me_order_history",
                ActionType.EVENT_TYPE_CLICK
            ) {
                put("click", "action")
            }
            // from_source "3" goes to the recharge route as a query parameter, so that page can
            // tell this entry point apart.
            RouterJump.getRouteURL("/app/newKBRecharge", mapOf("from_source" to "3")).routerBy()
        }
        binding.clRechargeRecord.throttleClicks {
            EventTracker.track(
                "PAGE_ME_ORDER_BUY_HISTORY_CLICK",
                "page_me_order_history",
                ActionType.EVENT_TYPE_CLICK
            ) {
                put("click", "action")
            }
            RouterJump.getRouteURL("/app/rechargeRecord").routerBy()
        }

        // Unlike its sibling rows, this tap routes without logging any event.
        binding.clFreeKbRecord.throttleClicks {
            RouterJump.getRouteURL("/app/freeKbRecord").routerBy()
        }
        binding.clKbRecord.throttleClicks {
            EventTracker.track(
                "page_me_coin_consume_history_click",
                "page_me_order_history",
                ActionType.EVENT_TYPE_CLICK
            ) {
                put("click", "action")
            }
            // The clicked view is passed to ConsumptionRecordClick, which handles navigation
            // instead of a RouterJump call here.
            ConsumptionRecordClick(it)
        }
    }

    override fun onBackPressed() {
        // The toolbar back button calls finish() directly and skips this method, so only the
        // system back action logs the return event.
        super.onBackPressed()
        EventTracker.track(
            "page_me_order_history_return_click",
            "page_me_order_history",
            ActionType.EVENT_TYPE_CLICK
        ) {
            put("click", "action")
        }
    }

    override fun onResumeSafely() {
        super.onResumeSafely()
        EventTracker.track(
            "page_me_coins_order_history_view",
            "page_me_order_history",
            ActionType.EVENT_TYPE_SHOW
        ) {
            put(PageTracker.fromPage(), "from_page")
            put("show", "action")
        }
        // If records() returns null, no observer is attached, and both balance views keep whatever
        // text they already have.
        viewModel.records()?.observe(this) {
            binding.tvChargeKbMoney.text = it.charge_kb.toString()
            binding.tvGiftKbMoney.text = it.free_kb.toString()
        }
    }

    override fun showToolBar(): Boolean = true

    override fun statusToNavLightMode(): Pair<Boolean, Boolean?> = Pair(true, null)

    override fun registerEventBus(): Boolean = false

    /**
     * Matches the page name passed as the second argument to every event tracked on this screen.
     */
    override fun statPageName(): String = "page_me_order_history"
}
