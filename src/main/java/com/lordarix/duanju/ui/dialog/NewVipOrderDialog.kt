/*
 * Shows a VIP order that is waiting for payment. The binding is inflated at construction, the
 * caller sets vipOrderPayInfo and listener, and onCreate sizes the window, wires the buttons,
 * reports a show event and fills in product, amount, pay type and auto-renew text from the order
 * detail. Android calls onCreate once, on first show, so vipOrderPayInfo must be set before then.
 * A null info or detail leaves the layout's defaults in place.
 */
package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.member.VipOrderPayInfoBean
import com.lordarix.duanju.databinding.DialogNewVipOrderBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.data.response.member.buildAutoTipAtDialog
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener as clickNoRepeat

/**
 * 订单待支付弹窗
 */
class NewVipOrderDialog(activity: BaseActivity<*, *>) :
    Dialog(activity, R.style.VipOrderDialogStyle) {
    var binding: DialogNewVipOrderBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_new_vip_order, null, false)
    var vipOrderPayInfo: VipOrderPayInfoBean? = null
    var listener: VipOrderDialogListener? = null
    override fun dismiss() {
        super.dismiss()
        // Clearing listener after dismissal drops the reference, so it must be assigned again
        // before the dialog is reused.
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window?.setGravity(Gravity.CENTER)
        //根据屏幕大小动态调整大小
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp

        //未点击取消,确定按钮,不关闭
        setCancelable(false)

        binding.ivClose.clickNoRepeat {
            dismiss()
        }
        binding.tvCancel.clickNoRepeat(DialogCancelClick(this))
        binding.tvConfirm.clickNoRepeat(WaitPayPayClick(this))
        val orderDetail = vipOrderPayInfo?.order_detail
        EventTracker.report("page_vip_wait_pay_pop_show", PageInfo.currentPageId(""), ActionType.EVENT_TYPE_SHOW) {
            attrStr = VipOrderPayInfoBean.createExt(orderDetail)
        }
        vipOrderPayInfo?.apply {
            order_detail?.apply {
                binding.tvProductName.text = product_name
                // amount is in cents, so 1990 shows as ¥ 19.9 and 2000 as ¥ 20.0, because the
                // Float is appended without formatting.
                binding.tvAmount.text = StringBuilder("¥ ").append((amount.toFloat() / 100)).toString()
                // Pay types other than 1 and 2 leave tvPayType with its layout text.
                if (pay_type == 1) {
                    binding.tvPayType.text = context.getString(R.string.wechat_pay)
                } else if (pay_type == 2) {
                    binding.tvPayType.text = context.getString(R.string.alipay_pay)
                }

                goods_item?.apply {
                    if (auto_rene) {
                        binding.vipGoodsDesc.visibility = View.VISIBLE
                        binding.vipGoodsDesc.text = buildAutoTipAtDialog(binding.vipGoodsDesc)
                    } else {
                        binding.vipGoodsDesc.visibility = View.GONE
                    }

                }
            }
        }


    }

    /**
     * Confirm and cancel callbacks for whoever owns this dialog; they are held in listener until
     * dismiss clears it.
     */
    interface VipOrderDialogListener {
        fun onConfirm()

        fun onCancel()


    }
}
