package codec

import java.util.Base64

/** Text codec of the stored keys: Base64 text to bytes. */
object TextCodec {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.getDecoder().decode(text.trim())
}
