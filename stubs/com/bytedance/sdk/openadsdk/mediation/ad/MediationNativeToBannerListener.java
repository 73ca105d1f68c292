// Stand-in for the CSJ/Pangle ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk, not served by the registry):
// converts mediated native ads to banners; the app keeps every default.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationNativeToBannerListener {
}
