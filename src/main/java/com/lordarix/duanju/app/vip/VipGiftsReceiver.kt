package com.lordarix.duanju.app.vip

import androidx.lifecycle.MutableLiveData
import com.lib.common.util.SPUtils
import com.lordarix.duanju.app.vip.model.VipGiftsStatus
import vipgift.VipGiftsCallback

/**
 * Daily VIP gift: watching [Config.theaterLimit] different dramas within
 * [Config.watchDurationLimit] of play time on one day earns a VIP gift. The play page records the
 * progress (ShortVideoViewModel.recordTheaterId / recordWatchDuration); this object keeps the
 * day's state; [callback] is the main page's, set when it loads.
 */
object VipGiftsReceiver {

    /** The rule: how many dramas, within how much play time (ms). 0 means the default. */
    class Config(val theaterLimit: Int = 0, val watchDurationLimit: Long = 0L)

    var config: Config? = null

    /** The feature runs only while the server enabled it (a config was set). */
    var enabled: Boolean = false

    /** Start of the current day's progress (ms); progress of another day is dropped. */
    var startTime: Long
        get() = (SPUtils.get(0L, "vip_gifts_start_time") as Number).toLong()
        set(value) {
            SPUtils.put(value, "vip_gifts_start_time")
        }

    /** Dramas counted today; -1 until read from the stored list. */
    var theaterCount: Int = -1

    /** Play time today (ms); -1 until read from storage. */
    var watchDuration: Long = -1L

    var callback: VipGiftsCallback? = null

    val status = MutableLiveData(VipGiftsStatus.WAITING)

    /** Starts the progress over from now. */
    fun reset() {
        SPUtils.put("", "theater_ids_key")
        SPUtils.put(0L, "watch_duration_key")
        SPUtils.put(false, "hit_rule_key")
        startTime = System.currentTimeMillis()
        theaterCount = -1
        watchDuration = -1L
        status.postValue(VipGiftsStatus.WAITING)
    }
}
