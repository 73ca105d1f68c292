/*
 * Supplies the device-data policy that AdSdkManager.init passes into TTAdConfig. It denies
 * external-storage writes, returns false for alist and gives a new PrivacyConfig for mediation.
 * Every other shown setting defers to the TTCustomController defaults.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public final class CustomController extends TTCustomController {
    @Override
    public final boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public final boolean alist() {
        return false;
    }

    @Override
    public final String getAndroidId() {
        return super.getAndroidId();
    }

    @Override
    public final String getDevOaid() {
        return super.getDevOaid();
    }

    @Override
    public final IMediationPrivacyConfig getMediationPrivacyConfig() {
        // A fresh PrivacyConfig is built on each call.
        return new PrivacyConfig();
    }

    @Override
    public final String getMacAddress() {
        return super.getMacAddress();
    }

    @Override
    public final boolean isCanUseAndroidId() {
        return super.isCanUseAndroidId();
    }

    @Override
    public final boolean isCanUsePermissionRecordAudio() {
        return super.isCanUsePermissionRecordAudio();
    }

    @Override
    public final boolean isCanUseWifiState() {
        return super.isCanUseWifiState();
    }
}
