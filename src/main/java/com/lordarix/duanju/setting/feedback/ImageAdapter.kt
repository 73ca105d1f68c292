/*
 * Shows the feedback pictures in a RecyclerView and lets the user remove them. The list is diffed
 * by id and by content, so only changed rows are rebound. Each row loads its item's uri with Glide
 * or shows a fixed drawable when there is none. A delete tap passes the row's current position to
 * onDeleteClick.
 */
package com.lordarix.duanju.setting.feedback

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import com.bumptech.glide.Glide
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FeedbackPicItemLayoutBinding
import model.PicItem
import unnamed.setThrottledClickListener

class ImageAdapter(
    private val onAddClick: (() -> Unit)? = null,
    private val onDeleteClick: ((Int) -> Unit)? = null
) : ListAdapter<PicItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Rows with the same id count as the same item, even if it moved; == on PicItem then decides
     * whether that row is rebound.
     */
    class DiffCallback : DiffUtil.ItemCallback<PicItem>() {
        override fun areItemsTheSame(oldItem: PicItem, newItem: PicItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PicItem, newItem: PicItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Every row uses one layout and one holder type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<FeedbackPicItemLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.feedback_pic_item_layout,
            parent,
            false
        )
        return FeedbackPicHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This cast holds because onCreateViewHolder only creates FeedbackPicHolder.
        val holder1 = holder as FeedbackPicHolder
        val item = getItem(position)

        // Applies pending binding changes now, before Glide and the click listeners touch the
        // views.
        holder1.binding.executePendingBindings()

        //图片显示
        val r = item.uri.value?.let { url ->
            Log.i("lordaRixLog", "url ${url}")
            val application = AppContext.getApp()
            Glide.with(application)
                .load(url)
                .into(holder1.binding.ivPic)
        }

        // r is null only when item.uri.value is null. In that case any Glide load still pending on
        // this recycled view is cleared first, so an older image can't replace the fallback
        // drawable later.
        if (r == null) {
            Glide.with(AppContext.getApp()).clear(holder1.binding.ivPic)
            holder1.binding.ivPic.setImageResource(2131231147)
        }
        holder1.binding.ivPic.setThrottledClickListener {
        }

        // 删除按钮
        holder1.binding.ivDelete.setThrottledClickListener {
            Log.i("lordaRixLog", "删除当前item")
            // adapterPosition is read when the tap happens, not taken from the bound position, so
            // it stays correct after earlier rows are removed.
            onDeleteClick?.invoke(holder1.adapterPosition)
        }
    }

    inner class FeedbackPicHolder(val binding: FeedbackPicItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

}
