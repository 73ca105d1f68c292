package com.lordarix.duanju.ui.srl

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's load-more footer: a spinner with "加载中..." while the next page loads, and
 * "没有更多了" once the list has no more data. [loading] false hides the spinner;
 * [showNoMore] false hides the no-more text.
 */
class CommonLoadMoreFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val loading: Boolean = true,
    private val showNoMore: Boolean = true,
) : SimpleComponent(context, attrs, 0), RefreshFooter {

    constructor(context: Context, loading: Boolean, showNoMore: Boolean) : this(context, null, loading, showNoMore)

    private val progressBar = ProgressBar(context)
    private val textView = TextView(context).apply {
        textSize = 13f
        setTextColor(Color.parseColor("#999999"))
    }
    private var noMoreData = false

    init {
        val density = context.resources.displayMetrics.density
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            val size = (18 * density).toInt()
            addView(progressBar, LinearLayout.LayoutParams(size, size).apply { marginEnd = (6 * density).toInt() })
            addView(textView)
        }
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, (50 * density).toInt()))
        showLoading()
    }

    private fun showLoading() {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        textView.text = "加载中..."
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (!noMoreData) showLoading()
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        if (noMoreData) {
            progressBar.visibility = View.GONE
            textView.text = if (showNoMore) "没有更多了" else ""
        } else {
            showLoading()
        }
        return true
    }
}
