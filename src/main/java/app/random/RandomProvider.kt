/*
 * Chooses a Random implementation by the Android SDK level, read through reflection.
 * SecureRandomImpl is used when the level is known and below 34, and PlatformRandom in every other
 * case, including when the level cannot be read.
 */
package app.random

import app.throwable.ThrowableSuppressor
import kotlin.random.Random
import randomimpl.SecureRandomImpl
import randomplatform.PlatformRandom

public open class RandomProvider : ThrowableSuppressor() {
    final override fun createRandom(): Random {
        // For example, sdkInt 33 gives SecureRandomImpl, while 34 or null gives PlatformRandom.
        if (SdkIntHolder.sdkInt != null && SdkIntHolder.sdkInt!! < 34) {
            return SecureRandomImpl()
        }

        return PlatformRandom()
    }

    /**
     * Reads the SDK level reflectively; null when it is unavailable or not positive.
     */
    object SdkIntHolder {
        @JvmField
        val sdkInt: Int?

        init {
            var sdkInt: Int?
            try {
                sdkInt = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                sdkInt = null
            }
            this.sdkInt = when {
                sdkInt != null && sdkInt > 0 -> sdkInt
                else -> null
            }
        }
    }
}
