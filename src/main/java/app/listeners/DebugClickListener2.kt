/*
 * A second debug click handler that also dispatches on clickId. It can toggle the random-uuid save
 * checkbox, append a navTitle query key to the router URL, copy a tapped label to the clipboard,
 * or store the ad log switch. The checkbox's isSelected state is the source of truth and is
 * written to SPUtils after each flip.
 */
package app.listeners

import android.content.ClipboardManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.lib.common.ext.showToast
import com.lib.common.util.SPUtils
import com.lordarix.duanju.ui.activity.DebugActivity

class DebugClickListener2(
    private val activity: DebugActivity,
    private val clickId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickId) {
            0 -> {
                // Flip first and persist afterwards, so the stored boolean matches the state now
                // shown.
                activity.binding.cbNewRandomuuidSave.isSelected =
                    !activity.binding.cbNewRandomuuidSave.isSelected
                SPUtils.putBoolean(
                    activity.binding.cbNewRandomuuidSave.isSelected,
                    "sp_key_new_random_uuid_save"
                )
                // Turning the option off also clears the saved uuid source
                if (!activity.binding.cbNewRandomuuidSave.isSelected) {
                    SPUtils.putString("", "sp_key_random_uuid_from_save")
                }
            }
            1 -> {
                val input = activity.binding.routerUrlInput.text.toString()
                val url = if (!input.isBlank()) input else null
                // Blank or opaque input is left alone, and a key already present is not added
                // again. Repeated taps on x?a=1 therefore give x?a=1&navTitle= once and then
                // change nothing.
                if (url != null && !Uri.parse(url).isOpaque) {
                    val queryParameterNames = Uri.parse(url).queryParameterNames
                    if (!queryParameterNames.contains("navTitle")) {
                        val newUrl = if (queryParameterNames.isEmpty()) url + "?navTitle="
                        else url + "&navTitle="
                        activity.binding.routerUrlInput.setText(newUrl)
                    }
                }
            }
            2 -> {
                val manager = activity.getSystemService("clipboard") as ClipboardManager
                manager.text = (view as? TextView)?.text.toString()
                showToast("复制完成")
            }
            else -> {
                val enabled = (view as TextView).text.toString() == "开启"
                SPUtils.putBoolean(enabled, "is_show_ad_logcat_log")
                activity.logSwitchFlag.value = enabled
            }
        }
    }
}
