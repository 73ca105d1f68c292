package page

/** A page fragment hosted in a tab: it may take the back press and may count as its own page. */
interface PageInterface {
    /** True when the page consumed the back press. */
    fun onBackPressed(): Boolean

    /** True when the fragment is reported as a page of its own. */
    fun isPageLevel(): Boolean
}
