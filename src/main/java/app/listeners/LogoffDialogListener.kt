/*
 * When the login-required dialog is confirmed, requests account logoff through the activity's
 * LoginOffViewModel. The returned LiveData is observed with ActivityUpdateObserver kind 4, tied to
 * the activity's lifecycle; a null result means nothing is observed.
 */
package app.listeners

import com.lordarix.duanju.ui.activity.ActivityUpdateObserver
import com.lordarix.duanju.ui.activity.LogoffActivity
import com.lordarix.duanju.ui.dialog.LoginRequiredDialog
import com.lordarix.duanju.ui.viewmodel.LoginOffViewModel

class LogoffDialogListener(
    private val activity: LogoffActivity
) : LoginRequiredDialog.ConfirmClickListener {
    override fun onClick(confirmed: Boolean) {
        val data = (this.activity.viewModel as LoginOffViewModel).requestLogoff()
        data?.observe(
            this.activity,
            ActivityUpdateObserver(this.activity, 4)
        )
    }
}
