package push

import app.aidl.NotifiPermissionCallbackStub
import com.heytap.msp.push.callback.INotificationPermissionCallback

/** The Heytap push controller's pieces the permission-result binder uses. */
object PushController {
    /** One notification-permission request: when it was sent and who hears its result (cleared once told). */
    class PermissionCallback : NotifiPermissionCallbackStub() {
        @JvmField
        var requestTime: Long = 0L

        @JvmField
        var callback: INotificationPermissionCallback? = null
    }
}
