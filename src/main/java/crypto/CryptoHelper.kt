/*
 * Base type whose request body comes from createRequestBody, plus static helpers. The helpers
 * close streams without throwing on IOException, decrypt DES text from Base64, and keep one shared
 * callback slot.
 */
package crypto

import android.util.Base64
import body.BodyFactory
import body.BodyProvider
import callback.Callbacks.Callback
import listener.Listener
import app.util.CommonUtils
import java.io.Closeable
import java.io.IOException
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import okhttp3.RequestBody

abstract class CryptoHelper : BodyProvider, Listener, BodyFactory {
    /**
     * Every subclass's requestBody is whatever createRequestBody returns.
     */
    override fun requestBody(): RequestBody = createRequestBody()

    companion object {

        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // Only IOException is logged and swallowed; any other exception from close
                    // still propagates.
                    CommonUtils.logError("IOUtil", "closeSecure IOException")
                }
            }
        }

        /**
         * DES解密，str与key均为Base64编码
         */
        fun decrypt(str: String, key: String): String {
            val cipher = Cipher.getInstance("DES")
            val desKeySpec = DESKeySpec(Base64.decode(key, 0))
            // Mode 2 is Cipher.DECRYPT_MODE, and the key bytes come from the Base64 key text.
            cipher.init(
                2, SecretKeyFactory.getInstance("DES").generateSecret(
                    desKeySpec
                )
            )
            // Decrypted bytes are read in the platform default charset and trimmed of surrounding
            // whitespace.
            return String(cipher.doFinal(Base64.decode(str, 0)), Charset.defaultCharset()).trim()
        }

        // Exposed as a plain static field so Java callers can read and set it directly.
        @kotlin.jvm.JvmField
        var callback: Callback? = null
    }
}
