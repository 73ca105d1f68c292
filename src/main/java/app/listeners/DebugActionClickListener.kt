/*
 * Handles taps on the debug screen. The constructor's clickId picks one action per listener
 * instance: open the typed router URL, append a statPageName query key, store the local-time or
 * environment switch, or start an image pick. Switch values come from the tapped TextView's own
 * label, are saved to SPUtils and are mirrored into the activity's observable flags.
 */
package app.listeners

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.lib.base_module.router.routerBy
import com.lib.common.util.SPUtils
import com.lordarix.duanju.ui.activity.DebugActivity

class DebugActionClickListener(
    private val activity: DebugActivity,
    private val clickId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickId) {
            0 -> {
                val text = activity.binding.routerUrlInput.text
                val input = if (text != null && !text.isBlank()) text else null
                input?.toString()?.routerBy(activity)
            }
            1 -> {
                val input = activity.binding.routerUrlInput.text.toString()
                val url = if (!input.isBlank()) input else null
                if (url != null && !Uri.parse(url).isOpaque) {
                    val queryParameterNames = Uri.parse(url).queryParameterNames
                    if (!queryParameterNames.contains("statPageName")) {
                        val newUrl = if (queryParameterNames.isEmpty()) url + "?statPageName="
                        else url + "&statPageName="
                        activity.binding.routerUrlInput.setText(newUrl)
                    }
                }
            }
            2 -> {
                val enabled = (view as TextView).text.toString() == "开启"
                SPUtils.putBoolean(enabled, "IS_LOCAL_TIME")
                activity.serverTimeFlag.value = enabled
            }
            3 -> {
                val isProd = (view as TextView).text.toString() == "prod"
                SPUtils.putBoolean(isProd, "custom_environment_is_prod")
                activity.prodEnvironmentFlag.value = isProd
            }
            else -> {
                activity.pickImageLauncher.launch("image/*")
            }
        }
    }
}
