package text

/** Starts a StringBuilder with a leading text, for log and message strings built by appending. */
object LogBuilder {
    @JvmStatic
    fun h(prefix: String): StringBuilder = StringBuilder(prefix)

    @JvmStatic
    fun create(prefix: String): StringBuilder = StringBuilder(prefix)

    @JvmStatic
    fun builder(prefix: String): StringBuilder = StringBuilder(prefix)

    @JvmStatic
    fun newBuilder(prefix: String): StringBuilder = StringBuilder(prefix)

    @JvmStatic
    fun startBuilder(prefix: String): StringBuilder = StringBuilder(prefix)
}
