// Stand-in for TTSDK Pandora licence (not served by the registry): keeps the added licences but,
// as a licence check stand-in, always refuses authorisation.
package com.pandora.ttlicense2;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class LicenseManager {
    private static LicenseManager instance;
    private final List<String> licenses = new ArrayList<>();
    private Context context;

    public static synchronized void init(Context context) {
        getInstance().context = context;
    }

    public static synchronized LicenseManager getInstance() {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    public void addLicense(String license, Object callback) {
        licenses.add(license);
    }

    /** Authorisation result for a feature: always refused by this stand-in. */
    public boolean checkSDKAuth(String feature) {
        return false;
    }
}
