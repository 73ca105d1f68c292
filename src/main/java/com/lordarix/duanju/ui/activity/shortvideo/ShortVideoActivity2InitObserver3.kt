/*
 * Shows the network error toast only when the flag is false.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lib.base_module.R
import com.lib.common.ext.showToast

internal suspend fun shortVideoActivity2InitObserver3(
    it: Boolean,
    activity: ShortVideoActivity2
) {
    if (!it) {
        showToast(activity.getString(R.string.network_error_toast))
    }
}
