package unnamed

import stat.StatReporter

/** Puts an element id and its type into a report's params (the id form of ReportHelper.putPage). */
object ReportIdHelper {

    @JvmStatic
    fun putId(id: Any?, builder: StatReporter.StatMap, key: String, value2: Any?, key2: String) {
        builder.put(id, key)
        builder.put(value2, key2)
    }
}
