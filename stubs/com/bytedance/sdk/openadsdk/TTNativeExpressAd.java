// Stand-in for the CSJ/Pangle ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk, not served by the registry):
// a template (express) banner ad. render() builds a blank ad view of the accepted size and reports
// success; the view reports onAdShow when first attached and onAdClicked on click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Interaction type reported with clicks and shows of the stand-in's banners. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View adView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ExpressAdInteractionListener l = listener;
            if (destroyed) {
                if (l != null) {
                    l.onRenderFail(null, "ad destroyed", -1);
                }
                return;
            }
            if (adView == null) {
                adView = StandInAdView.create(context, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), () -> {
                    ExpressAdInteractionListener shown = listener;
                    if (shown != null) {
                        shown.onAdShow(adView, INTERACTION_TYPE_BROWSER);
                    }
                });
                adView.setOnClickListener(v -> {
                    ExpressAdInteractionListener clicked = listener;
                    if (clicked != null) {
                        clicked.onAdClicked(v, INTERACTION_TYPE_BROWSER);
                    }
                });
            }
            if (l != null) {
                l.onRenderSuccess(adView, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight());
            }
        });
    }

    /** The rendered ad view; null before render() has succeeded. */
    public View getExpressAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        adView = null;
        listener = null;
    }
}
