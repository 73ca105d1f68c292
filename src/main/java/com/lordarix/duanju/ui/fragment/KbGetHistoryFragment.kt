/*
 * Shows earning records as a vertical list in which each amount gets a leading plus. A row also
 * shows its order number and paid price only when pay_amount is non-zero. Wiring matches the
 * spending list: initObserver subscribes four KbGetFragmentViewModel streams through observer
 * objects built around this fragment. The refresh layout's lambda calls loadHistory, while the
 * first load and retry call loadRedPackage after showLoadingUi. The status view covers the screen
 * only while the adapter holds no rows.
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
import com.lordarix.duanju.databinding.FragmentKbgethistoryBinding
import com.lordarix.duanju.databinding.ItemGethostoryBinding
import com.lordarix.duanju.ui.srl.CommonLoadMoreFooter
import com.lordarix.duanju.ui.viewmodel.KbGetFragmentViewModel
import app.ui.listener.MultiCaseObserver
import com.lib.base_module.baseUI.SwitchObserver
import statusview.applyStatusConfig
import statusview.initStatusConfig
import statusview.setOnRetryClickListener

/**
 * 获取记录（+）
 */
class KbGetHistoryFragment : BaseFragment<KbGetFragmentViewModel, FragmentKbgethistoryBinding>(R.layout.fragment_kbgethistory) {

    /**
     * Empty at creation and passed to the adapter once in initView. This class reads it nowhere
     * else.
     */
    val items = ArrayList<Any>()

    override fun initObserver() {
        super.initObserver()
        viewModel.emptyState.observe(viewLifecycleOwner, SwitchObserver(26, this))
        viewModel.historyList.observe(viewLifecycleOwner, ChangeObserver(10, this))
        viewModel.historyLoadState.observe(viewLifecycleOwner, MultiCaseObserver(this, 5))
        viewModel.redPackageState.observe(viewLifecycleOwner, ObserverDispatcher(23, this))
    }

    override fun initView() {
        super.initView()

        val rvVideo = binding.rvVideo
        rvVideo.linear(RecyclerView.VERTICAL)
        rvVideo.setup {
            addType<KbListBean>(R.layout.item_gethostory)
            onBind {
                // The cast holds because KbListBean is the only type registered with addType.
                val item = d<Any>() as KbListBean
                val binding = getBinding<ItemGethostoryBinding>()
                binding.bean = item
                // No colour is set here, so the text colour comes from the item layout.
                binding.amountText.text = "+${item.amount}"

                // Both branches set visibility because rows are recycled. Without the else branch,
                // a reused row could keep a previous item's order block.
                if (item.pay_amount!=0){
                    binding.orderLayout.visibility = View.VISIBLE
                    binding.orderIdText.text = "订单号：${item.order_id}"
                    // pay_amount is converted to Double before dividing by 100, so the fractional
                    // part is kept: 1990 gives "-￥19.9" and 500 gives "-￥5.0".
                    binding.payAmountText.text = "-￥${item.pay_amount.toDouble() / 100}"
                }else{
                    binding.orderLayout.visibility = View.GONE
                }
            }
        }
        rvVideo.bindingAdapter.m(items)
        binding.refreshLayout.C(CommonLoadMoreFooter(requireContext(), null, true))
        binding.refreshLayout.e1 = {
            viewModel.loadHistory()
        }
        binding.statusView.apply {
            initStatusConfig()
            mStatusConfig.setBackgroundColor(Color.parseColor("#F5F5F5"))
            applyStatusConfig()
        }
        // Runs before the request so the loading view shows while the list is still empty.
        showLoadingUi()
        viewModel.loadRedPackage()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showSuccessUi() {
    }

    /**
     * Errors only replace an empty list. When rows exist they stay visible and no retry handler is
     * set.
     */
    override fun showErrorUi(errMessage: String) {
        val items = binding.rvVideo.bindingAdapter.t
        if (items.isNullOrEmpty()) {
            val statusview = binding.statusView
            statusview.showError(errMessage)
            // Retry repeats the initial sequence: show loading, then request loadRedPackage again.
            statusview.setOnRetryClickListener {
                showLoadingUi()
                viewModel.loadRedPackage()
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
