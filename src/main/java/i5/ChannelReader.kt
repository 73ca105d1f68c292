package i5

import android.content.Context
import app.util.CommonUtils
import java.io.File

/**
 * Reads the channel written into the APK signing block (Walle format): "channel" is the channel
 * name, the other entries are extra info, among them "theater_id", the drama the channel
 * package promotes.
 */
object ChannelReader {
    class ChannelInfo(val channel: String?, val infoMap: Map<String, String>)

    private const val CHANNEL_KEY = "channel"
    private const val THEATER_KEY = "theater_id"

    fun getChannelInfo(context: Context?): ChannelInfo? {
        val apkPath = context?.applicationInfo?.sourceDir ?: return null
        val map = CommonUtils.readChannelInfoMap(File(apkPath)) ?: return null
        val extra = HashMap(map)
        val channel = extra.remove(CHANNEL_KEY)
        return ChannelInfo(channel, extra)
    }

    /** The promoted drama id of this channel package, or null when none is written. */
    fun getChannelTheater(context: Context?): String? = getChannelInfo(context)?.infoMap?.get(THEATER_KEY)

    fun getTheaterId(context: Context?): String? = getChannelTheater(context)
}
