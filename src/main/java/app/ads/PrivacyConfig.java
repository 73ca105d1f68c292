/*
 * Mediation privacy settings returned by CustomController.getMediationPrivacyConfig; both
 * overridden answers defer to the MediationPrivacyConfig defaults.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public final class PrivacyConfig extends MediationPrivacyConfig {
    @Override
    public final boolean isLimitPersonalAds() {
        return super.isLimitPersonalAds();
    }

    @Override
    public final boolean isProgrammaticRecommend() {
        return super.isProgrammaticRecommend();
    }
}
