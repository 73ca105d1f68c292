package dialog

import android.app.Dialog
import android.content.Context

/** A plain dialog that tells its [dismissCallback] when it goes away. */
open class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    /** Told when the dialog is dismissed. */
    interface DismissCallback {
        fun onDismiss()
    }

    var dismissCallback: DismissCallback? = null

    override fun dismiss() {
        super.dismiss()
        dismissCallback?.onDismiss()
    }
}
