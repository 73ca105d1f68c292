package app.throwable

import platform.AbstractThrowableHandler

/**
 * Uses [Throwable.addSuppressed] unless the SDK level is known to be lower than 19.
 */
public open class ThrowableSuppressor : AbstractThrowableHandler() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null level means the value could not be read, such as off Android, so only a known
        // level below 19 uses the base handler.
        if (SdkIntHolder.sdkInt != null && SdkIntHolder.sdkInt!! < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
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
                // Reflection lets this load without the Android classes; any failure leaves the
                // level null.
                sdkInt = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                sdkInt = null
            }
            this.sdkInt = when {
                // Zero or negative readings count as unknown.
                sdkInt != null && sdkInt > 0 -> sdkInt
                else -> null
            }
        }
    }
}
