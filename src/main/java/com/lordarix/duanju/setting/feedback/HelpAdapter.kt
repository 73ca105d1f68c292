/*
 * Shows question-and-answer items as collapsible rows, where tapping a row shows or hides its
 * answer. Items come from the ListAdapter's submitted list and are diffed by question text. Open
 * or closed state is kept in expandedStates, keyed by adapter position, and is applied again on
 * every bind.
 */
package com.lordarix.duanju.setting.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.ItemsDataBean

import unnamed.VipCommonUtils

class HelpAdapter : ListAdapter<ItemsDataBean, RecyclerView.ViewHolder>(DiffCallback()) {

    // 记录展开状态的 Map
    val expandedStates = mutableMapOf<Int, Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558666, parent, false)
        return HelpFeedbackViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as HelpFeedbackViewHolder
        val currentItem = getItem(position)

        // 设置标题和内容
        viewHolder.titleView.text = currentItem.question ?: "未知问题"
        // Null fields fall back to placeholder text, so an item with no answer shows the no-answer
        // placeholder when expanded.
        viewHolder.contentView.text = currentItem.answer ?: "暂无回答"

        // 从 Map 中获取当前位置的展开状态，默认为 false
        val isExpanded = expandedStates[position] ?: false
        // Recycled holders keep the visibility of the row they showed last, so the stored state
        // must be applied on every bind.
        viewHolder.setExpanded(isExpanded)

        // 设置点击事件
        VipCommonUtils.setThrottledClickListener(viewHolder.itemView) {
            // 切换展开状态并更新 Map
            val newState = !(expandedStates[position] ?: false)
            // The map is read again at tap time instead of reusing isExpanded, so repeated taps
            // alternate: absent becomes true, then false, then true.
            expandedStates[position] = newState
            // 更新 ViewHolder 的展开状态
            viewHolder.setExpanded(newState)
        }

        // 处理分隔线：最后一个 item 隐藏分隔线
        val isLastItem = position == itemCount - 1
        // With 5 items, only position 4 hides its divider, going by itemCount when the row was
        // bound.
        viewHolder.dividerView.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }

    inner class HelpFeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
         * created.
         */
        val titleView: TextView = view.findViewById<TextView>(R.id.tv_title)!!
        val contentView: TextView = view.findViewById<TextView>(R.id.tv_content)!!
        val arrowView: ImageView = view.findViewById<ImageView>(R.id.iv_arrow)!!
        val dividerView: View = view.findViewById<View>(R.id.line)!!

        // 设置展开状态，控制内容和箭头
        fun setExpanded(isExpanded: Boolean) {
            if (isExpanded) {
                contentView.visibility = View.VISIBLE
                arrowView.setImageResource(2131689483)
            } else {
                contentView.visibility = View.GONE
                arrowView.setImageResource(2131689482)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ItemsDataBean>() {
        override fun areItemsTheSame(oldItem: ItemsDataBean, newItem: ItemsDataBean): Boolean {
            // Rows are matched by question text, so a changed answer under the same question
            // counts as a content change of one row.
            return oldItem.question == newItem.question // 使用问题标题作为唯一标识
        }

        override fun areContentsTheSame(oldItem: ItemsDataBean, newItem: ItemsDataBean): Boolean {
            return oldItem == newItem
        }
    }
}
