/*
 * Handles the wait-pay popup's close button: it reports a click event carrying the page name and
 * order id, calls the listener's onCancel, then dismisses the dialog.
 */
package com.lordarix.duanju.ui.dialog

import tracker.EventTracker
import report.PageInfo
import android.view.View
import com.lordarix.duanju.log.ActionType

internal class WaitPayCloseClick(
    private val dialog: NewVipOrderDialog
) : (View) -> Unit {

    override fun invoke(it: View) {
        EventTracker.report(
            "page_vip_wait_pay_pop_close_button_click",
            PageInfo.pageName(""),
            ActionType.EVENT_TYPE_CLICK,
        ) {
            put("click", "action")
            put(PageInfo.pageName(""), "page")
            // The order id comes from the dialog's vipOrderPayInfo order detail, and a null
            // anywhere along that chain gives an empty string.
            put(dialog.vipOrderPayInfo?.order_detail?.order_id.orEmpty(), "page_args-order_id")
            put("wait_pay_pop_close_button", "element_type")
            put(dialog.vipOrderPayInfo?.order_detail?.order_id.orEmpty(), "order_id")
        }

        dialog.listener?.onCancel()
        dialog.dismiss()
    }
}
