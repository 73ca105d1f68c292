/*
 * Error handler for the feedback submit request: logs the call and shows the throwable's error
 * message as a toast.
 */
package com.lordarix.duanju.setting.feedback

import android.util.Log
import com.lib.common.ext.showToast
import ext.errorMessage

internal object SubmitFeedbackOnError : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Log.i("lordaRixLog","onError submitFeedback")
        showToast(msg = error.errorMessage())
    }
}
