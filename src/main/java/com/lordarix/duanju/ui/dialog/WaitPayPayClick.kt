/*
 * Handles the wait-pay popup's pay button: it reports a click event with the page name and order
 * id, then calls the listener's onConfirm and dismisses the dialog.
 */
package com.lordarix.duanju.ui.dialog

import tracker.EventTracker
import report.PageInfo
import android.view.View
import com.lordarix.duanju.log.ActionType

internal class WaitPayPayClick(
    private val dialog: NewVipOrderDialog
) : (View) -> Unit {

    override fun invoke(it: View) {
        EventTracker.report(
            "page_vip_wait_pay_pop_pay_button_click",
            PageInfo.pageName(""),
            ActionType.EVENT_TYPE_CLICK,
        ) {
            put("click", "action")
            put(PageInfo.pageName(""), "page")
            put(dialog.vipOrderPayInfo?.order_detail?.order_id.orEmpty(), "page_args-order_id")
            put("wait_pay_pop_pay_button", "element_type")
            put(dialog.vipOrderPayInfo?.order_detail?.order_id.orEmpty(), "order_id")
        }

        // The listener is called before dismiss; if no listener is set, the dialog just closes.
        dialog.listener?.onConfirm()
        dialog.dismiss()
    }
}
