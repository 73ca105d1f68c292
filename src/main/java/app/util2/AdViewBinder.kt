package app.util2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.lordarix.duanju.R
import unnamed.VipCommonUtils

/**
 * Fills the cards of self-rendered draw ads (not template ads) and registers their clicks: the
 * whole card reports a click, the call-to-action button a creative click, both to the tracker.
 * The dislike button takes the card out of [container].
 */
object AdViewBinder {

    /** The container the current ad card goes into; set before a card is bound. */
    var container: ViewGroup? = null

    open class AdHolder {
        var title: TextView? = null
        var description: TextView? = null
        var source: TextView? = null
        var logo: ImageView? = null
        var dislikeButton: ImageView? = null
        var callToAction: Button? = null
        var creativeContainer: ViewGroup? = null
        var dialogLayout: View? = null
        var dialogBg: View? = null
        var sjText: TextView? = null
        var uaText: TextView? = null
        var yybbText: TextView? = null
        var zzbbText: TextView? = null
    }

    class SmallImageHolder : AdHolder() {
        var image: ImageView? = null
    }

    class LargeImageHolder : AdHolder() {
        var image: ImageView? = null
    }

    class VerticalImageHolder : AdHolder() {
        var image: ImageView? = null
    }

    class GroupImageHolder : AdHolder() {
        var image: ImageView? = null
        var image2: ImageView? = null
        var image3: ImageView? = null
    }

    fun bind(view: View, holder: AdHolder, ad: TTFeedAd, activity: Activity?, tracker: VipCommonUtils?) {
        holder.title?.text = ad.title
        holder.description?.text = ad.description
        holder.source?.text = ad.source
        holder.callToAction?.text = ad.buttonText
        holder.dislikeButton?.setOnClickListener {
            container?.removeView(view)
        }
        val creativeViews = listOfNotNull<View>(holder.callToAction)
        ad.registerViewForInteraction(
            view as? ViewGroup ?: container,
            mutableListOf(view),
            creativeViews.toMutableList(),
            tracker
        )
    }

    /** The video card: the ad's own video view inside the card, or null without an activity. */
    fun bindVideo(ad: TTFeedAd, activity: Activity?, tracker: VipCommonUtils?): View? {
        activity ?: return null
        val view = LayoutInflater.from(activity).inflate(R.layout.bu_draw_layout_native_video_card, null, false)
        val holder = AdHolder().apply {
            title = view.findViewById(R.id.tt_ad_title)
            description = view.findViewById(R.id.tt_ad_desc)
            source = view.findViewById(R.id.tt_ad_source)
            logo = view.findViewById(R.id.tt_ad_logo)
            dislikeButton = view.findViewById(R.id.tt_top_dislike_btn)
            callToAction = view.findViewById(R.id.call_to_action)
            creativeContainer = view.findViewById(R.id.tt_creative_container)
        }
        val videoContainer = view.findViewById<FrameLayout>(R.id.tt_video_container)
        ad.adView?.let { video ->
            (video.parent as? ViewGroup)?.removeView(video)
            videoContainer?.addView(video)
        }
        view.tag = holder
        bind(view, holder, ad, activity, tracker)
        return view
    }
}
