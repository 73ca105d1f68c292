package honor

import com.lordarix.duanju.push.AbstractPushPlatform
import com.lordarix.duanju.push.model.PushPlatformType

/**
 * Honor push channel; HonorTokenCallback hands it the push token.
 */
class HonorPushHelper : AbstractPushPlatform() {
    val tag = "Push_HonorPush"

    override val platform: PushPlatformType
        get() = PushPlatformType.PUSH_HONOR
}
