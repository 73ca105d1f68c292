package huawei

import android.util.Log
import app.AppContext
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException

/**
 * Fetches the HMS push token off the main thread (getToken blocks) and reports it through the
 * helper; a failure is only logged.
 */
class HuaweiRegisterThread(private val helper: HuaweiPushHelper) : Thread("HuaweiRegister") {
    override fun run() {
        try {
            val token = HmsInstanceId.getInstance(AppContext.context).getToken(HMS_APP_ID, "HCM")
            Log.i(TAG, "getToken success: $token")
            if (!token.isNullOrEmpty()) {
                helper.reportPushToken(token)
            }
        } catch (e: ApiException) {
            Log.e(TAG, "getToken failed: code=${e.statusCode} ${e.message}")
        }
    }

    private companion object {
        const val TAG = "Push_HuaweiPush"
        const val HMS_APP_ID = "YOUR_HMS_APP_ID"
    }
}
