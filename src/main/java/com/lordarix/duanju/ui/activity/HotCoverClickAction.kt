/*
 * When invoked with no arguments, it writes one info-level log entry tagged appLog and does
 * nothing else.
 */
package com.lordarix.duanju.ui.activity

import android.util.Log
import com.lordarix.duanju.melnetia.model.HotTheaterBean

class HotCoverClickAction(
    private val activity: TheaterHotActivity,
    bean: HotTheaterBean
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            Log.i("appLog", "点击hot封面")
        }
    }

}
