package pager

/** Page events of a full-screen, one-item-per-page RecyclerView (young-mode player). */
interface PageListener {
    fun onInitComplete()

    fun onPageRelease(position: Int, isNext: Boolean)

    fun onPageSelected(position: Int, isNext: Boolean)

    fun onPageWillSelected(position: Int, dy: Int, touchRelease: Boolean)
}
