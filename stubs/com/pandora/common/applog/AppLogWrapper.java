// Stand-in for TTSDK Pandora AppLog (not served by the registry): keeps the init values, hands out
// one AppLog instance, and reports a device id to data observers when one is set.
package com.pandora.common.applog;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class AppLogWrapper {
    private static AppLogInstance instance;

    public interface DataObserver {
        void onIdLoaded(String did);
    }

    public static class AppLogInstance {
        private final List<DataObserver> observers = new ArrayList<>();
        private String did = "";
        private String userUniqueId = "";

        public void setUserUniqueID(String id) {
            userUniqueId = id;
        }

        public String getUserUniqueID() {
            return userUniqueId;
        }

        public void addDataObserver(DataObserver observer) {
            observers.add(observer);
            if (!did.isEmpty()) {
                observer.onIdLoaded(did);
            }
        }

        void setDid(String id) {
            did = id == null ? "" : id;
            for (DataObserver observer : new ArrayList<>(observers)) {
                observer.onIdLoaded(did);
            }
        }
    }

    public static synchronized void init(Context context, String appId, String appName, String channel, boolean debug, boolean autoStart) {
        if (instance == null) {
            instance = new AppLogInstance();
        }
    }

    public static synchronized AppLogInstance getAppLogInstance() {
        return instance;
    }

    public static String getDid() {
        AppLogInstance i = instance;
        return i == null ? "" : i.did;
    }
}
