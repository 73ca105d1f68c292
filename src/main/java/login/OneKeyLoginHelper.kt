package login

import android.app.Activity
import com.umeng.umverify.UMVerifyHelper

/**
 * One-key login of [activity]: the U-Verify auth helper (shared through LoginState) that shows
 * and closes the SDK's auth page.
 */
class OneKeyLoginHelper(val activity: Activity) {
    val authHelper: UMVerifyHelper =
        LoginState.verifyHelper ?: UMVerifyHelper(activity).also { LoginState.verifyHelper = it }

    /** What the auth page's buttons act on: the helper of the login in progress. */
    class OneKeyLoginDelegate(val loginHelper: OneKeyLoginHelper)
}
