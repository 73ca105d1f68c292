/*
 * Shows feedback tags in a RecyclerView and lets the user toggle each one. Items arrive through
 * ListAdapter's submitted list and are diffed by label. Each bind sets the binding's item and
 * wires a throttled click on the tag container. A click flips the item's selected LiveData, swaps
 * the container background and updates selectedTitles. It then stores the comma-joined titles
 * under "feedback_type" in ConfigPresenter.kv(), so after each click the stored string matches
 * selectedTitles.
 */
package com.lordarix.duanju.setting.feedback

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.databinding.FeedbackListItemTagLayoutBinding
import model.FeedbackItem
import unnamed.setThrottledClickListener as throttledClick

class FeedBackAdapter : ListAdapter<FeedbackItem, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Labels of selected items in the order they were picked, with duplicates skipped: selecting
     * "A" then "B" gives "A,B".
     */
    val selectedTitles = mutableListOf<String>()

    inner class FeedbackViewHolder(
        val binding: FeedbackListItemTagLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<FeedbackListItemTagLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.feedback_list_item_tag_layout,
            parent,
            false
        )
        return FeedbackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedbackViewHolder = holder as FeedbackViewHolder
        val item = getItem(position)
        // 绑定真正的数据
        feedbackViewHolder.binding.setItem(item)
        // 设置点击事件
        val content=item.label
        feedbackViewHolder.binding.tagContainer.throttledClick() {
            // A null selected value counts as unselected, so the first click on such an item
            // selects it.
            val currentSelected = item.selected.value ?: false
            item.selected.value = !currentSelected
            if (item.selected.value==true){
                feedbackViewHolder.binding.tagContainer.setBackgroundResource(R.drawable.vip_featured_recommendations_gradient)
            }else{
                feedbackViewHolder.binding.tagContainer.setBackgroundResource(R.drawable.vip_featured_recommendations_default_gradient)
            }
            if(item.selected.value==true){
                // The contains check keeps a label from being added twice if its item is selected
                // again.
                if (!selectedTitles.contains(content)) {
                    selectedTitles.add(content)
                }
            } else {
                selectedTitles.remove(content)
            }
            Log.i("lordaRixLog", "selectedTitles ${selectedTitles.joinToString (",")}")
            // The whole string is rewritten on every click: deselecting "A" from "A,B" leaves "B"
            // stored.
            ConfigPresenter.kv().encode("feedback_type", selectedTitles.joinToString (","))
        }
        // Applies the item binding immediately rather than on the next frame, so a recycled view
        // shows this item's data before it is drawn.
        feedbackViewHolder.binding.executePendingBindings()
    }
    class DiffCallback : DiffUtil.ItemCallback<FeedbackItem>() {
        override fun areItemsTheSame(oldItem: FeedbackItem, newItem: FeedbackItem): Boolean {
            // 使用唯一标识比较内容列表 ID
            return oldItem.label== newItem.label
        }

        override fun areContentsTheSame(oldItem: FeedbackItem, newItem: FeedbackItem): Boolean {
            return oldItem == newItem
        }

    }


}
