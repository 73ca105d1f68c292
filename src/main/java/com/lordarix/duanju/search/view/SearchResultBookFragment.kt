/*
 * Shows a search's book results as a vertical list inside the results tabs. The list comes from
 * the SearchResultViewModel owned by the enclosing SearchResultFragment. initObserver watches that
 * list and passes each update through onBookResults to showBookResults, which swaps between the
 * list and the empty view. Each row click reports a tracking event that reads the current keyword
 * from the activity-scoped SearchViewModel.
 */
package com.lordarix.duanju.search.view

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSearchResultBookBinding
import com.lordarix.duanju.databinding.ItemSearchResultBookBinding
import com.lordarix.duanju.search.viewmodel.SearchResultViewModel
import com.lordarix.duanju.search.viewmodel.SearchViewModel
import com.lordarix.duanju.search.vm.SearchResultBookVM
import com.lordarix.duanju.ui.fragment.BaseFragment
import ext.hideView
import ext.showView
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener

class SearchResultBookFragment : BaseFragment<BaseViewModel, FragmentSearchResultBookBinding>(R.layout.fragment_search_result_book) {

    private val parentViewModel: SearchViewModel by activityViewModels()
    /**
     * Lazy because parentFragment is only available once this fragment is attached; the cast ties
     * it to a SearchResultFragment host, so it reads the same ViewModel instance that the parent
     * loads.
     */
    private val resultViewModel: SearchResultViewModel by lazy {
        ViewModelProvider(parentFragment as SearchResultFragment).get(SearchResultViewModel::class.java)
    }

    override fun initView() {

        binding.rvBook.linear()

        binding.rvBook.setup {
            addType<SearchResultBookVM>(R.layout.item_search_result_book)
            // The click listener captures this row's model, so the event reports that row's own id
            // and traceIndex.
            onBind {
                val book = getModel<SearchResultBookVM>()
                val itemBinding = getBinding<ItemSearchResultBookBinding>()
                itemBinding.data = book

                // 添加 Click 触发回调
                itemBinding.root.setThrottledClickListener {
                    EventTracker.reportClick("page_search_result-book_list-book-click", PageInfo.pageId("")) {
                        addParam("", "page")
                        addParam("click", "action")
                        addParam("book_list", "block")
                        addParam("book", "element_type")
                        addParam(book.id, "element_id")
                        addParam(book.traceIndex, "element_args-position")
                        // Read when the click happens, not when the row is bound, so a keyword
                        // changed after binding is still reported.
                        val keyword = parentViewModel.searchKeyWord.value ?: ""
                        addParam(keyword, "page_args-word")
                    }
                }
            }
        }
    }

    override fun initObserver() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and the latest
        // list is delivered again to a recreated view.
        resultViewModel.bookResults.observe(viewLifecycleOwner, Observer {
            onBookResults(this, it)
        })
    }

    private fun showBookResults(it: List<*>) {
        // Models are replaced even for an empty list, so old rows are cleared before the list is
        // hidden.
        binding.rvBook.models = it

        if (it.isEmpty()) {
            binding.emptyView.showView()
            binding.rvBook.hideView()
        } else {
            binding.emptyView.hideView()
            binding.rvBook.showView()
        }
    }

    companion object {
        fun newInstance(): SearchResultBookFragment {
            return SearchResultBookFragment()
        }

        /** SwitchObserver: the book results changed. */
        @JvmStatic
        fun onBookResults(fragment: SearchResultBookFragment, list: List<*>) = fragment.showBookResults(list)
    }
}
