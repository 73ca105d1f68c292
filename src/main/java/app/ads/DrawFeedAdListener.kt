package app.ads

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdHelper

/**
 * Receives the draw (full-screen feed) ad requested by VideoDetailAdHelper.loadDrawFeedAd: the
 * first ad becomes the helper's feedAd and is shown in its container at once.
 */
class DrawFeedAdListener(private val helper: VideoDetailAdHelper) : TTAdNative.DrawFeedAdListener {
    override fun onError(code: Int, message: String?) {
        Log.e("lordaRixLog", "draw onError: $code, $message")
    }

    override fun onDrawFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        val ad = ads?.firstOrNull()
        if (ad == null) {
            Log.e("lordaRixLog", "draw onDrawFeedAdLoad: no ad")
            return
        }
        Log.i("lordaRixLog", "draw onDrawFeedAdLoad")
        helper.feedAd?.destroy()
        helper.feedAd = ad
        helper.showFeedAd()
    }
}
