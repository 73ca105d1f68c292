package unnamed

import com.lordarix.duanju.log.ActionType
import report.PageInfo
import stat.StatReporter
import tracker.EventTracker

/** Short report helpers the pages call in their static form. */
object ReportHelper {

    /** A StringBuilder that starts with [first]. */
    @JvmStatic
    fun newBuilder(first: Char): StringBuilder = StringBuilder().append(first)

    /** Puts [value] under [key], then [value2] under [key2]. */
    @JvmStatic
    fun addParams(value: Any?, builder: StatReporter.StatMap, key: String, value2: Any?, key2: String) {
        builder.put(value, key)
        builder.put(value2, key2)
    }

    /** Puts the operation id the page was opened from ([fromSource]) under [key], then [value2] under [key2]. */
    @JvmStatic
    fun addOperateParams(fromSource: Int, builder: StatReporter.StatMap, key: String, value2: Any?, key2: String) {
        builder.put(fromSource, key)
        builder.put(value2, key2)
    }

    /** Puts the stat name of [page] under [key], then [value2] under [key2]. */
    @JvmStatic
    fun putPage(page: String?, builder: StatReporter.StatMap, key: String, value2: Any?, key2: String) {
        builder.put(PageInfo.getPage(page), key)
        builder.put(value2, key2)
    }

    /**
     * Whether the model type a list registers is an interface (such types are matched by
     * isInstance); the other arguments are the adapter and list the type is registered on.
     */
    @JvmStatic
    fun isInterfaceType(adapter: Any?, adapterName: String, list: Any?, listName: String, type: Class<*>): Boolean =
        type.isInterface

    /** Records a show event of [page] with the parameters the block puts. */
    @JvmStatic
    fun reportShow(eventName: String, page: String?, params: EventTracker.ReportBuilder.() -> Unit) {
        EventTracker.report(eventName, page, ActionType.EVENT_TYPE_SHOW, params)
    }

    /** Records a click event of [page] with the parameters the block puts. */
    @JvmStatic
    fun reportClick(eventName: String, page: String?, params: EventTracker.ReportBuilder.() -> Unit) {
        EventTracker.report(eventName, page, ActionType.EVENT_TYPE_CLICK, params)
    }

    /** ([value] - [minus]) scaled by [scale], plus [shift]. */
    @JvmStatic
    fun scaleAndShift(value: Float, minus: Float, scale: Float, shift: Float): Float = (value - minus) * scale + shift
}
