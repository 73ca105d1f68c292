// Stand-in for the MSA OAID SDK's Huawei provider (not served by the registry). c(provider, result) is
// the AAID success callback the app's dispatcher calls: it keeps the AAID on the provider.
package com.bun.miitmdid.provider.huawei;

import com.huawei.hms.aaid.entity.AAIDResult;

public class HWProvider {
    private volatile String aaid;

    public static void c(HWProvider provider, AAIDResult result) {
        if (provider != null && result != null) {
            provider.aaid = result.getId();
        }
    }

    public String getAAID() {
        return aaid;
    }
}
