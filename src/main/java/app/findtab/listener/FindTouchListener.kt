/*
 * Watches touches on the find screen's RecyclerView of tabs to detect a leftward swipe made while
 * the recommend tab is the last item and fully visible. When the swipe is long enough, it sets
 * jumpEvent on the fragment's FindViewModel to true. The startPoint and dragging fields carry one
 * gesture across events, and UP or CANCEL resets both. Every path returns false, so the events
 * still reach the view. No events are handled while TabChangeListener.touchBlocked is true.
 */
package app.findtab.listener

import android.graphics.Point
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.findtab.viewmodel.FindViewModel
import state.TabChangeListener

class FindTouchListener(val fragment: FindFragment) : View.OnTouchListener {

    /**
     * A value of (-1, -1) means no start has been recorded for the current gesture.
     */
    var startPoint = Point(-1, -1)
    var dragging = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        Log.i(TAG, "findFragment onTouch")
        if (TabChangeListener.touchBlocked.value == true) return false

        val x = event.rawX.toInt()
        val y = event.rawY.toInt()

        // This matches the -1 that LinearLayoutManager returns when no item is fully visible.
        val index = -1

        var itemPosition: Int
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                startPoint.set(-1, -1)
                dragging = false

                Log.i(TAG, "findFragment ACTION_UP")
                return false
            }
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {

                // The first DOWN or MOVE of a gesture records the start point and decides once
                // whether this gesture can trigger the jump.
                if (startPoint.x == -1 && startPoint.y == -1) {
                    val manager =
                        (v as RecyclerView).layoutManager as LinearLayoutManager
                    Log.i(TAG, "findFragment " + "判断当前是否在推荐feeds流页面上，且在最右侧")
                    itemPosition = manager.findLastCompletelyVisibleItemPosition()
                    // The -1 check comes first because an empty tabs list has lastIndex -1, and
                    // without it tabs[-1] would be read.
                    dragging = (itemPosition != index
                            && itemPosition == fragment.tabs.lastIndex
                            && fragment.tabs[itemPosition].tab == FindFragment.FindTab.TAB_RECOMMEND.type)

                    startPoint.set(x, y)
                } else if (dragging) {
                    Log.i(TAG, "findFragment " + "处理左滑手势")
                    val distanceX = x - startPoint.x
                    val distanceY = y - startPoint.y
                    val distance = Math.sqrt(Math.pow(distanceX.toDouble(), 2.0) + Math.pow(distanceY.toDouble(), 2.0))

                    // The jump needs a leftward move whose straight-line length passes the
                    // dpToPxInt(40) threshold. With a 100 px threshold, a move from (500,300) to
                    // (420,360) gives dx -80, dy 60 and a distance of exactly 100, so it does not
                    // fire.
                    if (distanceX < 0 && distance > CommonUtils.dpToPxInt(40)) {
                        Log.i(TAG, "FindFragment " + "跳转")
                        (fragment.viewModel as FindViewModel).jumpEvent.value = true

                        // Clearing dragging makes the jump fire at most once per gesture.
                        // startPoint stays set until UP or CANCEL, so the check is not redone.
                        dragging = false
                    }
                } else {
                    Log.i(TAG, "findFragment " + "不需要处理手势，因为事件不是发生在feeds上")
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                startPoint.set(-1, -1)
                dragging = false

                Log.i(TAG, "findFragment ACTION_UP")
                return false
            }
            else -> {
            }
        }

        return false
    }
}

private const val TAG = "lordaRixLog"
