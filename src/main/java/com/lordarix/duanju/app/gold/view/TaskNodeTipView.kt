/*
 * A tooltip row made of a rounded text label and a small arrow image, arranged by a direction
 * attribute read from XML. The constructor reads the attributes before touching the lazy views,
 * because the arrow's image and size depend on direction. setTip writes the text, with an optional
 * highlighted keyword, shows the view and starts a coroutine that hides it again. A later setTip
 * or a detach from the window cancels that pending hide.
 */
package com.lordarix.duanju.app.gold.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lib.common.ext.appScope
import com.lordarix.duanju.R
import app.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.VipCommonUtils
import viewext.ViewUtils

class TaskNodeTipView : LinearLayout {

    /**
     * Fixed 30dp height with wrapping width, so long tips grow horizontally.
     */
    private val textView by lazy {
        AppCompatTextView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    CommonUtils.dp(30)
                )
            setPadding(CommonUtils.dp(8), 0, CommonUtils.dp(8), 0)
            setBackgroundResource(com.lib.base_module.R.color.black_60)
            setTextColor(Color.WHITE)
            textSize = 12f
            ViewUtils.setCornerRadius(this, 4f)
            gravity = Gravity.CENTER
        }
    }

    private val arrowView by lazy {
        AppCompatImageView(context).apply {
            // 判断方向
            val resId: Int
            // Evaluated on first access, so direction and arrowMarginStart must already hold their
            // XML values; the constructor reads them before adding views. Vertical directions and
            // unknown values use the bottom-pointing image with a start margin, and horizontal
            // ones use the right-pointing image.
            val params = when (direction) {
                Gravity.TOP, Gravity.BOTTOM -> {
                    resId = R.mipmap.ic_tips_arrow_bottom
                    LayoutParams(
                        CommonUtils.dp(10),
                        CommonUtils.dp(6)
                    )
                    .apply {
                        marginStart = arrowMarginStart
                    }
                }

                Gravity.LEFT, Gravity.RIGHT -> {
                    resId = R.mipmap.ic_tips_arrow_right
                    LayoutParams(
                        CommonUtils.dp(8),
                        CommonUtils.dp(16)
                    )
                }

                else -> {
                    resId = R.mipmap.ic_tips_arrow_bottom
                    LayoutParams(
                        CommonUtils.dp(10),
                        CommonUtils.dp(6)
                    )
                    .apply {
                        marginStart = arrowMarginStart
                    }
                }
            }
            layoutParams = params
            setImageResource(resId)
        }
    }

    private val highlightColor by lazy {
        Color.parseColor("#FFDE33")
    }
    private var direction: Int = Gravity.RIGHT
    private var arrowMarginStart: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            // Index 0 of the styleable is read as direction and index 1 as the arrow's start
            // margin in pixels; the TypedArray is recycled right after.
            val ta = context.obtainStyledAttributes(it, R.styleable.TaskNodeTipView)
            direction = ta.getInt(0, direction)
            arrowMarginStart = ta.getDimensionPixelSize(1, 0)
            ta.recycle()
        }
        // In the layout editor it always shows sample text with the arrow on the right, ignoring
        // direction.
        if (isInEditMode) {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            textView.text = "再干n次事情+888金币"
            addView(textView)
            addView(arrowView)
        } else {
            // TOP and BOTTOM stack vertically; LEFT, RIGHT and any other value stay horizontal and
            // center the children vertically.
            var o = HORIZONTAL
            when (direction) {
                Gravity.TOP, Gravity.BOTTOM -> {
                    o = VERTICAL
                }

                else -> {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
            orientation = o

            // TOP and LEFT put the arrow first and turn it 180 degrees, so the bottom or right
            // image points up or left. Values other than these four add no children.
            when (direction) {
                Gravity.LEFT -> {
                    arrowView.rotation = 180f
                    addView(arrowView)
                    addView(textView)
                }

                Gravity.RIGHT -> {
                    addView(textView)
                    addView(arrowView)
                }

                Gravity.TOP -> {
                    arrowView.rotation = 180f
                    addView(arrowView)
                    addView(textView)
                }

                Gravity.BOTTOM -> {
                    addView(textView)
                    addView(arrowView)
                }
            }
        }
    }

    private var tipJob: Job? = null

    fun setTip(tip: String, keyword: String) {
        // Empty input or a keyword that is not found sets plain text and returns early, without
        // changing visibility or the hide timer.
        if (tip.isEmpty() || keyword.isEmpty()) {
            textView.text = tip
            return
        }
        // Only the first match is colored. For the tip "2 more" and the keyword "2", index 0
        // colors the span from 0 to 1.
        val index = tip.indexOf(keyword)
        if (index == -1) {
            textView.text = tip
            return
        }
        textView.text = SpannableStringBuilder()
            .append(tip).apply {
                setSpan(
                    ForegroundColorSpan(highlightColor),
                    index,
                    index + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.let {
                SpannedString(it)
            }

        // 显示后 3 秒自动隐藏
        ViewUtils.setVisible(this, true)
        // Cancelling the previous job restarts the countdown: a second call made 2 seconds after
        // the first hides the view 3 seconds after the second call.
        tipJob?.cancel()
        tipJob = null
        // Launched on the app-wide scope, so it is not tied to this view's lifecycle; the wait
        // runs off the main thread and the hide switches back to Main.
        tipJob = appScope().launch(Dispatchers.Default) {
            VipCommonUtils.delayCoroutine(3000)
            withContext(Dispatchers.Main) {
                ViewUtils.setVisible(this@TaskNodeTipView, false)
            }
        }
    }

    override fun onDetachedFromWindow() {
        ViewUtils.setVisible(this, false)
        super.onDetachedFromWindow()
        // Cancels any pending hide so the coroutine no longer touches this view after detach.
        tipJob?.cancel()
        tipJob = null
    }
}
