package com.lordarix.duanju.ui.dialog.todaytask

import android.app.Dialog

/** The coin reward dialog's close: the coins stay collected, the offer is dropped. */
object `TodayTaskDialog$coinRewardDialog$2` : (Dialog) -> Unit {
    override fun invoke(coinDialog: Dialog) = coinDialog.dismiss()
}
