/*
 * Opens the web page for the network culture business license, using the application context.
 */
package app.listeners

import android.view.View
import com.lib.base_module.router.RouterJump
import common.AppContext

class LicenseClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RouterJump.toWeb(
            AppContext.get(),
            "https://admin.app.example/document-2.html",
            false,
            "网络文化经营许可证"
        )
    }

}
