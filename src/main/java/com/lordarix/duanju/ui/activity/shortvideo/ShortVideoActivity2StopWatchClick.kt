/*
 * On click, hides the bottom bar and cover view, then calls updateState with 3 on the activity.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.view.View

class ShortVideoActivity2StopWatchClick(val activity: ShortVideoActivity2) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.binding.bottomBar.visibility = View.GONE
        activity.binding.coverView.visibility = View.GONE
        activity.updateState(3)
    }
}
