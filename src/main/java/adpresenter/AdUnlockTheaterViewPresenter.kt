package adpresenter

import com.google.gson.Gson
import com.lib.common.util.SPUtils
import com.lib.common.util.TimeDateUtils

/**
 * Counts episodes unlocked by watching reward ads: in total ("total_ad_unlock_time") and per
 * server day ("today_ad_unlock_time", kept as JSON). Both are read once from SPUtils; the play page
 * updates and saves them after each rewarded unlock.
 */
object AdUnlockTheaterViewPresenter {

    /** Unlocks on the day of [timestamp] (server time, ms). */
    class DailyUnlock(var timestamp: Long = 0L, var unlockTime: Int = 0) {
        fun isSameDay(serverTime: Long): Boolean = TimeDateUtils.isSameDay(timestamp, serverTime)
    }

    @JvmStatic
    var totalUnlockTime: Int = SPUtils.get(0, "total_ad_unlock_time")

    /** Never null after load: a missing or unreadable record starts an empty one. */
    @JvmStatic
    var dailyUnlock: DailyUnlock? = loadDailyUnlock()

    private fun loadDailyUnlock(): DailyUnlock {
        val json = SPUtils.get("", "today_ad_unlock_time")
        if (json.isEmpty()) return DailyUnlock()
        return try {
            Gson().fromJson(json, DailyUnlock::class.java) ?: DailyUnlock()
        } catch (e: Exception) {
            DailyUnlock()
        }
    }
}
