package i7

import com.lordarix.duanju.push.model.PushPlatformType

/**
 * One vendor push channel: which platform it is, and where its push token goes once the vendor
 * SDK hands it over.
 */
interface IPushPlatform {
    val platform: PushPlatformType

    fun reportPushToken(token: String?)
}
