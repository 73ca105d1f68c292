package page

/** A screen that reports itself by name: [TAG] for start-up tracking, [statPageName] for statistics. */
interface PageHost {
    val TAG: String
        get() = javaClass.simpleName

    fun statPageName(): String
}
