package huawei

import android.annotation.SuppressLint
import com.lordarix.duanju.push.AbstractPushPlatform
import com.lordarix.duanju.push.model.PushPlatformType

/**
 * Huawei push channel; HuaweiRegisterThread hands it the HMS token.
 */
class HuaweiPushHelper : AbstractPushPlatform() {
    override val platform: PushPlatformType
        get() = PushPlatformType.PUSH_HUAWEI

    companion object {
        /** A system property (android.os.SystemProperties), or null when it cannot be read. */
        @SuppressLint("PrivateApi")
        @JvmStatic
        fun getSystemProperty(key: String): String? = try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, key) as? String
        } catch (e: Exception) {
            null
        }
    }
}
