package honor

import android.util.Log
import com.hihonor.push.sdk.HonorPushCallback

/**
 * Answer to HonorPushClient.getPushToken: a token is reported through the helper, a failure is
 * only logged.
 */
class HonorTokenCallback(private val helper: HonorPushHelper) : HonorPushCallback<String> {
    override fun onSuccess(result: String?) {
        Log.i(helper.tag, "getPushToken success: $result")
        if (!result.isNullOrEmpty()) {
            helper.reportPushToken(result)
        }
    }

    override fun onFailure(errorCode: Int, errorString: String?) {
        Log.e(helper.tag, "getPushToken failed: code=$errorCode message=$errorString")
    }
}
