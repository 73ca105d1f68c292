/*
 * Shows a two-column, paged grid of theater collections fed by SquareViewModel and opens a
 * collection's detail page when one is tapped. initData starts the first load. The view model's
 * pageList, refreshDone and canLoadMore LiveData then drive the list and the refresh layout, and a
 * replacing refresh first empties the list. Refresh, touch and observer handling are delegated to
 * listener and dispatcher objects built around this fragment.
 */
package com.lordarix.duanju.findtab.view

import app.findtab.listener.SquareRefreshListener
import app.findtab.listener.SquareTouchBlockListener
import app.findtab.listener.SquareTouchLockListener
import com.bumptech.glide.Glide
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSquareBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.findtab.viewmodel.SquareViewModel
import com.lordarix.duanju.melnetia.model.SubListTheaterBean
import com.lordarix.duanju.ui.fragment.BaseFragment

/**
 * 发现 > 广场：合集列表（TAB_FIND_COLLECTION_LIST），两列封面，下拉刷新、上拉加载更多；
 * 点击进入合集详情（/app/collectionDetails）。
 */
class SquareFragment : BaseFragment<SquareViewModel, FragmentSquareBinding>(R.layout.fragment_square) {

    override fun initView() {
        // Each cell binds the title, introduction and cover of a SubListTheaterBean, and null
        // texts show as empty strings.
        binding.rv.grid(2).setup {
            addType<SubListTheaterBean>(R.layout.item_theater_sub_list_cover)
            onBind {
                val bean = getModel<SubListTheaterBean>()
                val row = getBinding<ItemTheaterSubListCoverBinding>()
                row.tvTitle.text = bean.title.orEmpty()
                row.tvDesc.text = bean.introduction.orEmpty()
                // Loading into the cell's own ImageView lets Glide cancel the earlier request when
                // a recycled cell is rebound.
                Glide.with(row.ivCover).load(bean.cover_url).into(row.ivCover)
                // The click builds a router url that carries the collection id, with fixed strings
                // for the parent id and the source type on this tab.
                row.root.setOnClickListener {
                    RouterJump.getRouteURL(
                        "/app/collectionDetails",
                        mapOf(
                            "collection_id" to bean.id.toString(),
                            "collected_parent_id" to "0",
                            "collection_from_type" to "4"
                        )
                    ).routerBy(requireContext())
                }
            }
        }
        binding.refreshLayout.setOnRefreshListener(SquareRefreshListener(this))
        binding.rv.setOnTouchListener(SquareTouchLockListener(this))
        binding.refreshLayout.setOnTouchListener(SquareTouchBlockListener(this))
        // Load-more calls the view model directly, and its result comes back through pageList.
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.pageList.observe(viewLifecycleOwner) {
            // A refresh replaces the list: it is emptied here before the dispatcher below appends
            // the page (observers of one LiveData run in the order they were added).
            if (viewModel.replaced) binding.rv.bindingAdapter.models = ArrayList<Any?>()
        }
        // These dispatchers receive the fragment itself, so page delivery, the end of a refresh
        // and the load-more state are all handled through them.
        viewModel.pageList.observe(viewLifecycleOwner, DispatchingObserver(4, this))
        viewModel.refreshDone.observe(viewLifecycleOwner, ObserverDispatcher(4, this))
        viewModel.canLoadMore.observe(viewLifecycleOwner, ObserverDispatcher2(3, this))
    }

    override fun initData() {
        // The grid stays empty until this first refresh delivers a page through pageList.
        viewModel.refresh()
    }

    companion object {
        const val defaultIndex = 0
        const val PAGE_SIZE = 20
    }
}
