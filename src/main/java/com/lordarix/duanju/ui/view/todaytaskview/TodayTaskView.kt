package com.lordarix.duanju.ui.view.todaytaskview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The coin stages of the daily watch task, one column each: the stage's coins, its title and its
 * state (status 0 not reached, 1 counting, 2 reached and to be collected, 3 collected), under the
 * total coins of the day and the bubbles' coins.
 */
class TodayTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class TaskItem(
        @JvmField var id: Int = 0,
        @JvmField var progress: Int = 0,
        @JvmField var target: Int = 0,
        @JvmField var title: String = "",
        @JvmField var coin: Int = 0,
        @JvmField var status: Int = 0,
    )

    private var tasks: List<TaskItem> = emptyList()
    var total = 0
    var bubblesCoin = 0
        set(value) {
            field = value
            refresh()
        }
    private val header = TextView(context).apply { textSize = 14f; setTextColor(Color.parseColor("#FF333333")) }
    private val stages = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(header)
        addView(stages)
    }

    fun setTasks(list: List<TaskItem>) {
        tasks = list
        notifyTasksChanged()
    }

    /** The items changed in place: the stages are drawn anew. */
    fun notifyTasksChanged() {
        stages.removeAllViews()
        for (task in tasks) {
            stages.addView(TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 12f
                text = "+${task.coin}\n${task.title}\n" + when (task.status) {
                    3 -> "已领取"
                    2 -> "待领取"
                    else -> "${task.progress}/${task.target}"
                }
                setTextColor(Color.parseColor(if (task.status == 2) "#FFFD344B" else "#FF666666"))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun refresh() {
        header.text = "今日可领 $total 金币" + if (bubblesCoin > 0) "  待收 $bubblesCoin" else ""
    }
}
