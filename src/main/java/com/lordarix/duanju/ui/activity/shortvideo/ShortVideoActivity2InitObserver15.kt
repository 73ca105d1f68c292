/*
 * Handles an API error by resetting the play-detail holder's task tip. It sets the view model's
 * defaultTextColor to a fixed resource value and passes two empty strings to the tip view.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import api.ApiError
import com.lordarix.duanju.app.gold.view.TaskCompleteHelper
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import util.runIf
import util.runUnless

internal suspend fun shortVideoActivity2InitObserver15(
    error: ApiError,
    activity: ShortVideoActivity2
) {
    runIf(false) {
        TaskCompleteHelper.showCompleteToast("", "")
    }
    runUnless(false) {
        // The as? cast gives null, rather than throwing, for a null binding or one of another
        // type.
        val holderPlayVideoDetailV2Binding =
            activity.currentBinding as? HolderPlayVideoDetailV2Binding
        // The color and tip change only when currentBinding is a
        // HolderPlayVideoDetailV2Binding. Otherwise nothing changes.
        holderPlayVideoDetailV2Binding?.let {
            activity.viewModel.defaultTextColor.setValue(2131689878)
            it.taskNodeTipView.setTip(
                "",
                ""
            )
        }
    }
}
