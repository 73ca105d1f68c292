package com.lordarix.duanju.ui.view.statusview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A page-state layer: shows loading, empty or error over the page's content, or gets out of the
 * way for the content. The content is the views laid out inside this layout, plus
 * [StatusConfig.contentView] when a page sets one elsewhere in its layout. The error and empty
 * states carry a retry button that calls [mRetryListener].
 */
class StatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the states look like; applied on each state change. */
    val mStatusConfig = StatusConfig()

    fun interface OnRetryListener {
        fun onRetry()
    }

    @JvmField
    var mRetryListener: OnRetryListener? = null

    /** The same listener under the other callers' name. */
    var retryListener: OnRetryListener?
        get() = mRetryListener
        set(value) {
            mRetryListener = value
        }

    fun setMRetryListener(listener: OnRetryListener?) {
        mRetryListener = listener
    }

    /** The current state, one of the STATE_ constants. */
    var state: Int = STATE_CONTENT
        private set

    private val density = context.resources.displayMetrics.density
    private val progressBar = ProgressBar(context)
    private val imageView = ImageView(context)
    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 14f
        setTextColor(Color.parseColor("#999999"))
    }
    private val retryButton = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 14f
        text = "重新加载"
        setTextColor(Color.parseColor("#333333"))
        val p = (8 * density).toInt()
        setPadding(p * 3, p, p * 3, p)
        setOnClickListener { mRetryListener?.onRetry() }
    }
    private val stateLayer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        visibility = View.GONE
        addView(progressBar, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(imageView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * density).toInt()
        })
        addView(retryButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (16 * density).toInt()
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layer goes on top of the children declared in the layout.
        if (stateLayer.parent == null) addView(stateLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun ensureLayer() {
        if (stateLayer.parent == null) addView(stateLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        stateLayer.bringToFront()
    }

    private fun setContentVisible(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.INVISIBLE
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== stateLayer) child.visibility = v
        }
        mStatusConfig.contentView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showState(newState: Int, message: String?) {
        ensureLayer()
        lastMessage = message
        state = newState
        val config = mStatusConfig
        visibility = View.VISIBLE
        setContentVisible(false)
        stateLayer.visibility = View.VISIBLE
        if (config.backgroundColor != 0) stateLayer.setBackgroundColor(config.backgroundColor)
        else if (newState == STATE_LOADING && config.loadingBgResId != 0) stateLayer.setBackgroundResource(config.loadingBgResId)
        else stateLayer.background = null
        progressBar.visibility = if (newState == STATE_LOADING && config.loadingDrawable == 0) View.VISIBLE else View.GONE
        val icon = when (newState) {
            STATE_LOADING -> config.loadingDrawable
            STATE_ERROR -> config.errorIcon
            STATE_EMPTY -> config.emptyIcon
            else -> 0
        }
        if (icon > 0) {
            imageView.setImageResource(icon)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
        val text = message ?: when (newState) {
            STATE_LOADING -> config.loadingText
            STATE_EMPTY -> config.emptyText
            else -> config.errorText
        }
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val appearance = if (newState == STATE_EMPTY && config.emptyTextAppearance != 0) config.emptyTextAppearance else config.textStyle
        if (appearance != 0) textView.setTextAppearance(appearance)
        retryButton.visibility =
            if (newState == STATE_ERROR || (newState == STATE_EMPTY && mRetryListener != null && config.retryOnEmpty)) View.VISIBLE else View.GONE
    }

    fun showLoading() = showState(STATE_LOADING, null)

    fun showError(message: String?) = showState(STATE_ERROR, message)

    fun showEmpty(message: String?) = showState(STATE_EMPTY, message)

    /** Hides the state layer and shows the content again. */
    fun showContent() {
        state = STATE_CONTENT
        stateLayer.visibility = View.GONE
        setContentVisible(true)
    }

    fun showSuccess() = showContent()

    private var lastMessage: String? = null

    /** Draws the current state again, after [mStatusConfig] changed. */
    fun applyConfig() {
        when (state) {
            STATE_CONTENT -> showContent()
            else -> showState(state, lastMessage)
        }
    }

    fun showSuccessful() = showContent()

    /** Settings of the state layer. */
    class StatusConfig {
        /** 0 keeps the layer transparent. */
        @JvmField
        var backgroundColor: Int = 0
        var loadingBgResId: Int = 0
        var loadingDrawable: Int = 0
        var errorIcon: Int = 0

        /** An id of 0 or below shows no image. */
        var emptyIcon: Int = 0
        var loadingText: String? = null
        var emptyText: String? = "暂无内容"
        var errorText: String? = "网络异常，请稍后重试"
        var textStyle: Int = 0
        var emptyTextAppearance: Int = 0

        /** Whether the empty state also offers the retry button (when a listener is set). */
        var retryOnEmpty: Boolean = true

        /** A view outside this layout that the states hide. */
        var contentView: View? = null

        fun setBackgroundColor(color: Int) {
            backgroundColor = color
        }
    }

    companion object {
        const val STATE_CONTENT = 0
        const val STATE_LOADING = 1
        const val STATE_EMPTY = 2
        const val STATE_ERROR = 3
    }
}
