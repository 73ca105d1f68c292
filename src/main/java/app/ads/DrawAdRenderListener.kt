/*
 * Handles render callbacks for a draw ad: click, show and render failure are only logged, while
 * render success moves the owner's ad view into its container and then calls show2 on the feed ad
 * helper.
 */
package app.ads

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.lordarix.duanju.ui.activity.shortvideo.VideoDetailAdHelper

class DrawAdRenderListener(
    private val owner: VideoDetailAdHelper
) : MediationExpressRenderListener {
    override fun onAdClick() {
        Log.i("lordaRixLog", "draw onAdClick")
    }

    override fun onAdShow() {
        Log.i("lordaRixLog", "draw onAdShow模版")
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.i("lordaRixLog", "draw onRenderFail")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        Log.i("lordaRixLog", "draw onRenderSuccess")
        val ad = owner.feedAd
        if (ad != null) {
            val adView = ad.adView
            if (adView != null) {
                (adView.parent as? ViewGroup)?.removeView(adView)
                owner.adContainer?.addView(adView)
            }
        }
        owner.feedAdHelper?.show2()
    }
}
