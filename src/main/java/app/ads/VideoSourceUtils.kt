/*
 * Static helpers for building and checking video sources. buildDirectSource turns a play URL into
 * a DirectUrlSource whose vid and cache key come from the URL path and whose tag carries an expiry
 * time. isSourceExpired compares that tag with server time to gate preloading and strategy
 * refreshes. replaceSourcePlayUrls swaps fresh URLs into play items, and the remaining helpers
 * cover H265 detection, log time formatting and the user id for app logging.
 */
package app.ads

import app.util.CommonUtils
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils
import com.pandora.common.applog.AppLogWrapper
import com.lordarix.duanju.app.LogSwitch
import com.lordarix.duanju.app.presenter.ServerTimePresent
import com.lordarix.duanju.data.response.PlayUrlBean
import com.ss.ttvideoengine.PreloaderURLItem
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.source.DirectUrlSource
import com.ss.ttvideoengine.strategy.source.StrategySource
import java.net.URI

object VideoSourceUtils {

    private val playedSourceMap = hashMapOf<String, Boolean>()

    /**
     * Cached tri-state flag, filled lazily by isH265Supported from stored preferences.
     */
    @JvmField
    var h265Support = -1

    // 调试日志，当前不输出
    fun logDebug(msg: String) = Unit

    /**
     * Null ids are ignored, and any exception from the log SDK is only printed.
     */
    fun setUserUniqueId(uuid: String?) {
        uuid ?: return
        try {
            AppLogWrapper.getAppLogInstance()?.let {
                it.setUserUniqueID(uuid)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Gives a readable date only when logging is switched on; otherwise the raw millisecond value
     * as text.
     */
    fun formatTime(time: Long): String {
        return if (LogSwitch.logEnabled.value) TimeDateUtils.formatDateTime(time) else time.toString()
    }

    /**
     * 设备是否支持H265:0不支持，1是支持，-1未初始化
     */
    fun isH265Supported(): Boolean {
        // The stored flag is read once. After that the cached value is used, even if storage
        // changes.
        if (h265Support == -1) {
            h265Support = (SPUtils.get(0, "IS_SUPPORT_H265") as Number).toInt()
        }
        return h265Support == 1
    }

    @JvmStatic
    fun buildDirectSource(
        videoType: Int,
        fmt: Int,
        videoResolution: Int,
        timestampMs: Long,
        url: String,
    ): DirectUrlSource {
        // The codec is decided only by whether the text /h265/ appears anywhere in the URL.
        val isH265 = url.contains("/h265/")
        val path: String = try {
            val uri = URI(url)
            uri.path
        } catch (e: Exception) {
            ""
        }
        // 无法解析出路径时退回整个url计算缓存key
        val key = if (path.isEmpty()) url else path
        // Hashing the path rather than the full URL means two URLs that differ only in their query
        // string share one vid and cache key.
        val vid: String = if (isH265) {
            "H265_" + TTVideoEngine.computeMD5(key)
        } else {
            "H264_" + TTVideoEngine.computeMD5(key)
        }

        // timestampMs becomes the source tag that isSourceExpired and getSourceTag read back.
        return DirectUrlSource.Builder().setVid(
            vid
        ).addItem(
            DirectUrlSource.UrlItem.Builder().setUrl(
                url
            ).setCacheKey(
                vid
            ).build()
        ).setTag(
            timestampMs
        ).build()
    }

    fun preloadSource(source: DirectUrlSource) {
        // Expired sources are logged and never queued for preload.
        if (isSourceExpired(source)) {
            val vInfo = source.vid()
            CommonUtils.logXError("[preload] result failed. vInfo = $vInfo, error = 资源过期", "VideoPlay")
            return
        }
        // Preload size is 1024 × 800 = 819,200.
        val task = PreloaderURLItem(source, (1024 * 800).toLong())

        val listener = PreloadCallbackListener(source)

        task.setCallBackListener(listener)
        TTVideoEngine.addTask(task)
    }

    fun isSourceExpired(source: StrategySource?): Boolean {
        if (source == null) {
            return false
        }
        // A missing or non-Long tag reads as 0, which means no expiry.
        val tagVal = source.tag() as? Long ?: 0L
        if (tagVal == 0L) {
            return false
        }
        // The source is expired once server time reaches the tag. For example, tag 5000 with
        // server time 5000 gives 0, which counts as expired.
        val ts = tagVal - ServerTimePresent.currentServerTime()
        return ts <= 0
    }

    fun getSourceTag(source: StrategySource?): Long {
        if (source == null) {
            return 0
        }
        // Returns 0 for a null source or a non-Long tag, matching the no-expiry reading in
        // isSourceExpired.
        val tagVal = source.tag() as? Long ?: 0L
        return tagVal
    }

    fun replaceSourcePlayUrls(items: ArrayList<PlayItem>?, playUrls: ArrayList<PlayUrlBean>?,type: Int): Boolean {
        if (items.isNullOrEmpty() || playUrls.isNullOrEmpty()) {
            return false;
        }

        var replacedCount = 0;
        // Type 0 matches items of type 0 or 4 by theaterBean parent_id, id and num. Any other type
        // matches only type-0 items, by recommendBean parent_id and num. The first matching URL
        // wins, and unmatched items keep their old source.
        if (type ==0){
            for (item in items) {
                if (item.type == 0 || item.type == 4) {

                    var matchPlayUrl: PlayUrlBean? = null // 在内部初始化
                    // 在playUrls中查找匹配的playUrl
                    for (playUrl in playUrls) {
                        val theaterBean=item.theaterBean
                        if (    theaterBean!= null &&
                            theaterBean.parent_id == playUrl.theater_parent_id &&
                            theaterBean.id == playUrl.theater_id &&
                            theaterBean.num == playUrl.theater_num
                        ) {
                            matchPlayUrl = playUrl
                            break // 找到匹配后立即跳出循环
                        }
                    }

                    if (matchPlayUrl != null) {
                        item.source = matchPlayUrl.generalSourceByBean()
                        replacedCount++;
                    }
                }
            }
        }else{
            for (item in items) {
                if (item.type == 0 ) {

                    var matchPlayUrl: PlayUrlBean? = null // 在内部初始化
                    // 在playUrls中查找匹配的playUrl
                    for (playUrl in playUrls) {
                        val recommendBean=item.recommendBean
                        if (recommendBean != null &&
                            recommendBean.parent_id == playUrl.theater_parent_id &&
                            recommendBean.num == playUrl.theater_num
                        ) {
                            matchPlayUrl = playUrl
                            break // 找到匹配后立即跳出循环
                        }
                    }

                    if (matchPlayUrl != null) {
                        item.source = matchPlayUrl.generalSourceByBean()
                        replacedCount++;
                    }
                }
            }
        }
        logDebug("更新播放列表中的链接完成：更新了 ${replacedCount} 个")

        // The result is true whenever both lists were non-empty, even when nothing matched; that
        // case is only logged.
        if (replacedCount == 0) {
            CommonUtils.logXError("替换防盗链异常:源数据没有更新${items.size}:${playUrls.size}", "VideoPlay")
        }
        return true
    }

}
