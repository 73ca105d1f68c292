// Stand-in for the CSJ/Pangle ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk, not served by the registry):
// a feed (draw) ad. The stand-in's feed ads are template ads: render() builds a blank ad view of the
// accepted size and reports success; the view reports onAdShow when first attached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    /** Image mode of a vertical video ad. */
    public static final int IMAGE_MODE_VIDEO_VERTICAL = 15;

    private final Context context;
    private final AdSlot slot;
    private final MediationNativeManager mediationManager = new MediationNativeManager(true);
    private MediationExpressRenderListener expressRenderListener;
    private View adView;
    private boolean destroyed;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** Texts of a self-rendered ad; the stand-in's ads carry none. */
    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    /**
     * Makes the given views of a self-rendered ad clickable: a click on one of clickViews or
     * creativeViews is reported to listener (onAdClicked / onAdCreativeClick), and onAdShow is
     * reported once container is attached to a window.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
            }
        }
        if (container != null) {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean shown;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        listener.onAdShow(TTFeedAd.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public int getImageMode() {
        return IMAGE_MODE_VIDEO_VERTICAL;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public MediationExpressRenderListener getExpressRenderListener() {
        return expressRenderListener;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.expressRenderListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MediationExpressRenderListener l = expressRenderListener;
            if (destroyed) {
                if (l != null) {
                    l.onRenderFail(null, "ad destroyed", -1);
                }
                return;
            }
            if (adView == null) {
                adView = StandInAdView.create(context, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), () -> {
                    MediationExpressRenderListener shown = expressRenderListener;
                    if (shown != null) {
                        shown.onAdShow();
                    }
                });
                adView.setOnClickListener(v -> {
                    MediationExpressRenderListener clicked = expressRenderListener;
                    if (clicked != null) {
                        clicked.onAdClick();
                    }
                });
            }
            if (l != null) {
                l.onRenderSuccess(adView, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), true);
            }
        });
    }

    /** The rendered ad view; null before render() has succeeded. */
    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        adView = null;
        expressRenderListener = null;
    }
}
