/*
 * A click with action 0 opens the web page listing third-party sharing of personal information.
 * Any other action clears the HTTP log file.
 */
package app.listeners

import android.view.View
import com.lib.base_module.router.RouterJump
import com.lordarix.duanju.http.HttpLogWriter
import common.AppContext

class InfoClickListener(val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                RouterJump.toWeb(AppContext.get(),
                    "https://admin.app.example/h5/pages/informationSharingList/index.html",
                    false, "个人信息第三方共享清单")
            }
            else -> {
                HttpLogWriter.clearHttpFile()
            }
        }
    }

}
