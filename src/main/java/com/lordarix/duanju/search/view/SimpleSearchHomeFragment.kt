/*
 * Search home page that only drives a StatusView. initView sets up the empty, loading and error
 * states and makes scrollRoot the content view. The base class's show*Ui callbacks are forwarded
 * to that StatusView.
 */
package com.lordarix.duanju.search.view

import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSimpleSearchHomeBinding
import com.lordarix.duanju.search.viewmodel.SimpleSearchHomeViewModel
import com.lordarix.duanju.ui.fragment.BaseBasicFragment
import com.lordarix.duanju.ui.view.statusview.StatusView
import statusview.initErrorConfig
import statusview.initLoadingConfig
import statusview.initNoDataConfig

class SimpleSearchHomeFragment :
    BaseBasicFragment<SimpleSearchHomeViewModel, FragmentSimpleSearchHomeBinding>(R.layout.fragment_simple_search_home) {

    companion object {
        fun newInstance() = SimpleSearchHomeFragment()
    }

    override fun initData() {
    }

    override fun initView() {
        binding.statusView.initial()
    }

    private fun StatusView.initial() {

        // The empty-state resource is passed as a raw id number.
        initNoDataConfig(2131689507)

        initLoadingConfig()

        // The error block is left empty here, while the result page retries in its own block.
        initErrorConfig {
        }

        // The content view is set after the three configs, so all of them live in the same
        // mStatusConfig.
        mStatusConfig.contentView = binding.scrollRoot

    }

    override fun showErrorUi(errMessage: String) {
        binding.statusView.showError(errMessage)
    }

    override fun showLoadingUi() {
        binding.statusView.showLoading()
    }

    override fun showSuccessUi() {
        binding.statusView.showSuccess()
    }


}
