package adpresenter

import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * Draw ads loaded ahead of the ad page that will show them (PlayDetailAdHelper.preloadDrawAd).
 * The play page clears the cache when it changes page or closes, destroying the unused ads.
 */
object AdCacheManager {
    private val drawAds = ArrayDeque<TTFeedAd>()

    @JvmStatic
    fun putDrawAd(ad: TTFeedAd) {
        drawAds.addLast(ad)
    }

    /** The oldest cached draw ad, taken out of the cache; null when none is cached. */
    @JvmStatic
    fun takeDrawAd(): TTFeedAd? = drawAds.removeFirstOrNull()

    @JvmStatic
    fun clear() {
        drawAds.forEach { it.destroy() }
        drawAds.clear()
    }
}
