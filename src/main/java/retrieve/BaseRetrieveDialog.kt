package retrieve

import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/** Base of the retrieve offers shown after the user closed a pay dialog; closing never throws after state save. */
abstract class BaseRetrieveDialog : BaseDialogFragment() {
    override fun dismiss() {
        dismissAllowingStateLoss()
    }
}
