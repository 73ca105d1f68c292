// Stand-in for the CSJ/Pangle ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk, not served by the registry):
// loads ads for one context. Loads fail while the SDK is not started; otherwise the requested
// ads arrive on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real SDK, which requests ads from its servers, this stub builds every ad locally with
 * no network request, so any load that passes the ready and code id checks always succeeds.
 */
public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public static final int ERROR_SDK_NOT_READY = 4000;
    public static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    private String refusal(AdSlot slot) {
        if (!TTAdSdk.isSdkReady()) {
            return "sdk not ready";
        }
        if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            return "no code id";
        }
        return null;
    }

    private int refusalCode() {
        return TTAdSdk.isSdkReady() ? ERROR_NO_CODE_ID : ERROR_SDK_NOT_READY;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String refusal = refusal(slot);
        main.post(() -> {
            if (refusal != null) {
                listener.onError(refusalCode(), refusal);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        String refusal = refusal(slot);
        main.post(() -> {
            if (refusal != null) {
                listener.onError(refusalCode(), refusal);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTFeedAd(context, slot));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String refusal = refusal(slot);
        main.post(() -> {
            if (refusal != null) {
                listener.onError(refusalCode(), refusal);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
