// Stand-in for BRV (com.github.liangjingkanji:BRV, not served by the registry): PageRefreshLayout,
// a SmartRefreshLayout that pages a list (index), feeds the BindingAdapter of its RecyclerView and
// finishes refresh/load-more. The app also calls R8-shortened names, kept here as aliases:
// F(finish) o(finishRefresh) l(finishLoadMore) z(setNoMoreData) w(setEnableLoadMore)
// x(setEnableRefresh) C(setRefreshFooter) f(showContent) b(showEmpty) e1(onRefresh block) E(static addData).
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs), OnRefreshLoadMoreListener {

    companion object {
        /** First page index. */
        @JvmStatic
        var startIndex: Int = 1

        /** addData with its defaults, as the minified callers use it. */
        @JvmStatic
        fun E(layout: PageRefreshLayout, data: List<Any?>?, hasMore: (BindingAdapter) -> Boolean) {
            layout.addData(data, hasMore = hasMore)
        }
    }

    /** Page to request next; reset to startIndex on refresh. */
    var index: Int = startIndex

    /** Whether a page has been loaded successfully at least once. */
    var loaded: Boolean = false

    /** Refresh block; also used for load-more when no load-more block is set. */
    @JvmField
    var e1: (PageRefreshLayout.() -> Unit)? = null

    /** The refresh block under its long name. */
    var onRefreshListener: (PageRefreshLayout.() -> Unit)?
        get() = e1
        set(value) {
            e1 = value
        }

    private var onLoadMoreBlock: (PageRefreshLayout.() -> Unit)? = null

    /**
     * Loads the next page ahead of time once the list shows an item at most this many positions
     * from its end; -1 switches preloading off.
     */
    var preloadIndex: Int = -1
        set(value) {
            field = value
            watchPreload()
        }

    private var preloadWatched: RecyclerView? = null

    private val preloadListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (preloadIndex < 0 || dy <= 0) return
            if (state != RefreshState.None || mFooterNoMoreData || !mEnableLoadMore) return
            val manager = recyclerView.layoutManager ?: return
            val count = manager.itemCount
            val last = (0 until manager.childCount).maxOfOrNull { i ->
                manager.getChildAt(i)?.let { manager.getPosition(it) } ?: -1
            } ?: return
            if (count > 0 && last >= count - 1 - preloadIndex) {
                autoLoadMore()
            }
        }
    }

    private fun watchPreload() {
        val list = rv ?: return
        if (preloadWatched === list) return
        preloadWatched?.removeOnScrollListener(preloadListener)
        list.addOnScrollListener(preloadListener)
        preloadWatched = list
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (preloadIndex >= 0) watchPreload()
    }

    init {
        setOnRefreshLoadMoreListener(this)
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        e1 = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMoreBlock = block
        return this
    }

    val refreshing: Boolean get() = state == RefreshState.Refreshing

    override fun onRefresh(refreshLayout: RefreshLayout) {
        index = startIndex
        setNoMoreData(false)
        e1?.invoke(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val block = onLoadMoreBlock ?: e1
        block?.invoke(this)
    }

    /** Ends the running refresh or load-more; a successful page moves index on. */
    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        if (success) {
            loaded = true
            index++
        }
        if (state == RefreshState.Refreshing) {
            finishRefresh(success)
            setNoMoreData(!hasMore)
        } else {
            finishLoadMore(0, success, !hasMore)
        }
    }

    fun F(success: Boolean, hasMore: Boolean) = finish(success, hasMore)

    fun showContent(hasMore: Boolean = true) = finish(true, hasMore)

    fun f() = showContent()

    /** No data: ends the page with nothing more to load. */
    fun showEmpty(tag: Any? = null) {
        finish(true, false)
        emptyTag = tag
    }

    fun b(tag: Any?) = showEmpty(tag)

    /** What the last showEmpty was given (e.g. a message). */
    var emptyTag: Any? = null
        private set

    fun showError(tag: Any? = null) {
        errorTag = tag
        finish(false, true)
    }

    var errorTag: Any? = null
        private set

    fun o(success: Boolean) {
        finishRefresh(success)
    }

    fun l(success: Boolean) {
        finishLoadMore(success)
    }

    /** finishRefresh(delayed, success, noMoreData) */
    fun n(delayed: Int, success: Boolean, noMoreData: Boolean?) {
        finishRefresh(delayed, success, noMoreData)
    }

    fun z(noMoreData: Boolean) {
        setNoMoreData(noMoreData)
    }

    fun w(enabled: Boolean) {
        setEnableLoadMore(enabled)
    }

    fun x(enabled: Boolean) {
        setEnableRefresh(enabled)
    }

    fun C(footer: RefreshFooter) {
        setRefreshFooter(footer)
    }

    /** The RecyclerView inside this layout. */
    val rv: RecyclerView? get() = findRecycler(this)

    private fun findRecycler(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findRecycler(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Puts one page into the adapter: the first page replaces the models, later pages are appended.
     * An empty first page shows empty; otherwise the page is finished with hasMore from the block.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        hasMore: (BindingAdapter) -> Boolean = { true }
    ) {
        val target = adapter ?: rv?.adapter as? BindingAdapter
            ?: throw NullPointerException("PageRefreshLayout without a BindingAdapter")
        if (index == startIndex) {
            target.models = data
        } else {
            target.addModels(data)
        }
        if (index == startIndex && data.isNullOrEmpty()) {
            showEmpty()
        } else {
            finish(true, hasMore(target))
        }
    }
}
