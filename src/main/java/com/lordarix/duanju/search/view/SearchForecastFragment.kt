/*
 * Shows search suggestions for the keyword typed on the parent search screen, and turns a tapped
 * suggestion into a search. The fragment watches forecastKeyWord on the activity-scoped
 * SearchViewModel and asks its own view model for matching words. It then puts the returned list
 * into the RecyclerView adapter. A tap reports a click event, writes the word into the parent's
 * text field and search keyword, and switches the page to results. The companion's static helpers
 * pass listener and observer calls on to the fragment instance.
 */
package com.lordarix.duanju.search.view

import android.view.View
import androidx.fragment.app.activityViewModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSearchForecastBinding
import com.lordarix.duanju.databinding.ItemSearchForecastWordBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.viewmodel.SearchForecastViewModel
import com.lordarix.duanju.search.viewmodel.SearchViewModel
import com.lordarix.duanju.search.vm.SearchForecastVM
import com.lordarix.duanju.ui.fragment.BaseFragment
import tracker.EventTracker
import report.PageInfo

class SearchForecastFragment :
    BaseFragment<SearchForecastViewModel, FragmentSearchForecastBinding>(R.layout.fragment_search_forecast) {

    /**
     * Scoped to the host activity, so this fragment and the search screen read and write the same
     * LiveData.
     */
    val parentViewModel: SearchViewModel by activityViewModels()

    override fun initObserver() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after that.
        parentViewModel.forecastKeyWord.observe(viewLifecycleOwner) {
            viewModel.forecastByWord(it)
        }
        viewModel.forecastWords.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list in the adapter and does not append to it.
            binding.rvForecastWords.bindingAdapter.models = it
        }
    }

    override fun initView() {
        binding.rvForecastWords.apply {
            linear()
            setup {
                addType<SearchForecastVM>(R.layout.item_search_forecast_word)
                onBind {
                    val binding = getBinding<ItemSearchForecastWordBinding>()
                    val vm = getModel<SearchForecastVM>()

                    binding.apply {
                        this.vm = vm
                        root.setOnClickListener(ForecastClickListener(vm, this@SearchForecastFragment, 0))
                    }
                }
            }
        }
    }

    private fun onForecastWordClick(vm: SearchForecastVM, view: View) {
        val keyWord = vm.content.toString()
        val searchSource = "forecast_search"
        // The current page name is sent twice: once as the report's page and once as the "page"
        // argument.
        EventTracker.reportClick("pub_search_key_click", PageInfo.currentPage(""), ActionType.EVENT_TYPE_CLICK) {
            add("click", "action")
            add(PageInfo.currentPage(""), "page")
            add(keyWord, "page_args_word")
            add(searchSource, "search_source")
        }
        // The source is set before the keyword LiveData changes, so it is already there when
        // observers of searchKeyWord react to the new value.
        SearchActivity.searchEventPendingSource = searchSource
        parentViewModel.updateEtText.value = keyWord
        parentViewModel.searchKeyWord.value = keyWord
        // The page switches to results only after the text and keyword are set.
        parentViewModel.changePageState(PageState.PageStateResult)
    }

    companion object {
        fun newInstance() = SearchForecastFragment()

        /** ForecastClickListener kind 0: a suggestion was tapped, it is searched. */
        @JvmStatic
        fun onForecastWordClick(vm: SearchForecastVM, fragment: SearchForecastFragment, view: View) =
            fragment.onForecastWordClick(vm, view)

        /** DispatchingObserver 5: a new forecast keyword starts a lookup. */
        @JvmStatic
        fun onForecastKeyWordChanged(fragment: SearchForecastFragment, keyWord: String) {
            fragment.viewModel.forecastByWord(keyWord)
        }

        /** ObserverDispatcher 7: the forecast list is replaced by [words]. */
        fun onForecastWordsChanged(fragment: SearchForecastFragment, words: List<String>) {
            fragment.binding.rvForecastWords.bindingAdapter.models = words
        }
    }
}
