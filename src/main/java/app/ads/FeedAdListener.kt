package app.ads

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.lordarix.duanju.ui.activity.shortvideo.PlayDetailAdHelper

/**
 * Receives the template (express) banner ad of the play page: it replaces the helper's previous
 * expressAd, gets the helper's interactionListener for its render and click events, and is rendered.
 */
class FeedAdListener(private val helper: PlayDetailAdHelper) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        Log.e("lordaRixLog", "banner onError: $code, $message")
        helper.bannerContainer?.removeAllViews()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        val ad = ads?.firstOrNull() ?: return
        helper.expressAd?.destroy()
        helper.expressAd = ad
        ad.setExpressInteractionListener(helper.interactionListener)
        ad.render()
    }
}
