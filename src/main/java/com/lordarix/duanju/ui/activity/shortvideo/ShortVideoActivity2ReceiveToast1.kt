/*
 * Shows a fixed toast text with the ic_toast_success icon and two fixed settings.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lib.common.util.Toaster
import com.lordarix.duanju.R

private suspend fun showReceiveToast1() {
    Toaster.show(
        "领取成功",
        false,
        R.mipmap.ic_toast_success,
        17
    )
}
