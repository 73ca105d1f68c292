package oppo

import com.lordarix.duanju.push.AbstractPushPlatform
import com.lordarix.duanju.push.model.PushPlatformType

/**
 * OPPO (Heytap) push channel; OppoPushCallback hands it the registration id.
 */
class OppoPushHelper : AbstractPushPlatform() {
    override val platform: PushPlatformType
        get() = PushPlatformType.PUSH_OPPO
}
