package com.lordarix.duanju.melnetia.view

import app.melnetia.listener.SubListRefreshListener
import android.os.Bundle
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.melnetia.model.SubListTheaterBean
import com.lordarix.duanju.melnetia.model.TheaterSecondaryCateBean
import com.lordarix.duanju.melnetia.viewmodel.TheaterSubListNormal3cWithTopViewModel
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2

/**
 * A theater category feed: the dramas of the tab's first secondary category as a three-column
 * cover grid with pull to refresh and load more; a cover opens the player.
 */
class TheaterSubListNormal3cWithTopFragment :
    TheaterSubBaseFragment<TheaterSubListNormal3cWithTopViewModel, FragmentTheaterSublistBinding>(
        R.layout.fragment_theater_sublist
    ), TheaterSubListBaseFragment {

    private val tabName: String
        get() = arguments?.getString(KEY_CLASS_NAME) ?: ""

    override fun isBannerEnabled(): Boolean = false

    override fun getPageType(): Int = arguments?.getInt(KEY_PAGE_MODE) ?: 0

    override fun initView() {
        viewModel.classId = arguments?.getInt(KEY_CATE_ID) ?: 0
        binding.rv.grid(3).setup {
            theaterCovers(viewModel, tabName)
        }
        binding.refreshLayout.setOnRefreshListener(SubListRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.listData.observe(viewLifecycleOwner) { binding.rv.models = it }
        viewModel.pageState.observe(viewLifecycleOwner) { (success, hasMore) ->
            binding.refreshLayout.finishRefresh(success)
            binding.refreshLayout.finishLoadMore(0, success, !hasMore)
        }
    }

    override fun initData() {
        loadData()
    }

    override fun loadData() {
        viewModel.loadData()
    }

    override fun refreshList() {
        if (isPrepared()) loadData()
    }

    companion object {
        private const val KEY_CATE_ID = "key_first_cate_id"
        private const val KEY_CLASS_NAME = "key_class_name"
        private const val KEY_PAGE_MODE = "key_page_mode"
        private const val KEY_ALG_CLASS_IDS = "key_alg_class_ids"

        /** The player's from_type for dramas opened from a theater category feed. */
        const val FROM_TYPE_THEATER_FEED = 1

        /**
         * The feed of the category [firstCateId] named [className]; [pageMode] is the theater
         * page's mode. The secondary categories are kept for the category filter.
         */
        fun newInstance(
            algClass: List<TheaterSecondaryCateBean>?,
            daClass: List<TheaterSecondaryCateBean>?,
            className: String?,
            firstCateId: Int,
            pageMode: Int
        ) = TheaterSubListNormal3cWithTopFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_CATE_ID, algClass?.firstOrNull()?.id ?: firstCateId)
                putString(KEY_CLASS_NAME, algClass?.firstOrNull()?.class_name ?: className)
                putInt(KEY_PAGE_MODE, pageMode)
                putIntArray(KEY_ALG_CLASS_IDS, (algClass.orEmpty() + daClass.orEmpty()).map { it.id }.toIntArray())
            }
        }
    }
}

/**
 * The drama covers of a category feed: title, episodes (or the introduction) and picture; a tap
 * reports the cover click for [tabName] and opens the player.
 */
internal fun BindingAdapter.theaterCovers(viewModel: TheaterSubListNormal3cWithTopViewModel, tabName: String) {
    addType<SubListTheaterBean>(R.layout.item_theater_sub_list_cover)
    onBind {
        val bean = getModel<SubListTheaterBean>()
        val itemBinding = getBinding<ItemTheaterSubListCoverBinding>()
        itemBinding.tvTitle.text = bean.title ?: ""
        itemBinding.tvDesc.text = bean.episode_desc ?: bean.introduction ?: ""
        Glide.with(itemBinding.ivCover).load(bean.cover_url).into(itemBinding.ivCover)
        itemBinding.root.setOnClickListener {
            viewModel.postClickCover(tabName, bean.id.toString())
            ShortVideoActivity2.openPlayDetail(bean.id, TheaterSubListNormal3cWithTopFragment.FROM_TYPE_THEATER_FEED, bean.title)
        }
    }
}
