/*
 * Logs a failed FAQ list request and shows the user a message made from the throwable.
 */
package com.lordarix.duanju.setting.feedback

import android.util.Log
import com.lib.common.ext.showMessage
import app.util.CommonUtils

object IssueListErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Log.i("lordaRixLog", "onError getIssueList")
        showMessage(CommonUtils.errorMessage(it))
    }
}
