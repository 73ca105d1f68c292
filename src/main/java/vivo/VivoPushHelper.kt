/*
 * Plugs the vivo channel into the shared push base class: platform names it, and onTurnOnPush,
 * given the state a turnOnPush result reports, forwards a non-empty registration id to
 * reportPushToken.
 */
package vivo

import android.content.Context
import android.util.Log
import com.lordarix.duanju.push.AbstractPushPlatform
import com.lordarix.duanju.push.model.PushPlatformType
import com.vivo.push.PushClient

/**
 * vivo push channel. Once turnOnPush succeeds (state 0) the registration id is reported.
 */
class VivoPushHelper : AbstractPushPlatform() {
    override val platform: PushPlatformType
        get() = PushPlatformType.PUSH_VIVO

    fun onTurnOnPush(context: Context, state: Int) {
        // Any nonzero state is only logged as an error, and nothing is reported.
        if (state != 0) {
            Log.e(TAG, "turnOnPush failed: state=$state")
            return
        }
        // Read through the application context; a null or empty id is logged but not reported.
        val regId = PushClient.getInstance(context.applicationContext).regId
        Log.i(TAG, "turnOnPush success, regId=$regId")
        if (!regId.isNullOrEmpty()) {
            reportPushToken(regId)
        }
    }

    private companion object {
        const val TAG = "Push_VivoPush"
    }
}
