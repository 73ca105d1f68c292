// Stand-in for the CSJ/Pangle ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk, not served by the registry):
// mediation options of an ad request.
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Keeps the mediation options an ad request was built with, and a built slot cannot change. The
 * Builder starts at full volume with the close button allowed, and everything else off or null.
 */
public class MediationAdSlot {
    private final boolean muted;
    private final float volume;
    private final boolean useSurfaceView;
    private final boolean bidNotify;
    private final boolean allowShowCloseBtn;
    private final MediationNativeToBannerListener nativeToBannerListener;

    private MediationAdSlot(Builder b) {
        this.muted = b.muted;
        this.volume = b.volume;
        this.useSurfaceView = b.useSurfaceView;
        this.bidNotify = b.bidNotify;
        this.allowShowCloseBtn = b.allowShowCloseBtn;
        this.nativeToBannerListener = b.nativeToBannerListener;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isAllowShowCloseBtn() {
        return allowShowCloseBtn;
    }

    public static class Builder {
        private boolean muted;
        private float volume = 1f;
        private boolean useSurfaceView;
        private boolean bidNotify;
        private boolean allowShowCloseBtn = true;
        private MediationNativeToBannerListener nativeToBannerListener;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            this.useSurfaceView = useSurfaceView;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            this.allowShowCloseBtn = allow;
            return this;
        }

        public Builder setMediationNativeToBannerListener(MediationNativeToBannerListener listener) {
            this.nativeToBannerListener = listener;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
