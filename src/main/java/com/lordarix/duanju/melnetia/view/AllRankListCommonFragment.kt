/*
 * Shows the ranked dramas of one tab, whose id comes from the arguments that newInstance writes.
 * The list is loaded through the activity's shared AllRankListViewModel into this fragment's own
 * rankList LiveData. The observer hands each list to the recycler's adapter and ends the
 * pull-to-refresh, so initView must have set up the adapter before the first list arrives.
 */
package com.lordarix.duanju.melnetia.view

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.TheaterBean
import com.lordarix.duanju.databinding.FragmentAllRankListCommonBinding
import com.lordarix.duanju.melnetia.viewmodel.AllRankListViewModel
import com.lordarix.duanju.ui.fragment.BaseFragment

/** The rank list of one tab (ALL_RANK_SUB_LIST); a tap plays the drama. */
class AllRankListCommonFragment :
    BaseFragment<BaseViewModel, FragmentAllRankListCommonBinding>(R.layout.fragment_all_rank_list_common) {

    companion object {
        fun newInstance(tabId: Int): AllRankListCommonFragment = AllRankListCommonFragment().apply {
            arguments = Bundle().apply { putInt("tab_id", tabId) }
        }
    }

    private val rankList = MutableLiveData<List<TheaterBean>>()

    /**
     * Looked up on every access from the activity's ViewModelProvider, so all tab pages share the
     * activity's one AllRankListViewModel and its shareViewModel.
     */
    private val pageViewModel: AllRankListViewModel
        get() = ViewModelProvider(requireActivity())[AllRankListViewModel::class.java]

    override fun initView() {
        binding.pageVm = pageViewModel.shareViewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setup {
            addType<TheaterBean>(R.layout.item_all_rank_list_theater)
            onBind {
                val theater = getModel<TheaterBean>()
                // Rank numbers start at 1: the model at position 0 shows "1".
                itemView.findViewById<TextView>(R.id.tv_rank)?.text = "${modelPosition + 1}"
                itemView.findViewById<TextView>(R.id.tv_title)?.text = theater.title
                itemView.findViewById<TextView>(R.id.tv_desc)?.text = theater.introduction
            }
            onClick(R.id.item_root) { RankItemClickListener(getModel<TheaterBean>()).onClick(itemView) }
        }
        binding.refreshLayout.setOnRefreshListener { loadList() }
        // Load more is turned off; loadList asks only by tab id, with no page number.
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun initObserver() {
        super.initObserver()
        rankList.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh(true)
            binding.recyclerView.adapter.let { adapter ->
                (adapter as com.drake.brv.BindingAdapter).m(it)
            }
        }
    }

    override fun initData() {
        loadList()
    }

    private fun loadList() {
        // A missing tab_id argument falls back to 0.
        pageViewModel.loadRankList(arguments?.getInt("tab_id") ?: 0, rankList)
    }
}
