/*
 * Picks one settings action by the action value given at construction. Value 0 opens the user
 * agreement page, and 1 opens the business license page. Any other value stores true under
 * "aggsdk_force_open_log".
 */
package app.listeners

import android.view.View
import com.lib.base_module.router.RouterJump
import com.lib.common.util.SPUtils
import common.AppContext

class SettingsClickListener(val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> { // about_user_agreement
                RouterJump.toWeb(AppContext.get(),
                    "https://admin.app.example/h5/pages/userAgreement/index.html",
                    false, "用户协议")
            }
            1 -> {
                RouterJump.toWeb(AppContext.get(),
                    "https://admin.app.example//document-1.html",
                    false, "营业执照")
            }
            else -> {
                SPUtils.put(true, "aggsdk_force_open_log")
            }
        }
    }

}
