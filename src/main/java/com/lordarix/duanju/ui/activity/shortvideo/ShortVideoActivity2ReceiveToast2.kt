/*
 * Shows the same toast text, but gives the icon as a raw id.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import com.lib.common.util.Toaster

private suspend fun showReceiveToast2() {
    Toaster.show(
        "领取成功",
        false,
        2131689903,
        17
    )
}
