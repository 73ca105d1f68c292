/*
 * Makes a WelfareCircleView draggable inside a FrameLayout by acting as its touch listener and
 * moving it through the margins of one reused FrameLayout.LayoutParams. When a real drag is
 * released, it snaps the view to the nearer side with a 200 ms animation and saves the final left
 * and top in the "DragViewPrefs" preferences. restorePosition reads those values back.
 * showDragView and hideDragView switch visibility and keep the ORINGIN_ISHOW flag in
 * ConfigPresenter.kv in step, restoring the saved position on the way. Clamping reads screenWidth,
 * screenHeight and topLimit, which start at 0 and are set from outside.
 */
package com.lordarix.duanju.app.util

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.edit
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.ui.view.WelfareCircleView
import app.util.CommonUtils
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DragViewUtils(
    val dragView: WelfareCircleView,
    val parentContainer: FrameLayout,
) : View.OnTouchListener {

    /**
     * hideDragView launches on this scope, so its visibility change runs on the main thread.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var screenWidth = 0
    var screenHeight = 0
    private var lastRawX = 0
    private var lastRawY = 0
    private var initialLeft = 0
    /**
     * Added to the view width before halving, so each pixel shifts the view half a pixel left:
     * width 100, offset 20, rawX 500 gives left 440.
     */
    var touchOffsetX = 0
    var isDragging = false
    private var hasMoved = false
    var topLimit = 0
    var dragBoundTop = 0
    var bottomLimit = 0

    /**
     * A single instance is created lazily, then mutated and returned by every buildLayoutParams
     * call.
     */
    private var layoutParams: FrameLayout.LayoutParams? = null
    private val prefs: SharedPreferences =
        dragView.context.getSharedPreferences("DragViewPrefs", Context.MODE_PRIVATE)

    /**
     * These hold the last size given to buildLayoutParams and start as WRAP_CONTENT, so a restore
     * before any build uses wrap-content sizing.
     */
    private var dragWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dragHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Only width, height and the left/top margins change; right and bottom margins are forced to
     * 0. The caller must assign the result to a view's layoutParams for it to take effect.
     */
    fun buildLayoutParams(left: Int, top: Int, width: Int, height: Int): FrameLayout.LayoutParams {
        if (layoutParams == null) {
            layoutParams = FrameLayout.LayoutParams(width, height)
            dragHeight = height
            dragWidth = width
        } else {
            layoutParams?.width = width
            layoutParams?.height = height
            dragHeight = height
            dragWidth = width
        }
        CommonUtils.logXError("getLayoutParamsWithMargin","DragViewUtils")
        return layoutParams!!.apply {
            setMargins(left, top, 0, 0)
        }
    }

    fun showDragView(){
        // The restore is posted to the view's queue, and it happens only when the flag says the
        // view was last hidden.
        if (!ConfigPresenter.kv.decodeBool("ORINGIN_ISHOW")) {
            dragView.post { restorePosition() }
            Log.e("ddwfqfwqss", "重置1")
        }
        dragView.visibility = View.VISIBLE
        ConfigPresenter.kv.encode("ORINGIN_ISHOW", true)
        Log.e("DragViewUtils", "show")
        Log.e("ddwfqfwqss", "show")
    }

    fun hideDragView(){
        coroutineScope.launch {
            Log.e("ddwfqfwqss", "重置2")
            dragView.post { restorePosition() }

            ConfigPresenter.kv.decodeBool("ORINGIN_ISHOW")
            dragView.visibility = View.GONE
            ConfigPresenter.kv.encode("ORINGIN_ISHOW", false)
        }
    }

    /**
     * A saved top of 0 counts as nothing saved, so the view keeps its current place.
     */
    fun restorePosition(){
        val savedX = prefs.getInt("dragViewLeft", 0)
        val savedY = prefs.getInt("dragViewTop", 0)
        if (savedY != 0) {
            dragView.layoutParams = buildLayoutParams(
                savedX,
                savedY,
                dragWidth,
                dragHeight
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from intercepting the rest of the gesture, so move events keep
                // arriving here.
                parentContainer.requestDisallowInterceptTouchEvent(true)
                isDragging = true
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()

            }
            MotionEvent.ACTION_MOVE -> {
                // Moves that arrive while no drag is active are still consumed.
                if (!isDragging) return true
                val deltaX = event.rawX.toInt() - lastRawX
                val deltaY = event.rawY.toInt() - lastRawY
                // Only treat the gesture as a drag once the finger has moved more than 5px
                if (abs(deltaX) > 5 || abs(deltaY) > 5) hasMoved = true
                val newTop: Int
                // The view is centred under the finger. Only the right edge is clamped: with
                // screenWidth 1080, width 150 and rawX 1050, 975 becomes 930.
                var newLeft: Int = event.rawX.toInt() - (v.width + touchOffsetX) / 2
                if (newLeft + v.width > screenWidth) newLeft = screenWidth - v.width
                newTop = event.rawY.toInt() - v.height / 2
                var clampedTop = newTop
                // The top can go no higher than 2 px below topLimit. The bottom clamp runs
                // afterwards, so it wins when the view does not fit.
                clampedTop = max(clampedTop, this.topLimit + 2)
                if (clampedTop + v.height > screenHeight) clampedTop = screenHeight - v.height
                // The deltas are measured from the previous event, so only one step above 5 px
                // starts a drag; steps of 3 px never do.
                if (hasMoved) {
                    v.layoutParams = buildLayoutParams(newLeft, clampedTop,dragWidth,dragHeight)
                }
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
            }
            MotionEvent.ACTION_CANCEL -> {
                parentContainer.requestDisallowInterceptTouchEvent(false)
                isDragging = false
                hasMoved = false
            }
            MotionEvent.ACTION_UP -> {
                parentContainer.requestDisallowInterceptTouchEvent(false)
                isDragging = false
                if (hasMoved) {
                    val view = dragView
                    // This compares the view's left edge against its distance from the right
                    // screen edge, leaving a 15 dp inset. With screenWidth 1080 and left 400, 400
                    // < 680, so it snaps left.
                    var targetLeft =
                        if (view.left < (screenWidth - view.left)) CommonUtils.dpToPx(15f) else (screenWidth - view.width - CommonUtils.dpToPx(15f))
                    // The snapped left is saved before the animation, so the stored value is the
                    // final position, not an animated frame.
                    prefs.edit {
                        putInt("dragViewLeft", targetLeft.toInt())
                        putInt("dragViewTop", view.top)
                    }
                    ValueAnimator.ofInt(
                        dragView.left,
                        targetLeft.toInt()
                    ).apply {
                        duration = 200L
                        interpolator = AccelerateInterpolator()
                        addUpdateListener { animation ->
                            val animatedLeft = animation.animatedValue as Int
                            // Each frame rebuilds the params at the current top, so only the
                            // horizontal position animates.
                            dragView.layoutParams = buildLayoutParams(animatedLeft, dragView.top, dragWidth, dragHeight)
                        }
                        start()
                    }
                } else {
                    // A gesture that never passed the threshold is delivered as a click.
                    v.performClick()
                }
                hasMoved = false

            }
        }
        // Every event is consumed, so the view's own touch handling never sees these events.
        return true
    }
}
