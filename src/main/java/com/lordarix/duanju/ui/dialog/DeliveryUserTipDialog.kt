/*
 * Bottom sheet offering a coin claim. Its tip text comes from the shared
 * DeliveryUserPresent.dialogBean, and the sheet can't be dismissed by back or an outside tap.
 * show() logs a view event every time it is called. Commit logs a click event and calls
 * commitClickListener without closing the sheet. Close calls closeClickListener and then
 * dismisses. onCreate sets everything up before calling super.onCreate, and it clears the default
 * sheet background.
 */
package com.lordarix.duanju.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lordarix.duanju.R
import com.lordarix.duanju.app.presenter.DeliveryUserPresent
import com.lordarix.duanju.databinding.DialogDeliveryUserTipBinding
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker
import report.PageInfo
import unnamed.setNumberHighlightText
import unnamed.setThrottledClickListener

class DeliveryUserTipDialog constructor(context: FragmentActivity) :
    BottomSheetDialog(context, R.style.alert_sheet_dialog_style) {

    /**
     * Created with no parent and attached in onCreate through setContentView.
     */
    private var binding: DialogDeliveryUserTipBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_delivery_user_tip,
        null,
        false
    )
    /**
     * Both listeners are optional. A null listener just means the click has no extra effect.
     */
    var commitClickListener: View.OnClickListener? = null
    var closeClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val coinsClaimingTitle = DeliveryUserPresent.dialogBean?.coins_claiming_title
        // The text is replaced only when the title is neither null nor empty; otherwise tvTip
        // keeps its layout text.
        if (coinsClaimingTitle.isNullOrEmpty().not()) {
            binding.tvTip.setNumberHighlightText(
                DeliveryUserPresent.dialogBean?.coins_claiming_title,
                Color.parseColor("#FF0055"),
                24,
                true
            )
        }

        binding.ivClose.setThrottledClickListener {
            closeClickListener?.onClick(it)
            // The listener runs before dismiss, so it is called while the sheet is still showing.
            dismiss()
        }
        binding.tvCommit.setThrottledClickListener {
            PageInfo.buildPageName("").let { pageName ->
                EventTracker.track(
                    "pop_for_pay_user_get_coin_click",
                    pageName,
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    addParam("click", "action")
                    addParam(PageInfo.buildPageName(""), "page")
                    addParam("put_user_give_coin", "block")
                    addParam("get_coin", "element_type")
                }
            }
            // Nothing here dismisses the sheet, so it stays open unless commitClickListener closes
            // it.
            commitClickListener?.onClick(it)
        }

        // Makes the container transparent so only the inflated layout's own background shows. The
        // safe call skips this if the view is not found.
        window!!.findViewById<View>(com.lib.base_module.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        // This runs before super.show(), so the event is logged on every call, even if the sheet
        // is already visible.
        PageInfo.buildPageName("").let { pageName ->
            EventTracker.track(
                "pop_for_pay_user_get_coin_view",
                pageName,
                ActionType.EVENT_TYPE_SHOW
            ) {
                addParam("show", "action")
                addParam(PageInfo.buildPageName(""), "page")
                addParam("put_user_give_coin", "element_type")
            }
        }
        super.show()
    }

}
