package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.lordarix.duanju.app.upgrade.ClickDispatchListener
import com.lordarix.duanju.app.upgrade.ViewClickDispatchListener

/**
 * Privacy confirmation asked again when the user first declined: "agree" answers
 * onClick(true), "disagree" onClick(false). The dialog does not close itself; the callback decides.
 */
class ConfirmDialog(activity: Activity) : Dialog(activity) {

    interface PolicyDialogCallback {
        fun onClick(agree: Boolean)
    }

    var clickListener: PolicyDialogCallback? = null

    /** Same listener as [clickListener]. */
    var callback: PolicyDialogCallback?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    /** Same listener as [clickListener]. */
    var policyDialogCallback: PolicyDialogCallback?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setMessageCard(
            "温馨提示", "需要您同意《用户协议》和《隐私政策》后，我们才能为您提供完整的服务。",
            "不同意", ViewClickDispatchListener(7, this),
            "同意", ClickDispatchListener(10, this)
        )
    }
}
