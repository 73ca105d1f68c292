package util

/** Phone number display helpers. */
object PhoneUtil {
    /** [mobile] with the middle four digits hidden ("138****1234"); short or empty numbers are returned as they are. */
    @JvmStatic
    fun getMobile(mobile: String?): String {
        if (mobile == null || mobile.length < 11) return mobile ?: ""
        return mobile.substring(0, 3) + "****" + mobile.substring(7)
    }
}
