package expose

import com.lib.common.util.SPUtils

/**
 * Keeps, per page name, the time the page was last hidden (ms), for the daily page-exposure cap:
 * a page that comes back is counted against the cap of the day it was left on.
 */
object PageDayExposureMaxHelper {

    @JvmStatic
    fun pageHideTime(pageName: String, time: Long) {
        SPUtils.put(time, "page_hide_time_$pageName")
    }
}
