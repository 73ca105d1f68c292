/*
 * Subclass of the mediation native-to-banner listener that overrides nothing and keeps all
 * inherited behaviour.
 */
package app.ads

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener

class NativeToBannerListener : MediationNativeToBannerListener() {
}
