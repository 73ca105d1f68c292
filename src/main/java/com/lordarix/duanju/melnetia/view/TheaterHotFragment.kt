/*
 * Lists the hot tab's ranked dramas from HotListViewModel.tabConfigLiveData, which loadHotTabData
 * fills both at start and on pull to refresh. Each bound row reports a cover show under
 * "ranking_list" with its 1-based rank. A tap reports a cover click the same way, then opens the
 * player with FROM_TYPE_HOT_RANK.
 */
package com.lordarix.duanju.melnetia.view

import android.os.Bundle
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentTheaterHotBinding
import com.lordarix.duanju.databinding.ItemTheaterHotRankBinding
import com.lordarix.duanju.melnetia.model.HotTheaterBean
import com.lordarix.duanju.melnetia.viewmodel.HotListViewModel
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.fragment.BaseFragment

/**
 * The theater page's hot rank: the ranked dramas of the hot tab configuration, with their heat;
 * pull to refresh reloads them and a drama opens the player.
 */
class TheaterHotFragment :
    BaseFragment<HotListViewModel, FragmentTheaterHotBinding>(R.layout.fragment_theater_hot) {

    override fun statPageName(): String = "page_theater_hot"

    override fun initView() {
        binding.rv.linear().setup {
            addType<HotTheaterBean>(R.layout.item_theater_hot_rank)
            onBind {
                val bean = getModel<HotTheaterBean>()
                // The rank is the 1-based list position, so the third row shows and reports "3".
                val rank = (modelPosition + 1).toString()
                val itemBinding = getBinding<ItemTheaterHotRankBinding>()
                itemBinding.tvRank.text = rank
                itemBinding.tvTitle.text = bean.title ?: ""
                itemBinding.tvIntro.text = bean.introduction ?: ""
                itemBinding.tvHot.text = "热度 ${bean.hot}"
                Glide.with(itemBinding.ivCover).load(bean.cover_url).into(itemBinding.ivCover)
                // Reported on each bind, so a row scrolled away and bound again reports its show
                // again.
                viewModel.postShowCover("ranking_list", bean.id.toString(), null, rank)
                itemBinding.root.setOnClickListener {
                    viewModel.postClickCover("ranking_list", bean.id.toString(), null, rank)
                    ShortVideoActivity2.openPlayDetail(bean.id, FROM_TYPE_HOT_RANK, bean.title)
                }
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            // The refresh is reported before the reload starts.
            viewModel.postPageRefresh("pull_down", "ranking_list")
            viewModel.loadHotTabData()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.tabConfigLiveData.observe(viewLifecycleOwner) { config ->
            binding.refreshLayout.finishRefresh()
            // A null config or a missing hot_rank empties the list instead of keeping the old
            // rows.
            binding.rv.models = config?.hot_rank.orEmpty()
        }
    }

    override fun initData() {
        viewModel.loadHotTabData()
    }

    companion object {
        private const val KEY_FROM = "key_from"

        /** The player's from_type for dramas opened from the hot rank. */
        const val FROM_TYPE_HOT_RANK = 34

        /** The hot rank opened from [from] (1: the theater page's hot-rank title). */
        fun newInstance(from: Int) = TheaterHotFragment().apply {
            arguments = Bundle().apply { putInt(KEY_FROM, from) }
        }
    }
}
