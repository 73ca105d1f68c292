package app.ads

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.lordarix.duanju.ui.activity.shortvideo.PlayDetailAdHelper

/**
 * Render and click events of the play page's banner ad. A rendered banner goes into the helper's
 * bannerContainer with the close button shown; the close button removes the banner and drops the
 * ad.
 */
class ExpressInteractionListener(
    private val helper: PlayDetailAdHelper,
    private val closeButton: View?
) : TTNativeExpressAd.ExpressAdInteractionListener {

    override fun onAdClicked(view: View?, type: Int) {
        Log.i("lordaRixLog", "banner onAdClicked")
    }

    override fun onAdShow(view: View?, type: Int) {
        Log.i("lordaRixLog", "banner onAdShow")
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        Log.e("lordaRixLog", "banner onRenderFail: $code, $message")
        closeButton?.visibility = View.GONE
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        val container = helper.bannerContainer ?: return
        view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        closeButton?.visibility = View.VISIBLE
        closeButton?.setOnClickListener {
            container.removeAllViews()
            it.visibility = View.GONE
            helper.expressAd?.destroy()
            helper.expressAd = null
        }
    }
}
