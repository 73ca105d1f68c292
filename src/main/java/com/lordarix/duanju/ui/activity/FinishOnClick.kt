/*
 * A click handler that calls finish on the given TheaterHotActivity when run.
 */
package com.lordarix.duanju.ui.activity

import android.view.View

class FinishOnClick(val activity: TheaterHotActivity): Function1<View, Unit?> {
    override fun invoke(p1: View): Unit {
        activity?.apply {
            finish()
        }
    }
}
