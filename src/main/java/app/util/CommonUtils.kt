/*
 * Collects unrelated static helpers in one companion object: AES-CBC string encryption with the IV
 * mixed into the hex output, coroutine start-up and scope plumbing, number, colour and unit
 * conversions, logging wrappers, device checks read from system properties, and builders that pair
 * a request with a ResParser. Encryption runs encryptString → encryptBytes → bytesToHex, and
 * decryption runs decryptString → hexToBytes → decryptBytes. Those steps log what they check
 * through logError and return empty values instead of throwing. Apart from the initialized flag,
 * the Symbol markers and INSTANCE, the helpers share no state. The file-level opt-ins and
 * suppressions let the code reach internal kotlinx.coroutines members such as ContextScope,
 * ScopeCoroutine and resumeCancellableWith.
 */
@file:OptIn(ExperimentalStdlibApi::class, kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonSyntaxException
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.mode.MessageStat
import com.lib.base_module.api.NetUrl
import com.lib.base_module.api.ResParser
import com.lib.common.ext.gson
import com.lib.common.util.XLog
import com.meituan.android.walle.SignatureNotFoundException
import com.lordarix.duanju.app.LogSwitch
import com.lordarix.duanju.data.response.ABIDBean
import com.lordarix.duanju.data.response.BookCollectListBean
import com.lordarix.duanju.data.response.ConfigsBean
import com.lordarix.duanju.data.response.MessageCenterBean
import com.lordarix.duanju.data.response.RetentionBean
import com.lordarix.duanju.data.response.TheaterAppointmentBean
import com.lordarix.duanju.data.response.TheaterFollowBean
import com.lordarix.duanju.data.response.TheaterHistoryBean
import com.lordarix.duanju.data.response.TheaterLikeItBean
import com.lordarix.duanju.ui.activity.BaseWebActivity
import com.ss.ttvideoengine.VideoInfoListener
import com.ss.ttvideoengine.model.VideoModel
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeoutException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import factory.ObjectFactory
import events.ChangeListener
import span.LinkSpan
import java.security.SecureRandom
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import preload.PreloadCache
import preload.PreloadRequestListener
import rxhttp.wrapper.coroutines.AwaitImpl
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

class CommonUtils() : ObjectFactory, VideoInfoListener, ChangeListener, LinkSpan.OnLinkClickListener {

    constructor(source: Any?, pairs: Array<out Pair<*, *>>) : this() {
        mapOf(*pairs)
    }

    /**
     * Each call returns a new, empty java.util.ArrayDeque, so no two users of the factory share a
     * deque.
     */
    override fun create(): Any {
        return ArrayDeque<Any?>()
    }

    /**
     * Ignores the clicked widget and opens BaseWebActivity with the same fixed title and page
     * address every time, passing an empty string as the third argument.
     */
    override fun onClick(widget: View) {
        BaseWebActivity.start(
            "\u7528\u6237\u534f\u8bae",
            "https://admin.app.example/h5/pages/userAgreement/index.html", ""
        )
    }

    /**
     * Only logs the model at verbose level under the VideoPlay tag; it returns false for every
     * model, null included.
     */
    override fun onFetchedVideoInfo(model: VideoModel?): Boolean {
        Log.v("VideoPlay", "onFetchedVideoInfo $model")
        return false
    }

    companion object {

        /**
         * Guard read and written only by ensureBootstrapped; it is set before Bootstrap runs and
         * nothing here resets it, so bootstrapping is attempted at most once per process.
         */
        @JvmField
        var initialized = false

        @JvmField
        var holder: Any? = null

        /**
         * These Symbol constants are distinct marker objects compared by identity; the name passed
         * to each one only shows up in toString.
         */
        @JvmField
        val EMPTY: Any = Symbol("EMPTY")

        @JvmField
        val OFFER_SUCCESS: Any = Symbol("OFFER_SUCCESS")

        @JvmField
        val OFFER_FAILED: Any = Symbol("OFFER_FAILED")

        @JvmField
        val POLL_FAILED: Any = Symbol("POLL_FAILED")

        @JvmField
        val ENQUEUE_FAILED: Any = Symbol("ENQUEUE_FAILED")

        @JvmField
        val ON_CLOSE_HANDLER_INVOKED: Any = Symbol("ON_CLOSE_HANDLER_INVOKED")

        /**
         * One shared instance of the outer class; creating it runs the empty no-argument
         * constructor.
         */
        @JvmField
        val INSTANCE = CommonUtils()

        @JvmField
        val UNDEFINED: Any = Symbol("UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED: Any = Symbol("REUSABLE_CLAIMED")

        /**
         * Builds the coroutine for block with receiver but doesn't start it: nothing runs until
         * the returned continuation is resumed with Unit. Because it isn't intercepted, pass it
         * through interceptedContinuation first if that resume must go through the context's
         * dispatcher.
         */
        @JvmStatic
        fun <R, T> createUninterceptedWithReceiver(
            block: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        /**
         * "notification" is the value of Context.NOTIFICATION_SERVICE; the cast to a non-null type
         * throws if the lookup returns null.
         */
        @JvmStatic
        fun getNotificationManager(application: Application): NotificationManager {
            val systemService = application.getSystemService("notification")
            return systemService as NotificationManager
        }

        /**
         * Wraps exception in a failed Result; toResult and startUndispatched use it to hand errors
         * to a continuation.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): Result<Nothing> {
            return Result.failure(exception)
        }

        @JvmStatic
        fun observableFloat(onChange: (Float) -> Unit, initial: Float): ObservableFloat {
            return ObservableFloat(onChange, initial)
        }

        /**
         * Reverses encryptString: it splits the mixed hex back into a 32-character IV and the
         * cipher-text hex, decodes both with hexToBytes and decrypts with decryptBytes. Each
         * checked failure is logged and becomes an empty string; a wrong key usually ends in
         * BadPaddingException inside decryptBytes, which also comes back as "".
         */
        @JvmStatic
        fun decryptString(content: String?, key: ByteArray?): String {
            val empty = TextUtils.isEmpty(content)
            var result = ""
            if (empty) {
                logError("CBC", "decrypt 2 content is null")
                return ""
            }
            if (key == null) {
                logError("CBC", "decrypt 2 key is null")
                return ""
            }
            // Only a lower bound is checked here; AES itself accepts 16, 24 or 32 bytes, so any
            // other length of 16 or more surfaces later as InvalidKeyException inside
            // decryptBytes.
            if (key.size < 16) {
                logError("CBC", "decrypt 2 key error: 2 key length less than 16 bytes.")
                return ""
            }
            // Non-null is guaranteed by the TextUtils.isEmpty check above, which returns for null
            // as well as for an empty string.
            val text = content!!
            // The IV and the cipher text are interleaved in the hex string.
            val ivHex: String
            // Mixed layout by hex-character offset: cipher 0-6, IV 6-12, cipher 12-16, IV 16-26,
            // cipher 26-32, IV 32-48, cipher from 48 on. The IV pieces total 6+10+16 = 32
            // characters, one 16-byte IV. Input shorter than 48 characters makes substring throw,
            // which leaves ivHex empty.
            if (!TextUtils.isEmpty(text)) {
                ivHex = try {
                    text.substring(6, 12) + text.substring(16, 26) + text.substring(32, 48)
                } catch (e: Exception) {
                    logError("CBC", "getIv exception : " + e.message)
                    ""
                }
            } else {
                ivHex = ""
            }
            // The cipher pieces, 6, 4 and 6 characters and then everything from offset 48, rebuild
            // the cipher-text hex in order; this mirrors the interleaving in encryptString, so
            // both offset tables must change together.
            val encryptedHex: String
            if (!TextUtils.isEmpty(text)) {
                encryptedHex = try {
                    text.substring(0, 6) + text.substring(12, 16) + text.substring(26, 32) + text.substring(48)
                } catch (e: Exception) {
                    logError("CBC", "get encryptword exception : " + e.message)
                    ""
                }
            } else {
                encryptedHex = ""
            }
            if (TextUtils.isEmpty(ivHex)) {
                logError("CBC", "decrypt 2 iv is null")
                return ""
            }
            if (TextUtils.isEmpty(encryptedHex)) {
                logError("CBC", "decrypt 2 encrypt content is null")
                return ""
            }
            // hexToBytes yields length/2 bytes, so the 32-character IV gives 16 bytes; a non-hex
            // character makes it return an empty array, which the size check below rejects.
            val iv = hexToBytes(ivHex)
            if (TextUtils.isEmpty(encryptedHex)) {
                logError("CBC", "decrypt 4 content is null")
            } else if (key.size < 16) {
                logError("CBC", "decrypt 4 key error: 4 key length less than 16 bytes.")
            } else if (iv.size < 16) {
                logError("CBC", "decrypt 4 iv error: 4 iv length less than 16 bytes.")
            } else {
                try {
                    // The decrypted bytes are read as UTF-8; an empty array from a failed
                    // decryptBytes becomes "", so a failure and an empty plaintext return the same
                    // value.
                    val plain = decryptBytes(hexToBytes(encryptedHex), key, iv)
                    result = String(plain, Charsets.UTF_8)
                } catch (e: UnsupportedEncodingException) {
                    logError("CBC", " cbc decrypt data error" + e.message)
                }
            }
            return result
        }

        @JvmStatic
        fun orZero(value: Int?): Int {
            return value ?: 0
        }

        /**
         * Runs AES/CBC/PKCS5Padding decryption with key and a 16-byte IV. Input checks and each
         * listed crypto exception end in a logged message and an empty array, so callers test the
         * result's size instead of catching. Content whose length isn't a multiple of 16 fails in
         * doFinal with IllegalBlockSizeException and is handled the same way.
         */
        @JvmStatic
        fun decryptBytes(content: ByteArray, key: ByteArray?, iv: ByteArray?): ByteArray {
            if (content.isEmpty()) {
                logError("CBC", "decrypt 6 content length is 0")
                return ByteArray(0)
            }
            if (key == null) {
                logError("CBC", "decrypt 6 key is null")
                return ByteArray(0)
            }
            if (key.size < 16) {
                logError("CBC", "decrypt 6 key error: 6 key length less than 16 bytes.")
                return ByteArray(0)
            }
            if (iv == null) {
                logError("CBC", "decrypt 6 iv is null")
                return ByteArray(0)
            }
            if (iv.size < 16) {
                logError("CBC", "decrypt 6 iv error: 6 iv length less than 16 bytes.")
                return ByteArray(0)
            }
            // IvParameterSpec takes the whole array, so an IV longer than 16 bytes fails at init
            // with InvalidAlgorithmParameterException instead of being cut to size.
            val spec = SecretKeySpec(key, "AES")
            try {
                val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
                instance.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(iv))
                return instance.doFinal(content)
            } catch (e: NoSuchAlgorithmException) {
                logError("CBC", "NoSuchAlgorithmException: " + e.message)
            } catch (e: NoSuchPaddingException) {
                logError("CBC", "NoSuchPaddingException: " + e.message)
            } catch (e: InvalidKeyException) {
                logError("CBC", "InvalidKeyException: " + e.message)
            } catch (e: InvalidAlgorithmParameterException) {
                logError("CBC", "InvalidAlgorithmParameterException: " + e.message)
            } catch (e: IllegalBlockSizeException) {
                logError("CBC", "IllegalBlockSizeException: " + e.message)
            } catch (e: BadPaddingException) {
                // A wrong key or damaged cipher text most often shows up here, because the padding
                // check on the last decrypted block fails.
                logError("CBC", "BadPaddingException: " + e.message)
                logError("CBC", "key is not right")
            } catch (e: NullPointerException) {
                logError("CBC", "NullPointerException: " + e.message)
            }
            return ByteArray(0)
        }

        /**
         * Rejects blank input with the same JsonSyntaxException type that malformed JSON raises,
         * so callers handle empty and bad input with one catch; otherwise the shared gson instance
         * parses json into clazz.
         */
        @JvmStatic
        fun fromJson(json: String, clazz: Class<*>): Any? {
            if (json.isBlank()) {
                throw JsonSyntaxException("Empty input not allowed.")
            }
            return gson.fromJson(json, clazz)
        }

        @JvmStatic
        fun deleteLookRecords(idList: ArrayList<*>, deleteAll: Boolean): AwaitImpl<*> {
            val request = qb.g_2.a_2.d("v2/theater/look/record/delete").add("theater_parent_ids", idList, true)
                .add("is_delete_all", deleteAll, true)
            // The parser type is unwrapped only when the Java type is a ParameterizedType whose
            // raw type is pb.d; then its first type argument is parsed and the parser is wrapped
            // in rb.a_2. A plain class, as here, fails the check, so ResParser gets the type
            // itself and is passed on unwrapped. The other request builders below repeat this
            // step.
            val type = typeOf<Any>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * Returns quietly for an empty url or a null context. Otherwise Glide loads the url as a
         * file, keeping the original data in its disk cache, and the FutureTarget from submit is
         * stored in PreloadCache.futures under the url while PreloadCache.lock is held; url!!
         * can't fail because isEmpty has already returned for null.
         */
        @JvmStatic
        fun preload(context: Context?, url: String?) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            if (context == null) {
                return
            }
            val request = Glide.get(context).requestManagerRetriever.get(context).asFile().load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA).listener(PreloadRequestListener(url))
            val target = request.submit()
            synchronized(PreloadCache.lock) {
                PreloadCache.futures.put(url!!, target)
            }
        }

        /**
         * Drops each value that equals, by equals, the one just before it, so a repeated emission
         * reaches collectors once; the first value always passes.
         */
        @JvmStatic
        fun distinctUntilChanged(flow: Flow<Any?>): Flow<Any?> {
            return flow.distinctUntilChanged()
        }

        // Splits long messages into 4000-character chunks.
        @JvmStatic
        fun logLong(priority: Int, tag: String?, message: String) {
            val length = message.length
            // chunkCount counts whole 4000-character chunks: a 9000-character message gives 2, so
            // it logs [0,4000) and [4000,8000), then the 1000-character rest. Shorter messages go
            // out in one call.
            val chunkCount = length / 4000
            if (chunkCount > 0) {
                var index = 0
                var start = 0
                while (index < chunkCount) {
                    val end = start + 4000
                    log(priority, tag, message.substring(start, end))
                    index++
                    start = end
                }
                log(priority, tag, message.substring(start, length))
            } else {
                log(priority, tag, message)
            }
        }

        /**
         * Uses the display metrics from Utils.getApp(), not from a passed Context.
         */
        @JvmStatic
        fun dpToPx(value: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, Utils.getApp().resources.displayMetrics
            )
        }

        /**
         * Logs one fixed line at debug level when top is true and a different fixed line
         * otherwise.
         */
        @JvmStatic
        fun printBorder(tag: String?, top: Boolean) {
            if (top) {
                Log.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            } else {
                Log.d(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            }
        }

        /**
         * Multiplies by the density of the given context and adds 0.5, so truncating the result to
         * Int rounds to the nearest pixel: 10 dp at density 2.75 gives 28.0. The Float itself is
         * returned without rounding.
         */
        @JvmStatic
        fun dip2px(context: Context, dp: Float): Float {
            return dp * context.resources.displayMetrics.density + 0.5f
        }

        /**
         * Levels run from 1 (Log.v) to 6 (Log.wtf), one below android.util.Log's own constants,
         * where VERBOSE is 2; passing Log.DEBUG (3) here logs at info. Any other number logs
         * nothing.
         */
        @JvmStatic
        fun log(priority: Int, tag: String?, message: String) {
            when (priority) {
                1 -> {
                    Log.v(tag, message)
                }
                2 -> {
                    Log.d(tag, message)
                }
                3 -> {
                    Log.i(tag, message)
                }
                4 -> {
                    Log.w(tag, message)
                }
                5 -> {
                    Log.e(tag, message)
                }
                6 -> {
                    Log.wtf(tag, message)
                }
                else -> {
                }
            }
        }

        /**
         * Encrypts the UTF-8 bytes of content under key with a fresh random 16-byte IV from
         * SecureRandom, then hides the IV in the lowercase hex output by interleaving it with the
         * cipher-text hex in the layout decryptString takes apart. Because the IV is new each
         * call, the same input and key give a different string every time. Any failure returns "".
         */
        @JvmStatic
        fun encryptString(content: String?, key: ByteArray?): String {
            val empty = TextUtils.isEmpty(content)
            var result = ""
            if (empty) {
                logError("CBC", "encrypt 2 content is null")
                return ""
            }
            if (key == null) {
                logError("CBC", "encrypt 2 key is null")
                return ""
            }
            if (key.size < 16) {
                logError("CBC", "encrypt 2 key error: 2 key length less than 16 bytes.")
                return ""
            }
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val encrypted: ByteArray?
            if (TextUtils.isEmpty(content)) {
                logError("CBC", "encrypt 5 content is null")
                encrypted = ByteArray(0)
            } else if (key.size < 16) {
                logError("CBC", "encrypt 5 key error: 5 key length less than 16 bytes.")
                encrypted = ByteArray(0)
            } else if (iv.size < 16) {
                logError("CBC", "encrypt 5 iv error: 5 iv length less than 16 bytes.")
                encrypted = ByteArray(0)
            } else {
                encrypted = try {
                    encryptBytes(content!!.toByteArray(Charsets.UTF_8), key, iv)
                } catch (e: UnsupportedEncodingException) {
                    logError("CBC", " cbc encrypt data error" + e.message)
                    ByteArray(0)
                }
            }
            // An empty array means encryptBytes failed. On success AES-CBC with PKCS5 padding
            // outputs at least one 16-byte block, so encryptedHex has at least 32 characters,
            // enough for the substrings below.
            if (encrypted != null && encrypted.isNotEmpty()) {
                val ivHex = bytesToHex(iv)
                val encryptedHex = bytesToHex(encrypted)
                if (!TextUtils.isEmpty(ivHex) && !TextUtils.isEmpty(encryptedHex)) {
                    // Interleaves the IV with the cipher text.
                    try {
                        result = encryptedHex.substring(0, 6) + ivHex.substring(0, 6) + encryptedHex.substring(6, 10) +
                                ivHex.substring(6, 16) + encryptedHex.substring(10, 16) + ivHex.substring(16) +
                                encryptedHex.substring(16)
                    } catch (e: Exception) {
                        logError("CBC", "mix exception: " + e.message)
                    }
                }
            }
            return result
        }

        /**
         * Reads until read returns -1 and returns everything as one array; available() only sizes
         * the first allocation. The stream isn't closed here, so the caller remains responsible
         * for closing it.
         */
        @JvmStatic
        fun readBytes(stream: InputStream): ByteArray {
            val output = ByteArrayOutputStream(Math.max(8192, stream.available()))
            val buffer = ByteArray(8192)
            var read = stream.read(buffer)
            while (read >= 0) {
                output.write(buffer, 0, read)
                read = stream.read(buffer)
            }
            return output.toByteArray()
        }

        /**
         * Mirror of decryptBytes in ENCRYPT_MODE, with the same input checks and logging and an
         * empty array for each failure. PKCS5 padding always adds 1 to 16 bytes, so 5 input bytes
         * give 16 output bytes and 16 give 32.
         */
        @JvmStatic
        fun encryptBytes(content: ByteArray?, key: ByteArray?, iv: ByteArray): ByteArray {
            if (content == null) {
                logError("CBC", "encrypt 6 content is null")
                return ByteArray(0)
            }
            if (content.isEmpty()) {
                logError("CBC", "encrypt 6 content length is 0")
                return ByteArray(0)
            }
            if (key == null) {
                logError("CBC", "encrypt 6 key is null")
                return ByteArray(0)
            }
            if (key.size < 16) {
                logError("CBC", "encrypt 6 key error: 6 key length less than 16 bytes.")
                return ByteArray(0)
            }
            if (iv.size < 16) {
                logError("CBC", "encrypt 6 iv error: 6 iv length less than 16 bytes.")
                return ByteArray(0)
            }
            val spec = SecretKeySpec(key, "AES")
            try {
                val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
                instance.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(iv))
                return instance.doFinal(content)
            } catch (e: NoSuchAlgorithmException) {
                logError("CBC", "NoSuchAlgorithmException: " + e.message)
            } catch (e: NoSuchPaddingException) {
                logError("CBC", "NoSuchPaddingException: " + e.message)
            } catch (e: InvalidKeyException) {
                logError("CBC", "InvalidKeyException: " + e.message)
            } catch (e: InvalidAlgorithmParameterException) {
                logError("CBC", "InvalidAlgorithmParameterException: " + e.message)
            } catch (e: IllegalBlockSizeException) {
                logError("CBC", "IllegalBlockSizeException: " + e.message)
            } catch (e: BadPaddingException) {
                logError("CBC", "BadPaddingException: " + e.message)
            } catch (e: NullPointerException) {
                logError("CBC", "NullPointerException: " + e.message)
            }
            return ByteArray(0)
        }

        /**
         * Maps a coroutine completion state to a Result: CompletedExceptionally becomes a failure
         * carrying its cause, and any other value, null included, becomes a success holding the
         * state itself.
         */
        @JvmStatic
        fun toResult(state: Any?): Result<Any?> {
            return if (state is CompletedExceptionally) createFailure(state.cause) else Result.success(state)
        }

        /**
         * Equal characters match at once. With ignoreCase they also match if their upper-case
         * forms do or, failing that, the lower-case forms of those upper-case forms do; the second
         * test covers letters whose upper-case mappings differ while their lower-case ones agree.
         */
        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        /**
         * Nulls slots from fromIndex up to, but not including, toIndex; fromIndex >= toIndex does
         * nothing, and an index outside the array throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun resetRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            var index = fromIndex
            while (index < toIndex) {
                array[index] = null
                index++
            }
        }

        // Dispatches the result when the dispatcher needs it, otherwise resumes on the current event loop.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> resumeCancellableWith(
            continuation: Continuation<T>,
            result: Result<T>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            continuation.resumeCancellableWith(result, onCancellation)
        }

        // Interpolates the colour channels in linear RGB space.
        @JvmStatic
        fun evaluateArgb(fraction: Float, startValue: Int, endValue: Int): Int {
            if (startValue == endValue) {
                return startValue
            }
            if (fraction <= 0.0f) {
                return startValue
            }
            if (fraction >= 1.0f) {
                return endValue
            }
            val startA = (startValue shr 24 and 0xff) / 255.0f
            val startR = srgbToLinear((startValue shr 16 and 0xff) / 255.0f)
            val startG = srgbToLinear((startValue shr 8 and 0xff) / 255.0f)
            val startB = srgbToLinear((startValue and 0xff) / 255.0f)
            val endR = srgbToLinear((endValue shr 16 and 0xff) / 255.0f)
            val endG = srgbToLinear((endValue shr 8 and 0xff) / 255.0f)
            val endB = srgbToLinear((endValue and 0xff) / 255.0f)
            val alpha = ((endValue shr 24 and 0xff) / 255.0f - startA) * fraction + startA
            val red = (endR - startR) * fraction + startR
            val green = (endG - startG) * fraction + startG
            val blue = (endB - startB) * fraction + startB
            val redValue = linearToSrgb(red) * 255.0f
            val greenValue = linearToSrgb(green) * 255.0f
            val blueValue = linearToSrgb(blue) * 255.0f
            // Each component is rounded back to 0..255 before shifting; an alpha byte of 128 or
            // more shifted by 24 makes the Int negative, which is normal for ARGB.
            val alphaBits = Math.round(alpha * 255.0f) shl 24
            val argb = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
            return Math.round(blueValue) or argb
        }

        /**
         * Like dpToPx but with COMPLEX_UNIT_SP, which scales by the display metrics' scaled
         * density, so the user's font-size setting also affects the result.
         */
        @JvmStatic
        fun spToPx(value: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, value, Utils.getApp().resources.displayMetrics
            )
        }

        /**
         * Treats value as hundredths: 1234.0 becomes "12.34", 1200.0 becomes "12" because "#.##"
         * drops trailing zeros, and zero short-circuits to "0". Negatives keep their minus sign.
         * The division runs in Float, which holds integers exactly only up to 16,777,216.
         */
        @JvmStatic
        fun formatCents(value: Double): String {
            if (value == 0.0) {
                return "0"
            }
            return DecimalFormat("#.##").format((value.toFloat() / 100).toDouble())
        }

        /**
         * Runs block on the current thread at once, with no dispatcher, by calling the compiled
         * form of the suspend lambda, which takes the receiver and the continuation. A value
         * returned without suspending is passed to completion here; COROUTINE_SUSPENDED means the
         * block resumes completion later; a thrown exception goes to completion as a failure
         * instead of to the caller.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <R, T> startUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            val result: Any?
            try {
                result = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(createFailure(e))
                return
            }
            if (result !== COROUTINE_SUSPENDED) {
                completion.resumeWith(Result.success(result as T))
            }
        }

        /**
         * Looks up key in bus.a, storing bus.a_2(key) under it first when missing, so each call
         * with the same key gets the same object. Holding the lock on bus makes the check and the
         * put one step, so two threads can't create two entries for one key.
         */
        @JvmStatic
        fun getEvent(key: String): q3.c<Any> {
            val bus = q3.b.c.a
            return synchronized(bus) {
                if (!bus.a.containsKey(key)) {
                    bus.a.put(key, bus.a_2<Any>(key))
                }
                bus.a.get(key) as q3.c<Any>
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun <R> startUndispatchedOrReturn(coroutine: ScopeCoroutine<Any?>, receiver: R, block: suspend R.() -> Any?): Any? {
            return coroutine.startUndispatchedOrReturn(receiver, block)
        }

        /**
         * Builds the get_ab_id request, passes NetUrl.AB_ID_URL to its g method and pairs it with
         * an ABIDBean parser, unwrapped as in deleteLookRecords.
         */
        @JvmStatic
        fun getAbId(): AwaitImpl<*> {
            val request = qb.g_2.a_2.d("get_ab_id")
            request.g(NetUrl.AB_ID_URL)
            val type = typeOf<ABIDBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * Keeps the range's bounds but replaces its step, negating it when the range's own step is
         * zero or below. fromClosedRange then trims last to the final reachable value, so 1..10
         * with step 4 gives 1, 5, 9. A step of zero or less throws IllegalArgumentException.
         */
        @JvmStatic
        fun stepOf(range: IntRange, step: Int): IntProgression {
            val positive = step > 0
            if (!positive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val first = range.first
            val last = range.last
            val newStep = if (range.step <= 0) -step else step
            return IntProgression.fromClosedRange(first, last, newStep)
        }

        /**
         * HTTP status errors give their numeric code as text, such as "404", parse errors give
         * their own errorCode, and any other throwable gives "-1".
         */
        @JvmStatic
        fun errorCode(e: Throwable): String {
            val code: String
            if (e is HttpStatusCodeException) {
                code = e.statusCode.toString()
            } else if (e is ParseException) {
                code = e.errorCode
            } else {
                code = "-1"
            }
            return code
        }

        /**
         * Returns defaultValue when the property is unset or reading it throws SecurityException.
         * A value that is set must parse as a Long and lie in minValue..maxValue inclusive, or
         * IllegalStateException is thrown; defaultValue itself is not checked against the range.
         * With minValue 1, "0" throws and "8" returns 8.
         */
        @JvmStatic
        fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            var result = defaultValue
            var value: String? = null
            try {
                value = System.getProperty(propertyName)
            } catch (e: SecurityException) {
            }
            if (value != null) {
                val parsed = value.toLongOrNull()
                    ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
                result = parsed
                if (!(minValue <= result && result <= maxValue)) {
                    throw IllegalStateException(
                        "System property '$propertyName' should be in range $minValue..$maxValue, but is '$result'"
                    )
                }
            }
            return result
        }

        @JvmStatic
        fun dpToPxInt(value: Int): Int {
            return dpToPx(value.toFloat()).toInt()
        }

        /**
         * The range defaults to 1..Int.MAX_VALUE; any value accepted by systemProp lies within Int
         * bounds, so the final toInt can't overflow.
         */
        @JvmStatic
        fun systemPropInt(
            propertyName: String,
            defaultValue: Int,
            minValue: Int = 1,
            maxValue: Int = Int.MAX_VALUE
        ): Int {
            return systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
        }

        /**
         * Returns the Java class behind kClass as it is, so Int::class gives the primitive int
         * class; javaObjectClassOf gives the boxed one instead.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> javaClassOf(kClass: KClass<T>): Class<T> {
            return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
        }

        /**
         * Rethrows the stored exception of a failed Result unchanged and does nothing for a
         * success.
         */
        @JvmStatic
        fun throwOnFailure(result: Result<*>) {
            val exception = result.exceptionOrNull()
            if (exception != null) {
                throw exception
            }
        }

        /**
         * Non-primitive classes come back unchanged; primitive ones are mapped by name to their
         * boxed types, so Int::class yields java.lang.Integer and the void class yields
         * java.lang.Void.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> javaObjectClassOf(kClass: KClass<T>): Class<T> {
            var clazz: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (!clazz.isPrimitive) {
                return clazz as Class<T>
            }
            when (clazz.name) {
                "double" -> clazz = java.lang.Double::class.java
                "int" -> clazz = java.lang.Integer::class.java
                "byte" -> clazz = java.lang.Byte::class.java
                "char" -> clazz = java.lang.Character::class.java
                "long" -> clazz = java.lang.Long::class.java
                "void" -> clazz = java.lang.Void::class.java
                "boolean" -> clazz = java.lang.Boolean::class.java
                "float" -> clazz = java.lang.Float::class.java
                "short" -> clazz = java.lang.Short::class.java
                else -> {
                }
            }
            return clazz as Class<T>
        }

        /**
         * Zero gives "0", negatives "--", and positives get a grouping separator every three
         * digits, so 1234567 becomes "1,234,567"; the separator character follows the default
         * locale.
         */
        @JvmStatic
        fun formatCount(count: Int): String {
            if (count == 0) {
                return "0"
            }
            if (count < 0) {
                return "--"
            }
            return DecimalFormat("##,###,###").format(count)
        }

        /**
         * Parses the payload from readChannelRaw as one JSON object and copies each top-level key
         * with its getString value into a new map. A missing payload returns null, and so does
         * text that isn't a JSON object, after its stack trace is printed.
         */
        @JvmStatic
        fun readChannelInfoMap(file: File): HashMap<String, String>? {
            try {
                val raw = readChannelRaw(file) ?: return null
                val json = JSONObject(raw)
                val keys = json.keys()
                val map = HashMap<String, String>()
                while (keys.hasNext()) {
                    val key = keys.next().toString()
                    map.put(key, json.getString(key))
                }
                return map
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Like formatCents but always with two decimals and grouped thousands: 123456.0 becomes
         * "1,234.56" and 5.0 becomes "0.05". Zero returns "0.00" and any negative value "--".
         */
        @JvmStatic
        fun formatMoney(value: Double): String {
            if (value == 0.0) {
                return "0.00"
            }
            if (value < 0.0) {
                return "--"
            }
            return DecimalFormat("##,###,##0.00").format((value.toFloat() / 100).toDouble())
        }

        /**
         * Picks one fixed message per failure category, checked in order: unknown host first, then
         * the three timeout types together, then connection errors, HTTP status errors and JSON
         * syntax errors. Parse errors use their own message or else their errorCode; anything else
         * gets one generic message.
         */
        @JvmStatic
        fun errorMessage(e: Throwable): String {
            val message: String
            if (e is UnknownHostException) {
                message = "\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u8bbe\u7f6e"
            } else if (e !is SocketTimeoutException && e !is TimeoutException && e !is TimeoutCancellationException) {
                if (e is ConnectException) {
                    message = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01"
                } else if (e is HttpStatusCodeException) {
                    message = "Http\u72b6\u6001\u7801\u5f02\u5e38"
                } else if (e is JsonSyntaxException) {
                    message = "\u6570\u636e\u89e3\u6790\u5931\u8d25,\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u6b63\u786e"
                } else if (e is ParseException) {
                    message = e.message ?: e.errorCode
                } else {
                    message = "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"
                }
            } else {
                message = "\u8fde\u63a5\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5"
            }
            return message
        }

        /**
         * Counts below 10000 print as plain integers, such as "9999". From 10000 up the count is
         * divided by 10000, printed with at most one decimal and given a "w" suffix: 12345 becomes
         * "1.2w" and 10000 "1w". DecimalFormat rounds half-even, so 12500 gives "1.2w".
         */
        @JvmStatic
        fun formatWan(count: Int): String {
            val value = count.toDouble()
            val result: String
            if (value == 0.0) {
                result = "0"
            } else {
                val format: NumberFormat = DecimalFormat("#.#")
                if (value < 10000.0) {
                    result = format.format(value.toFloat().toDouble())
                } else {
                    result = format.format((value.toFloat() / 10000).toDouble()) + "w"
                }
            }
            return result
        }

        /**
         * Reads the platform's navigation_bar_height dimension in pixels and returns 0 when the
         * resource doesn't exist or the lookup throws. The value is the resource size, whether or
         * not a bar is on screen.
         */
        @JvmStatic
        fun navigationBarHeight(activity: Activity): Int {
            try {
                val identifier = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (identifier > 0) {
                    return activity.resources.getDimensionPixelSize(identifier)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * Turns the half-open range from from to to into a closed one ending at to - 1, so (0, 5)
         * gives 0..4 and (3, 3) gives the empty 3..2. A to of Int.MIN_VALUE returns EMPTY because
         * to - 1 would wrap to Int.MAX_VALUE.
         */
        @JvmStatic
        fun intRangeUntil(from: Int, to: Int): IntRange {
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        /**
         * Finds the last value that a progression starting at start reaches without passing end,
         * using non-negative remainders so that negative numbers work. Start 1, end 9, step 3
         * gives remainders 0 and 1, a difference of -1 adjusted to 2, so last is 9 - 2 = 7; step
         * -3 from 10 to 2 gives 4. A zero step throws, and an empty progression returns end
         * unchanged.
         */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val negated = -step
                    val startMod = start % negated
                    val startPositive = if (startMod < 0) startMod + negated else startMod
                    val endMod = end % negated
                    val diff = (startPositive - (if (endMod < 0) endMod + negated else endMod)) % negated
                    last += if (diff < 0) diff + negated else diff
                }
            }
            return last
        }

        @JvmStatic
        fun runIf(condition: Boolean, block: () -> Unit) {
            if (condition) {
                block()
            }
        }

        // Reads the payload stored under a fixed id in the APK signing block.
        @JvmStatic
        fun readChannelRaw(file: File): String? {
            var result: String? = null
            var idValues: Map<Int, ByteBuffer>? = null
            try {
                var randomAccessFile: RandomAccessFile? = null
                var channel: FileChannel? = null
                try {
                    randomAccessFile = RandomAccessFile(file, "r")
                    channel = randomAccessFile.channel
                    // The map of ids to buffers comes from i5.a_2.b applied to the buffer field of
                    // i5.a_2.a(channel). An IOException leaves idValues null, and
                    // SignatureNotFoundException is caught by the outer try with the same effect.
                    idValues = i5.a_2.b(i5.a_2.a(channel).a as ByteBuffer)
                } catch (e: IOException) {
                } finally {
                    // The finally block closes the channel and then the file whether or not
                    // reading succeeded, ignoring any error from close.
                    if (channel != null) {
                        try {
                            channel.close()
                        } catch (e: IOException) {
                        }
                    }
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            } catch (e: SignatureNotFoundException) {
            }
            // The payload is looked up under one fixed id; when the map or the entry is missing,
            // the method returns null.
            val buffer: ByteBuffer? = idValues?.get(1903654775)
            val bytes: ByteArray? = if (buffer != null) {
                // Copies only the bytes between position and limit, shifting both by arrayOffset
                // because the buffer may be a view into a larger backing array.
                val array = buffer.array()
                val arrayOffset = buffer.arrayOffset()
                Arrays.copyOfRange(array, buffer.position() + arrayOffset, buffer.limit() + arrayOffset)
            } else {
                null
            }
            if (bytes != null) {
                try {
                    result = String(bytes, Charsets.UTF_8)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /**
         * Builds the /v1/vip/origin_stay_pop request, calls its i method, adds is_popup_displayed
         * and pairs it with a RetentionBean parser as in deleteLookRecords.
         */
        @JvmStatic
        fun getRetentionPopup(popupDisplayed: Int): AwaitImpl<*> {
            val request = qb.g_2.a_2.b("/v1/vip/origin_stay_pop")
            request.i()
            val requestWithParams = request.add("is_popup_displayed", popupDisplayed, true)
            val type = typeOf<RetentionBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(requestWithParams, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * Adds a fresh Job when context has none, so the returned scope always has a Job and
         * cancelScope works on it; a context that already holds a Job is used unchanged, tying the
         * scope's lifetime to that Job.
         */
        @JvmStatic
        fun contextScope(context: CoroutineContext): CoroutineScope {
            return ContextScope(if (context[Job] == null) context + Job() else context)
        }

        /**
         * Request with no parameters, parsed into ConfigsBean the same way as the other request
         * builders.
         */
        @JvmStatic
        fun getActivityConfigs(): AwaitImpl<*> {
            val request = qb.g_2.a_2.b("app-activity/configs/v1")
            val type = typeOf<ConfigsBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * Inverse of linearToSrgb for values in 0..1: at or below 0.04045 it divides by 12.92,
         * above that it raises ((v + 0.055) / 1.055) to the power 2.4, so 0.5 maps to about 0.214.
         */
        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            return if (value <= 0.04045f) value / 12.92f else Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }

        /**
         * Reads the platform status_bar_height dimension through the app from Utils.getApp(),
         * returning 0 when the resource doesn't exist.
         */
        @JvmStatic
        fun statusBarHeight(): Int {
            val identifier = Utils.getApp().resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (identifier > 0) Utils.getApp().resources.getDimensionPixelSize(identifier) else 0
        }

        /**
         * Encodes a linear value in 0..1: at or below 0.0031308 it multiplies by 12.92, above that
         * it computes 1.055 * v^(1/2.4) - 0.055; the long constants are those Float values widened
         * to Double. 0.5 gives about 0.735.
         */
        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            return if (value <= 0.0031308f) value * 12.92f
            else (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        /**
         * android.os.SystemProperties isn't public API, so its static get(key, default) is reached
         * by reflection, with the class passed as the receiver that a static call ignores and ""
         * as the default. An unset key and any reflection failure both give "".
         */
        @JvmStatic
        fun getSystemProperty(key: String): String {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                return clazz.getMethod("get", String::class.java, String::class.java).invoke(clazz, key, "") as String
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Style codes follow java.text.DateFormat: 0 full, 1 long, 2 medium, 3 short; other codes
         * throw IllegalArgumentException. Full and long time both include the zone, so (2, 3)
         * gives "MMM d, yyyy h:mm a" and (0, 0) "EEEE, MMMM d, yyyy h:mm:ss a z". Locale.US keeps
         * month names and AM/PM in English on any device.
         */
        @JvmStatic
        fun dateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val builder = StringBuilder()
            val datePattern: String
            if (dateStyle != 0) {
                if (dateStyle != 1) {
                    if (dateStyle != 2) {
                        if (dateStyle != 3) {
                            throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
                        }
                        datePattern = "M/d/yy"
                    } else {
                        datePattern = "MMM d, yyyy"
                    }
                } else {
                    datePattern = "MMMM d, yyyy"
                }
            } else {
                datePattern = "EEEE, MMMM d, yyyy"
            }
            val withDate = builder.append(datePattern).append(" ")
            val timePattern: String
            if (timeStyle != 0 && timeStyle != 1) {
                if (timeStyle != 2) {
                    if (timeStyle != 3) {
                        throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
                    }
                    timePattern = "h:mm a"
                } else {
                    timePattern = "h:mm:ss a"
                }
            } else {
                timePattern = "h:mm:ss a z"
            }
            val pattern = withDate.append(timePattern).toString()
            return SimpleDateFormat(pattern, Locale.US)
        }

        /**
         * Decodes pairs of hex digits, in either case, into bytes; an odd trailing digit is
         * ignored because the length is halved downward. Each digit goes through Byte.decode with
         * a "0x" prefix, the high one shifted left by four: for "A5" that is 160, stored as byte
         * -96, and XOR with 5 gives 0xA5. A non-hex digit throws NumberFormatException, which
         * makes the whole result empty.
         */
        @JvmStatic
        fun hexToBytes(hex: String?): ByteArray {
            if (TextUtils.isEmpty(hex)) {
                return ByteArray(0)
            }
            val upper: String
            try {
                upper = hex!!.uppercase(Locale.ENGLISH)
            } catch (e: Throwable) {
                logError("HexUtil", "hex string toUpperCase exception : " + e.message)
                return ByteArray(0)
            }
            val length = upper.length / 2
            val result = ByteArray(length)
            try {
                val bytes = upper.toByteArray(Charsets.UTF_8)
                for (i in 0 until length) {
                    val high = ByteArray(1)
                    val index = i * 2
                    high[0] = bytes[index]
                    val highNibble = (java.lang.Byte.decode("0x" + String(high, Charsets.UTF_8)).toInt() shl 4).toByte()
                    val low = byteArrayOf(bytes[index + 1])
                    result[i] = (highNibble.toInt() xor java.lang.Byte.decode("0x" + String(low, Charsets.UTF_8)).toInt()).toByte()
                }
                return result
            } catch (e: UnsupportedEncodingException) {
                logError("HexUtil", "hex string 2 byte array exception : " + e.message)
                return ByteArray(0)
            } catch (e: NumberFormatException) {
                logError("HexUtil", "hex string 2 byte array exception : " + e.message)
                return ByteArray(0)
            }
        }

        /**
         * Adds the same fixed prefix that logError and logInfo build inline, so logErrorTagged
         * matches logError and logInfoTagged matches logInfo; a null tag becomes the text "null".
         */
        @JvmStatic
        fun securityTag(tag: String?): String {
            return "SecurityComp10200303: " + tag
        }

        /**
         * Scans only the pager's direct children and returns the first RecyclerView, which
         * ViewPager2 uses to hold its pages, or null when there is none.
         */
        @JvmStatic
        fun findRecyclerView(pager: ViewPager2): RecyclerView? {
            val iterator = pager.children.iterator()
            var view: RecyclerView?
            do {
                val hasNext = iterator.hasNext()
                view = null
                if (!hasNext) {
                    return view
                }
                val child = iterator.next()
                if (child is RecyclerView) {
                    view = child
                }
            } while (view == null)
            return view
        }

        /**
         * Throwable.addSuppressed throws IllegalArgumentException when asked to suppress the
         * throwable itself, so that case is skipped.
         */
        @JvmStatic
        fun addSuppressedSafely(e: Throwable, exception: Throwable) {
            if (e !== exception) {
                e.addSuppressed(exception)
            }
        }

        /**
         * Wraps continuation with the interceptor from its context so that resuming it dispatches;
         * use it on the result of createUnintercepted or createUninterceptedWithReceiver before
         * the first resume when dispatching is needed.
         */
        @JvmStatic
        fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> {
            return continuation.intercepted()
        }

        /**
         * Decides how one element is appended when joining: a given transform wins; otherwise
         * CharSequences and null are appended directly, null as the text "null", a Char as a
         * single character, and anything else through toString.
         */
        @JvmStatic
        fun <T> appendElement(builder: StringBuilder, element: T, transform: ((T) -> CharSequence)?) {
            if (transform != null) {
                (builder as Appendable).append(transform(element))
            } else if (element == null || element is CharSequence) {
                (builder as Appendable).append(element as CharSequence?)
            } else if (element is Char) {
                (builder as Appendable).append(element)
            } else {
                (builder as Appendable).append(element.toString())
            }
        }

        /**
         * Reads ro.build.version.emui, up to three times, and returns true when the value contains
         * the first fixed text, equals the second or contains the third; an unset property, read
         * as "", gives false.
         */
        @JvmStatic
        fun isEmui3(): Boolean {
            val empty = TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
            var result = true
            var version = ""
            if (!(if (!empty) getSystemProperty("ro.build.version.emui") else "").contains("EmotionUI_3.0")) {
                if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
                    version = getSystemProperty("ro.build.version.emui")
                }
                if (!("EmotionUI 3" == version || version.contains("EmotionUI_3.1"))) {
                    result = false
                }
            }
            return result
        }

        /**
         * Paged request: page_num and page_size are added as given, with no range check, and
         * TheaterAppointmentBean is the parse target.
         */
        @JvmStatic
        fun getAppointmentRecords(pageNum: Int, pageSize: Int): AwaitImpl<*> {
            val request = qb.g_2.a_2.b("v1/appoint/record").add("page_num", pageNum, true)
                .add("page_size", pageSize, true)
            val type = typeOf<TheaterAppointmentBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * Math.getExponent returns 1024, one past the largest normal exponent, for NaN and both
         * infinities, so every finite value passes, zero and subnormals included.
         */
        @JvmStatic
        fun isFiniteValue(value: Double): Boolean {
            return Math.getExponent(value) <= 1023
        }

        /**
         * Creates capacity null slots; zero gives an empty array, and a negative capacity throws
         * IllegalArgumentException before anything is allocated.
         */
        @JvmStatic
        fun newArray(capacity: Int): Array<Any?> {
            if (!(capacity >= 0)) {
                throw IllegalArgumentException("capacity must be non-negative.")
            }
            return arrayOfNulls<Any>(capacity)
        }

        /**
         * Uses ro.build.display.id only when its lower-cased form contains the fixed marker text.
         * It then parses the single character at index 9 when the id contains "os", or at index 6
         * otherwise, and returns true for 4 or more. A non-digit there gives false through the
         * caught NumberFormatException.
         */
        @JvmStatic
        fun isFlyme4OrLater(): Boolean {
            val displayId: String
            if (getSystemProperty("ro.build.display.id").lowercase(Locale.getDefault()).contains("flyme")) {
                displayId = getSystemProperty("ro.build.display.id")
            } else {
                displayId = ""
            }
            val empty = displayId.isEmpty()
            var result = false
            if (!empty) {
                try {
                    val version = if (displayId.lowercase(Locale.getDefault()).contains("os")) {
                        Integer.valueOf(displayId.substring(9, 10))
                    } else {
                        Integer.valueOf(displayId.substring(6, 7))
                    }
                    if (version >= 4) {
                        result = true
                    }
                } catch (e: NumberFormatException) {
                }
            }
            return result
        }

        /**
         * Error-level log with the fixed tag prefix; the CBC and HexUtil helpers send all their
         * failure messages here.
         */
        @JvmStatic
        fun logError(tag: String?, message: String) {
            Log.e("SecurityComp10200303: " + tag, message)
        }

        /**
         * Drops the first character of the version-name property and parses the rest as an
         * integer, so "V12" gives 12 and returns true. An unset property or a non-numeric
         * remainder returns false.
         */
        @JvmStatic
        fun isMiui6OrLater(): Boolean {
            val empty = TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
            val version: String
            if (!empty) {
                version = getSystemProperty("ro.miui.ui.version.name")
            } else {
                version = ""
            }
            if (!version.isEmpty()) {
                try {
                    if (Integer.valueOf(version.substring(1)) >= 6) {
                        return true
                    }
                } catch (e: NumberFormatException) {
                }
            }
            return false
        }

        @JvmStatic
        fun logErrorTagged(tag: String?, message: String) {
            Log.e(securityTag(tag), message)
        }

        /**
         * Copies at most the first 64 bytes into a separate Buffer, leaving buffer itself unread,
         * and decodes up to 16 code points. Any ISO control character other than whitespace, such
         * as NUL, marks the data as not text. A multi-byte sequence cut off by the 64-byte limit
         * raises EOFException, which also returns false.
         */
        @JvmStatic
        fun isProbablyUtf8(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val size = buffer.size
                buffer.copyTo(prefix, 0L, if (size > 64L) 64L else size)
                var i = 0
                while (i < 16 && !prefix.exhausted()) {
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        @JvmStatic
        fun rangeEmptyMessage(from: Number, until: Number): String {
            return "Random range is empty: [$from, $until)."
        }

        /**
         * isSpaceChar adds Unicode space separators that isWhitespace excludes, such as the
         * no-break space U+00A0, so both kinds count as blank.
         */
        @JvmStatic
        fun isBlankChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Shrinks the view to 90% on both axes and back over one second; repeatCount -1 is
         * ValueAnimator.INFINITE, so the set runs until something cancels the view's animators,
         * and it isn't returned to the caller.
         */
        @JvmStatic
        fun startBreathAnimation(view: AppCompatTextView) {
            val scaleX: ValueAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.9f, 1.0f)
                .setDuration(1000L)
            scaleX.repeatCount = -1
            val scaleY: ValueAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.9f, 1.0f)
                .setDuration(1000L)
            scaleY.repeatCount = -1
            val set = AnimatorSet()
            set.playTogether(scaleX, scaleY)
            set.start()
        }

        /**
         * Paged request parsed into TheaterLikeItBean, built like the other paged calls.
         */
        @JvmStatic
        fun getLikeRecords(pageNum: Int, pageSize: Int): AwaitImpl<*> {
            val request = qb.g_2.a_2.b("v2/like/record").add("page_num", pageNum, true)
                .add("page_size", pageSize, true)
            val type = typeOf<TheaterLikeItBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * Writes two lowercase hex digits per byte, padding single digits with a leading zero, so
         * 0x0F, 0xA0 gives "0fa0". The 0xff mask keeps negative bytes from sign-extending into
         * eight digits. Null or empty input gives "".
         */
        @JvmStatic
        fun bytesToHex(bytes: ByteArray?): String {
            if (bytes != null && bytes.isNotEmpty()) {
                val builder = StringBuilder()
                for (i in bytes.indices) {
                    val hex = Integer.toHexString(bytes[i].toInt() and 0xff)
                    if (hex.length == 1) {
                        builder.append('0')
                    }
                    builder.append(hex)
                }
                return builder.toString()
            }
            return ""
        }

        @JvmStatic
        @Synchronized
        fun ensureBootstrapped() {
            if (initialized) {
                return
            }
            initialized = true
            Bootstrap()
            Bootstrap.start()
        }

        /**
         * Info-level counterpart of logError, with the same tag prefix.
         */
        @JvmStatic
        fun logInfo(tag: String?, message: String) {
            Log.i("SecurityComp10200303: " + tag, message)
        }

        /**
         * Logs only when LogSwitch.trackLogEnabled is true at call time, at error level under one
         * fixed tag.
         */
        @JvmStatic
        fun trackLog(message: String) {
            if (LogSwitch.trackLogEnabled) {
                Log.e("app_track_log", message)
            }
        }

        @JvmStatic
        fun logInfoTagged(tag: String?, message: String) {
            Log.i(securityTag(tag), message)
        }

        /**
         * Forwards to XLog.log with 2 as the first argument and 7 as the second; warn, debugOaid
         * and the logX and log helpers below pass the same 7 and differ only in the first number.
         */
        @JvmStatic
        fun verbose(message: String?, tag: String?) {
            XLog.log(2, 7, message, tag)
        }

        /**
         * Cancels the scope's Job with no cause; scopes from contextScope always have one, and a
         * scope without a Job makes this throw IllegalStateException.
         */
        @JvmStatic
        fun cancelScope(scope: CoroutineScope) {
            val job = scope.coroutineContext[Job]
                ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
            job.cancel(null)
        }

        @JvmStatic
        fun warn(message: Any?, tag: String?) {
            XLog.log(5, 7, message, tag)
        }

        /**
         * Throws IllegalArgumentException with no message when expression is false.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun debugOaid(message: String?) {
            XLog.log(3, 7, message, "MsaOaidHelper")
        }

        /**
         * Rejects zero and negative levels with an IllegalArgumentException that names the value.
         */
        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            if (!(parallelism >= 1)) {
                val message = "Expected positive parallelism level, but got $parallelism"
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Accepts 2 through 36, the bounds Character.MIN_RADIX and Character.MAX_RADIX use for
         * digit-and-letter bases.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            val range = IntRange(2, 36)
            if (!(2 <= radix && radix <= range.last)) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        /**
         * Paged request parsed into BookCollectListBean, built like the other paged calls.
         */
        @JvmStatic
        fun getCollectedBooks(pageNum: Int, pageSize: Int): AwaitImpl<*> {
            val request = qb.g_2.a_2.b("cloud/v1/theater/collect/book_list").add("page_num", pageNum, true)
                .add("page_size", pageSize, true)
            val type = typeOf<BookCollectListBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * shr 8 is zero only for 0..255, and the arithmetic shift keeps negative values nonzero,
         * so they fail too; an accepted 200 comes back as the signed byte -56.
         */
        @JvmStatic
        fun checkedCastToByte(value: Long): Byte {
            require(value shr 8 == 0L) { "out of range: $value" }
            return value.toInt().toByte()
        }

        /**
         * Paged request for TheaterFollowBean; the unchecked cast only fixes the static type and
         * isn't checked at run time.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getFollowRecords(pageNum: Int, pageSize: Int): AwaitImpl<TheaterFollowBean> {
            val request = qb.g_2.a_2.b("v2/theater/collect/record_pre").add("page_num", pageNum, true)
                .add("page_size", pageSize, true)
            val type = typeOf<TheaterFollowBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser) as AwaitImpl<TheaterFollowBean>
        }

        /**
         * At most two decimals with trailing zeros dropped: 3.14159f gives "3.14" and 2.5f gives
         * "2.5"; zero short-circuits to "0".
         */
        @JvmStatic
        fun formatDecimal(value: Float): String {
            if (value == 0.0f) {
                return "0"
            }
            return DecimalFormat("#.##").format(value)
        }

        /**
         * Paged request parsed into TheaterHistoryBean; getHistoryRecords returns this same result
         * with a narrowed type.
         */
        @JvmStatic
        fun getRecentLookList(pageNum: Int, pageSize: Int): AwaitImpl<*> {
            val request = qb.g_2.a_2.b("v2/like/recent_look_list").add("page_num", pageNum, true)
                .add("page_size", pageSize, true)
            val type = typeOf<TheaterHistoryBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(request, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * null sorts before any value, and the same reference or two nulls compare as 0 without
         * calling compareTo. Otherwise first.compareTo(second) decides, which needs second to be a
         * type that first accepts.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        /**
         * Builds the user/v1/message/get request, calls its j method before adding paging, and
         * parses into MessageCenterBean.
         */
        @JvmStatic
        fun getMessages(pageNum: Int, pageSize: Int): AwaitImpl<*> {
            val request = qb.g_2.a_2.b("user/v1/message/get")
            request.j()
            val requestWithParams = request.add("page_num", pageNum, true).add("page_size", pageSize, true)
            val type = typeOf<MessageCenterBean>().javaType
            val actualType = if (type is ParameterizedType && type.rawType == pb.d::class.java) {
                type.actualTypeArguments[0]
            } else {
                null
            }
            val parserType = actualType ?: type
            val parser = ResParser<Any>(parserType)
            return a6.a_2.J0(requestWithParams, if (parserType != type) rb.a_2<Any>(parser) else parser)
        }

        /**
         * Starts block in a ScopeCoroutine that shares the caller's context and completes the
         * caller's continuation. A result reached without suspending comes straight back;
         * otherwise COROUTINE_SUSPENDED is returned and the continuation is resumed later.
         */
        @JvmStatic
        fun coroutineScope(block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? {
            val coroutine = ScopeCoroutine<Any?>(continuation.context, continuation)
            return startUndispatchedOrReturn<CoroutineScope>(coroutine, coroutine, block)
        }

        /**
         * replay 0 means late collectors get no earlier values; one extra buffer slot with
         * DROP_OLDEST means tryEmit never fails and a slow collector sees only the newest pending
         * value.
         */
        @JvmStatic
        fun createEventFlow(): MutableSharedFlow<Any?> {
            return MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
        }

        /**
         * Same as createUninterceptedWithReceiver for a block without a receiver: the coroutine
         * exists but runs only once the returned continuation is resumed with Unit.
         */
        @JvmStatic
        fun <T> createUnintercepted(block: suspend () -> T, completion: Continuation<T>): Continuation<Unit> {
            return block.createCoroutineUnintercepted(completion)
        }

        @JvmStatic
        fun runUnless(condition: Boolean, block: () -> Unit) {
            if (!condition) {
                block()
            }
        }

        /**
         * Plain per-channel mix of the stored values, each difference times fraction truncated
         * toward zero, with no gamma step: halfway from 0xFF000000 to 0xFFFFFFFF gives 127 per
         * channel, 0xFF7F7F7F. fraction isn't clamped.
         */
        @JvmStatic
        fun blendArgb(fraction: Float, startValue: Int, endValue: Int): Int {
            val startA = startValue shr 24 and 0xff
            val startR = startValue shr 16 and 0xff
            val startG = startValue shr 8 and 0xff
            val startB = startValue and 0xff
            return ((startA + (((endValue shr 24 and 0xff) - startA) * fraction).toInt()) shl 24) or
                    ((startR + (((endValue shr 16 and 0xff) - startR) * fraction).toInt()) shl 16) or
                    ((startG + (((endValue shr 8 and 0xff) - startG) * fraction).toInt()) shl 8) or
                    (startB + (fraction * ((endValue and 0xff) - startB)).toInt())
        }

        /**
         * Wraps one MessageStat in a list and hands it with context to a6.a_2.H0. With no message
         * only the package name and type are recorded; otherwise the message type, global id, task
         * id and both extras are copied in, with null for the sixth argument.
         */
        @JvmStatic
        fun reportMessageStat(context: Context, type: String, message: DataMessage?) {
            val list = ArrayList<MessageStat>()
            val packageName = context.packageName
            list.add(
                if (message == null) MessageStat(packageName, type)
                else MessageStat(
                    message.messageType, packageName, message.globalId, message.taskID, type,
                    null, message.statisticsExtra, message.dataExtra
                )
            )
            a6.a_2.H0(context, list)
        }

        // Logging is disabled here; the message is ignored.
        @JvmStatic
        fun logDisabled(message: String) {
        }

        // The names other files call these helpers by.

        @JvmStatic
        fun logXError(message: Any?, tag: String?) {
            XLog.log(6, 7, message, tag)
        }

        @JvmStatic
        fun logXDebug(message: Any?, tag: String?) {
            XLog.log(3, 7, message, tag)
        }

        @JvmStatic
        fun logD(message: Any?, tag: String?) {
            XLog.log(3, 7, message, tag)
        }

        @JvmStatic
        fun logDebugWithTag(message: Any?, tag: String?) {
            XLog.log(3, 7, message, tag)
        }

        /** Debug log of the mini-program hand-over flow. */
        @JvmStatic
        fun ue(message: String) {
            XLog.log(3, 7, message, "MiniProgram")
        }

        @JvmStatic
        fun ignoreString(message: String) = logDisabled(message)

        /** Debug log of [message] under [tag]. */
        @JvmStatic
        fun log(message: String?, tag: String?) {
            XLog.log(3, 7, message, tag)
        }

        @JvmStatic
        fun toHex(bytes: ByteArray?): String = bytesToHex(bytes)

        @JvmStatic
        fun intOrZero(value: Int?): Int = orZero(value)

        @JvmStatic
        fun dp(value: Int): Int = dpToPxInt(value)

        @JvmStatic
        fun dpToIntPx(value: Int): Int = dpToPxInt(value)

        /**
         * dpToPxInt calls dpToPx with a Float, so that call resolves to the Float overload and
         * this Int overload doesn't call itself. The result is truncated: 3 dp at density 1.5 is
         * 4.5 px and returns 4.
         */
        @JvmStatic
        fun dpToPx(value: Int): Int = dpToPxInt(value)

        @JvmStatic
        fun dpToPxF(value: Float): Float = dpToPx(value)

        @JvmStatic
        fun dp2px(value: Int): Int = dpToPxInt(value)

        @JvmStatic
        fun getStatusBarHeight(): Int = statusBarHeight()

        @JvmStatic
        fun getNavigationBarHeight(activity: Activity): Int = navigationBarHeight(activity)

        @JvmStatic
        fun formatShortCount(count: Int): String = formatWan(count)

        /** Downloads the image at [url] into the disk cache ahead of display. */
        @JvmStatic
        fun preloadImage(context: Context?, url: String?) = preload(context, url)

        @JvmStatic
        fun startPulseAnimation(view: View?) = util.startPulseAnimation(view)

        /**
         * Typed form of createEventFlow with the same replay, buffer and overflow settings.
         */
        @JvmStatic
        fun <T> createDropOldestFlow(): MutableSharedFlow<T> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getHistoryRecords(pageNum: Int, pageSize: Int): AwaitImpl<TheaterHistoryBean> =
            getRecentLookList(pageNum, pageSize) as AwaitImpl<TheaterHistoryBean>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getOriginStayPop(popupDisplayed: Int): AwaitImpl<RetentionBean> =
            getRetentionPopup(popupDisplayed) as AwaitImpl<RetentionBean>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getConfigs(): AwaitImpl<ConfigsBean> = getActivityConfigs() as AwaitImpl<ConfigsBean>
    }
}
