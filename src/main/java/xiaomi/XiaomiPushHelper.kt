package xiaomi

import com.lordarix.duanju.push.AbstractPushPlatform
import com.lordarix.duanju.push.model.PushPlatformType

/**
 * Xiaomi MiPush channel. Its token is handed to Getui only; AbstractPushPlatform does not report
 * it to the server.
 */
class XiaomiPushHelper : AbstractPushPlatform() {
    override val platform: PushPlatformType
        get() = PushPlatformType.PUSH_XIAOMI
}
