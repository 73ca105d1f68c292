package com.lordarix.duanju.ui.activity

import android.view.View
import android.widget.TextView
import com.lordarix.duanju.app.LogSwitch

/**
 * The debug page's own switches: 1 turns the verbose app/HTTP log on ("开启") or off; 0 and 2 flip
 * the switch tapped.
 */
class DebugClickListener(private val activity: DebugActivity, private val buttonId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (buttonId) {
            1 -> {
                val enabled = (v as TextView).text.toString() == "开启"
                LogSwitch.setLogEnabled(enabled)
                activity.logEnabledFlag.value = enabled
            }
            else -> v?.let { it.isSelected = !it.isSelected }
        }
    }
}
