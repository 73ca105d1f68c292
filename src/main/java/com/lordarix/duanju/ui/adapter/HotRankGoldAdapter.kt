/*
 * Binds HotTheaterItem rows through a ListAdapter, so submitted lists are diffed off the main
 * thread and only changed rows rebind. Rows are matched by id and rebound only when a displayed
 * field differs. Each click runs the item's own onClick, so the adapter keeps no click state.
 * viewModel is stored but never read in this class.
 */
package com.lordarix.duanju.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import activity.AppHelper
import com.lordarix.duanju.databinding.ItemHotRankGoldBinding
import com.lordarix.duanju.melnetia.viewmodel.HotListViewModel
import hotrank.HotTheaterItem

/**
 * The rows of the hot ranking page (TheaterHotActivity): rank, cover, title, synopsis, labels and
 * heat; a tap runs the row's own click action.
 */
class HotRankGoldAdapter(val viewModel: HotListViewModel) :
    ListAdapter<HotTheaterItem, HotRankGoldAdapter.Holder>(Diff) {

    class Holder(val binding: ItemHotRankGoldBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemHotRankGoldBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.tvRank.text = item.rank
        binding.tvTitle.text = item.title.orEmpty()
        binding.tvIntro.text = item.introduction
        binding.tvLabels.text = item.labels.joinToString(" · ")
        binding.tvHot.text = item.hot
        AppHelper.loadImageDefault(binding.ivCover, item.coverUrl, 0, 6)
        /**
         * The listener is replaced on every bind, so a recycled holder always runs the click of
         * the item it now shows.
         */
        binding.root.setOnClickListener { item.onClick.invoke() }
    }

    private object Diff : DiffUtil.ItemCallback<HotTheaterItem>() {
        /**
         * Identity is the id alone, so when the same theater changes rank, its row is updated in
         * place instead of being removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: HotTheaterItem, newItem: HotTheaterItem) = oldItem.id == newItem.id
        /**
         * onClick is not compared, so an item whose only change is its click lambda is not rebound
         * and keeps its old listener.
         */
        override fun areContentsTheSame(oldItem: HotTheaterItem, newItem: HotTheaterItem) =
            oldItem.rank == newItem.rank && oldItem.title == newItem.title && oldItem.hot == newItem.hot &&
                oldItem.coverUrl == newItem.coverUrl && oldItem.introduction == newItem.introduction &&
                oldItem.labels == newItem.labels
    }
}
