package oppo

import android.util.Log
import com.heytap.msp.push.callback.ICallBackResultService

/**
 * Result of HeytapPushManager.register: a registration id (code 0) is reported through the helper,
 * anything else is only logged.
 */
class OppoPushCallback(private val helper: OppoPushHelper) : ICallBackResultService {
    override fun onRegister(responseCode: Int, registerId: String?) {
        if (responseCode == 0 && !registerId.isNullOrEmpty()) {
            Log.i(TAG, "register success: $registerId")
            helper.reportPushToken(registerId)
        } else {
            Log.e(TAG, "register failed: code=$responseCode")
        }
    }

    override fun onError(code: Int, message: String?) {
        Log.e(TAG, "register error: code=$code message=$message")
    }

    private companion object {
        const val TAG = "Push_OppoPush"
    }
}
