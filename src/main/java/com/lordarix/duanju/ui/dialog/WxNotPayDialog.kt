package com.lordarix.duanju.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.databinding.DialogWxNotPayBinding

/**
 * Shown when the user comes back from WeChat without having paid [payBean]. "Continue" hands the
 * bean to [callback].onConfirm and leaves closing the dialog to the caller; "give up" calls
 * onCancel and closes it.
 */
class WxNotPayDialog(
    private val payBean: VipPayBean = VipPayBean(),
    private val callback: Callback? = null
) : DialogFragment() {

    interface Callback {
        fun onConfirm(payBean: VipPayBean)
        fun onCancel(payBean: VipPayBean)
    }

    /** Where the purchase started, kept with the order for the page's reports. */
    var from: Int = -1
        private set
    var goodsText: String? = null
        private set
    var orderId: String? = null
        private set
    var theaterId: Int = -1
        private set

    private var binding: DialogWxNotPayBinding? = null

    /** The order shown in the dialog: origin, goods label, order id and theater. */
    fun setPayInfo(from: Int, goodsText: String?, orderId: String?, theaterId: Int) {
        this.from = from
        this.goodsText = goodsText
        this.orderId = orderId
        this.theaterId = theaterId
        binding?.tvGoods?.text = goodsText ?: ""
    }

    fun setData(from: Int, goodsText: String?, orderId: String?, theaterId: Int) =
        setPayInfo(from, goodsText, orderId, theaterId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The callback cannot be saved; a dialog recreated with its page closes instead of offering a dead order.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val b = DialogWxNotPayBinding.inflate(inflater, container, false)
        binding = b
        b.tvGoods.text = goodsText ?: ""
        b.tvContinue.setOnClickListener { callback?.onConfirm(payBean) }
        b.tvCancel.setOnClickListener {
            callback?.onCancel(payBean)
            dismissAllowingStateLoss()
        }
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
