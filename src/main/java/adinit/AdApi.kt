package adinit

import android.text.TextUtils
import com.lordarix.duanju.app.config.ConfigPresenter
import com.umeng.commonsdk.listener.OnGetOaidListener

/**
 * Receives the OAID Umeng reads at start-up and stores it as the device OAID ("oaid" in the
 * config store), which the device login waits for.
 */
class AdApi : OnGetOaidListener {
    override fun onGetOaid(oaid: String?) {
        if (!TextUtils.isEmpty(oaid)) {
            ConfigPresenter.kv.encode("oaid", oaid)
        }
    }
}
