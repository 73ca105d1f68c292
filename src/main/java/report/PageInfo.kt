package report

import com.lib.base_module.baseUI.BaseViewModelActivity
import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/**
 * The stat names of the pages the user moves through. Activities report themselves on resume
 * ([onPageResume]); the many lookup forms (pageName, getPageName, pageId, resolvePage, …) give the
 * stat name to report an event under: the given name, or the current page when it is empty.
 */
object PageInfo {

    @Volatile
    private var current: String = ""

    @Volatile
    private var previous: String = ""

    /** Pages marked as already shown (their first "show" event is sent once). */
    private val shown = HashSet<String>()

    @JvmStatic
    val instance: PageInfo
        get() = this

    /** Records that the page of [activity] is now in front. */
    fun onPageResume(activity: BaseViewModelActivity<*, *>) {
        setCurrent(activity.statPageName())
    }

    @JvmStatic
    @Synchronized
    fun setCurrent(page: String?) {
        if (page.isNullOrEmpty() || page == current) return
        previous = current
        current = page
    }

    /** [page] when given, otherwise the page in front. */
    @JvmStatic
    fun pageName(page: String?): String = if (page.isNullOrEmpty()) current else page

    @JvmStatic fun getPageName(page: String?): String = pageName(page)
    @JvmStatic fun getPage(page: String?): String = pageName(page)
    @JvmStatic fun getCurrentPage(page: String?): String = pageName(page)
    @JvmStatic fun currentPage(page: String?): String = pageName(page)
    @JvmStatic fun currentPageId(page: String?): String = pageName(page)
    @JvmStatic fun buildPage(page: String?): String = pageName(page)
    @JvmStatic fun buildPageName(page: String?): String = pageName(page)
    @JvmStatic fun build(page: String?): String = pageName(page)
    @JvmStatic fun pageKey(page: String?): String = pageName(page)
    @JvmStatic fun pageOf(page: String?): String = pageName(page)
    @JvmStatic fun pageId(page: String?): String = pageName(page)
    @JvmStatic fun pageIdOf(page: String?): String = pageName(page)
    @JvmStatic fun getPageId(page: String?): String = pageName(page)
    @JvmStatic fun getPageCode(page: String?): String = pageName(page)
    @JvmStatic fun resolvePage(page: String?): String = pageName(page)

    /** The page in front. */
    @JvmStatic
    fun currentPage(): String = current

    @JvmStatic
    fun current(): String = current

    /** The page shown before the current one (the "from" page). */
    @JvmStatic
    fun fromPage(): String = previous

    /** Marks [page] as shown; returns false when it was already marked. */
    @JvmStatic
    @Synchronized
    fun markShown(page: Any?): Boolean = shown.add(page?.javaClass?.name ?: "")

    @JvmStatic
    @JvmOverloads
    fun report(
        eventName: String,
        page: String?,
        type: ActionType = ActionType.EVENT_TYPE_ACTION,
        params: (EventTracker.ReportBuilder.() -> Unit)? = null
    ) = EventTracker.report(eventName, pageName(page), type, params)
}
