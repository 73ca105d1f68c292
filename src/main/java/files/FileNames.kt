package files

import java.security.MessageDigest

/** Turns any text (e.g. a URL) into a safe, stable file name: the MD5 of it in hex. */
object FileNames {
    fun encode(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
