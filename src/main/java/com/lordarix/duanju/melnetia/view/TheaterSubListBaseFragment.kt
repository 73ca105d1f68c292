package com.lordarix.duanju.melnetia.view

/**
 * A theater category feed hosted by TheaterFragment (which keeps them in subFragments): its list
 * can be refreshed when the page asks, e.g. on pull to refresh or a tab reselect.
 */
interface TheaterSubListBaseFragment {
    /** Loads the list again from its first page. */
    fun refreshList()
}
