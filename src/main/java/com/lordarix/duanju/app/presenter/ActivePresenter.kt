package com.lordarix.duanju.app.presenter

import activity.AppHelper
import com.lordarix.duanju.http.autoCatchMainScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reports the user active (REPORT_ACTIVE) once per calendar day. */
object ActivePresenter {
    private var reportedDay = ""

    fun check() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (today == reportedDay) return
        reportedDay = today
        autoCatchMainScope.launch {
            try {
                AppHelper.reportActive().await()
            } catch (e: Exception) {
                // A failed report is tried again on the next check.
                reportedDay = ""
                e.printStackTrace()
            }
        }
    }
}
