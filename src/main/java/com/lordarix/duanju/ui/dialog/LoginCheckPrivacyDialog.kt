package com.lordarix.duanju.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import com.lordarix.duanju.R

/**
 * Asks the user to accept the privacy terms before an SMS login code is sent. "同意并继续" closes the
 * dialog and hands it to [callback] (which ticks the agreement box and sends the code); "不同意"
 * only closes it. Built either with its agree action and shown with [showOn], or for a page and
 * shown with [show].
 */
class LoginCheckPrivacyDialog(
    @JvmField var callback: ((LoginCheckPrivacyDialog) -> Unit)?
) {
    private var host: Activity? = null
    private var dialog: Dialog? = null

    /** The agreement text shown in the dialog (the login page's privacy text, with its links). */
    @JvmField
    var privacyText: CharSequence? = null

    constructor(activity: Activity) : this(null) {
        host = activity
    }

    fun showOn(activity: Activity) {
        host = activity
        show()
    }

    fun show() {
        val activity = host ?: return
        if (activity.isFinishing) return
        val d = Dialog(activity)
        d.setContentView(R.layout.dialog_login_check_privacy)
        d.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        d.findViewById<TextView>(R.id.tv_privacy_content)?.apply {
            text = privacyText ?: "请阅读并同意《用户协议》和《隐私政策》后再登录"
            movementMethod = LinkMovementMethod.getInstance()
        }
        d.findViewById<TextView>(R.id.tv_privacy_cancel)?.setOnClickListener { dismiss() }
        d.findViewById<TextView>(R.id.tv_privacy_agree)?.setOnClickListener {
            dismiss()
            callback?.invoke(this)
        }
        d.setOnShowListener(PrivacyDialogShowListener())
        dialog = d
        d.show()
        d.window?.setLayout((activity.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
