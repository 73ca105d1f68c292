package com.lordarix.duanju.findtab.view

import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSquareBinding
import com.lordarix.duanju.databinding.ItemTheaterSubListCoverBinding
import com.lordarix.duanju.melnetia.model.SubListTheaterBean
import com.lordarix.duanju.melnetia.model.SubListTheaterPageBean
import com.lordarix.duanju.ui.fragment.BaseFragment
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * 发现 > 广场：合集列表（TAB_FIND_COLLECTION_LIST），两列封面，下拉刷新、上拉加载更多；
 * 点击进入合集详情（/app/collectionDetails）。
 */
class SquareFragment : BaseFragment<SquareFragment.SquareViewModel, FragmentSquareBinding>(R.layout.fragment_square) {

    class SquareViewModel : BaseViewModel() {
        /** The page models of the last load (a refresh's first page, or a further page). */
        val pageList = MutableLiveData<List<Any>>()

        /** After a refresh: whether pulling down stays enabled. */
        val refreshDone = MutableLiveData<Boolean?>()

        /** After a load-more: whether a further page exists. */
        val canLoadMore = MutableLiveData<Boolean>()

        /** Whether the last load was a refresh (its page replaces the list). */
        var replaced = true
        private var page = 1

        fun refresh() = load(1)

        fun loadMore() = load(page + 1)

        private fun load(target: Int) {
            rxHttpRequest {
                requestCode = NetUrl.TAB_FIND_COLLECTION_LIST
                onRequest = {
                    val result = RxHttp.get(NetUrl.TAB_FIND_COLLECTION_LIST)
                        .add("page", target)
                        .add("page_size", PAGE_SIZE)
                        .toAwaitResponse<SubListTheaterPageBean>()
                        .await()
                    val list = result.list.orEmpty()
                    page = target
                    replaced = target == 1
                    pageList.value = list
                    if (target == 1) refreshDone.value = true else canLoadMore.value = list.size >= PAGE_SIZE
                }
                onError = {
                    if (target == 1) refreshDone.value = null else canLoadMore.value = true
                }
            }
        }
    }

    override fun initView() {
        binding.rv.grid(2).setup {
            addType<SubListTheaterBean>(R.layout.item_theater_sub_list_cover)
            onBind {
                val bean = getModel<SubListTheaterBean>()
                val row = getBinding<ItemTheaterSubListCoverBinding>()
                row.tvTitle.text = bean.title.orEmpty()
                row.tvDesc.text = bean.introduction.orEmpty()
                Glide.with(row.ivCover).load(bean.cover_url).into(row.ivCover)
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
        binding.refreshLayout.onRefresh { viewModel.refresh() }
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.pageList.observe(viewLifecycleOwner) {
            // A refresh replaces the list: it is emptied here before the dispatcher below appends
            // the page (observers of one LiveData run in the order they were added).
            if (viewModel.replaced) binding.rv.bindingAdapter.models = ArrayList<Any?>()
        }
        viewModel.pageList.observe(viewLifecycleOwner, DispatchingObserver(4, this))
        viewModel.refreshDone.observe(viewLifecycleOwner, ObserverDispatcher(4, this))
        viewModel.canLoadMore.observe(viewLifecycleOwner, ObserverDispatcher2(3, this))
    }

    override fun initData() {
        viewModel.refresh()
    }

    companion object {
        const val defaultIndex = 0
        const val PAGE_SIZE = 20
    }
}
