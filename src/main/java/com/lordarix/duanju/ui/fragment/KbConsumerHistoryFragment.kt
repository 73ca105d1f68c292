/*
 * Shows spending records as a vertical list in which each amount gets a leading minus and a green
 * colour, and the order block is always hidden. initObserver ties four view-model LiveData streams
 * to observer objects built around this fragment. initView binds the items list to the adapter and
 * sets a lambda on the refresh layout that calls historyLoadMore. The status view only covers the
 * screen while the adapter has no rows. Loading and retry both call showLoadingUi and then
 * shortVideoPlayRedPackage.
 */
package com.lordarix.duanju.ui.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import observers.ChangeObserver
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.member.KbListBean
import com.lordarix.duanju.databinding.FragmentKbconsumerhistoryBinding
import com.lordarix.duanju.databinding.ItemGethostoryBinding
import com.lordarix.duanju.ui.srl.CommonLoadMoreFooter
import com.lordarix.duanju.ui.viewmodel.CollectFragmentViewModel
import app.ui.listener.MultiCaseObserver
import com.lib.base_module.baseUI.SwitchObserver
import statusview.applyStatusConfig
import statusview.initStatusConfig
import statusview.setOnRetryClickListener

/**
 * 消费记录(-)
 */
class KbConsumerHistoryFragment : BaseFragment<CollectFragmentViewModel, FragmentKbconsumerhistoryBinding>(R.layout.fragment_kbconsumerhistory) {

    /**
     * Starts empty and is handed to the adapter once in initView, the only place this class reads
     * it.
     */
    val items = ArrayList<Any>()

    override fun initObserver() {
        super.initObserver()
        // Each observer is tied to viewLifecycleOwner, so it stops receiving updates once the
        // fragment's view is destroyed.
        viewModel.emptyState.observe(viewLifecycleOwner, SwitchObserver(25, this))
        viewModel.historyList.observe(viewLifecycleOwner, ChangeObserver(9, this))
        viewModel.historyLoadState.observe(viewLifecycleOwner, MultiCaseObserver(this, 4))
        viewModel.shortVideoRedPackageState.observe(viewLifecycleOwner, ObserverDispatcher(22, this))
    }

    override fun initView() {
        super.initView()
        val rvVideo = binding.rvVideo
        rvVideo.linear(RecyclerView.VERTICAL)
        rvVideo.setup {
            addType<KbListBean>(R.layout.item_gethostory)
            onBind {
                // Only KbListBean is registered with addType, so this cast holds for every bound
                // row.
                val item = d<Any>() as KbListBean
                val binding = getBinding<ItemGethostoryBinding>()
                // Hidden on every bind, so a recycled row never shows an order block in this list.
                binding.orderLayout.visibility = View.GONE
                binding.bean = item
                // For example, an amount of 30 is shown as "-30".
                binding.amountText.text = "-${item.amount}"
                binding.amountText.setTextColor(Color.parseColor("#09BB07"))
            }
        }
        rvVideo.bindingAdapter.m(items)

        binding.refreshLayout.C(CommonLoadMoreFooter(requireContext(), null, true))
        binding.refreshLayout.e1 = {
            viewModel.historyLoadMore()
        }

        binding.statusView.apply {
            initStatusConfig()
            mStatusConfig.setBackgroundColor(Color.parseColor("#F5F5F5"))
            applyStatusConfig()
        }

        // Called before the first request, so the loading state appears while the list has no
        // rows.
        showLoadingUi()
        viewModel.shortVideoPlayRedPackage()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showSuccessUi() {
    }

    /**
     * If rows are already shown, an error leaves them in place and only an empty list is replaced
     * by the error view.
     */
    override fun showErrorUi(errMessage: String) {
        val items = binding.rvVideo.bindingAdapter.t
        if (items.isNullOrEmpty()) {
            val statusview = binding.statusView
            statusview.showError(errMessage)
            statusview.setOnRetryClickListener {
                showLoadingUi()
                viewModel.shortVideoPlayRedPackage()
            }
        }
    }

    override fun showLoadingUi() {
        val items = binding.rvVideo.bindingAdapter.t
        if (items.isNullOrEmpty()) {
            binding.statusView.showLoading()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
