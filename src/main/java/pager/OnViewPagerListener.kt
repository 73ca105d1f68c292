package pager

/** Page events of a full-screen, one-item-per-page RecyclerView. */
interface OnViewPagerListener {
    /** The list finished its first layout. */
    fun onInitComplete()

    /** The page at [position] left the screen; [isNext] when it went up (towards the next page). */
    fun onPageRelease(position: Int, isNext: Boolean)

    /** The page at [position] settled as the current page; [isBottom] when it is the last one. */
    fun onPageSelected(position: Int, isBottom: Boolean)

    /** A drag is about to change the page to [position]; [dy] is the scroll step, [isUp] whether the finger has let go. */
    fun onPageWillSelected(position: Int, dy: Int, isUp: Boolean)
}
