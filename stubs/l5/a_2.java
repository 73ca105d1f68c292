// Stand-in for TTSDK Pandora (not served by the registry): the SDK's AppLog data observer (renamed
// l5.a_2); once AppLog reports a device id it starts the Env parts (l5.b.b/c/d).
package l5;

import com.pandora.common.applog.AppLogWrapper;

public class a_2 implements AppLogWrapper.DataObserver {
    public a_2() {
    }

    @Override
    public void onIdLoaded(String did) {
        if (did != null && !did.isEmpty()) {
            b.b();
            b.c();
            b.d();
        }
    }
}
