package text

/** Starts a StringBuilder with a leading text, for log and message strings built by appending. */
object LogBuilder {
    @JvmStatic
    fun create(prefix: String): StringBuilder = StringBuilder(prefix)
}
