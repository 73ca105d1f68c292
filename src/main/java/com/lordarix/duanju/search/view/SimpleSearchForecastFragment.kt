/*
 * Shows search suggestions for the keyword held in the activity-scoped SimpleSearchViewModel. When
 * the parent's forecastKeyWord changes, this fragment asks its own view model for suggestions, and
 * each forecastWords emission replaces the list's models. Tapping a suggestion writes the keyword
 * back into the parent's edit-text and search-keyword values and switches the page to the result
 * state. Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
 */
package com.lordarix.duanju.search.view

import android.view.View
import androidx.fragment.app.activityViewModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentSimpleSearchForecastBinding
import com.lordarix.duanju.databinding.ItemSearchForecastWordBinding
import com.lordarix.duanju.search.viewmodel.SimpleSearchForecastViewModel
import com.lordarix.duanju.search.viewmodel.SimpleSearchViewModel
import com.lordarix.duanju.search.vm.SearchForecastVM
import com.lordarix.duanju.ui.fragment.BaseBasicFragment

class SimpleSearchForecastFragment :
    BaseBasicFragment<SimpleSearchForecastViewModel, FragmentSimpleSearchForecastBinding>(R.layout.fragment_simple_search_forecast) {

    companion object {
        fun newInstance() = SimpleSearchForecastFragment()

        /** ForecastClickListener kind 1: a suggestion was tapped, it is searched. */
        @JvmStatic
        fun onWordClick(item: SearchForecastVM, fragment: SimpleSearchForecastFragment, view: View) {
            // The suggestion is turned into one String, so the edit text and the search keyword
            // receive the same value.
            val keyword = item.content.toString()
            // This is set before the LiveData writes below. LiveData calls its active observers
            // synchronously on setValue, so the source is already in place when they run.
            SimpleSearchActivity.searchEventPendingSource = "forecast_search"
            fragment.parentViewModel.updateEtText.value = keyword
            fragment.parentViewModel.searchKeyWord.value = keyword
            // The page switch comes after searchKeyWord is set. A result fragment that starts
            // observing later still gets this keyword, because LiveData replays its latest value
            // to new observers.
            fragment.parentViewModel.changePageState(SimplePageState.PageStateResult)
        }

        /** DispatchingObserver 8: a new forecast keyword starts a lookup. */
        @JvmStatic
        fun onForecastKeyWordChanged(fragment: SimpleSearchForecastFragment, keyWord: String) {
            fragment.viewModel.forecastByWord(keyWord)
        }

        /** ObserverDispatcher 10: the forecast list is replaced by [words]. */
        fun onForecastWordsChanged(fragment: SimpleSearchForecastFragment, words: List<String>) {
            fragment.binding.rvForecastWords.bindingAdapter.models = words
        }
    }

    /**
     * This is activity-scoped, so it is the same instance the result fragment reads searchKeyWord
     * from.
     */
    private val parentViewModel by activityViewModels<SimpleSearchViewModel>();

    override fun initObserver() {
        parentViewModel.forecastKeyWord.observe(viewLifecycleOwner) {
            viewModel.forecastByWord(it)
        }
        viewModel.forecastWords.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list rather than appending to it.
            binding.rvForecastWords.bindingAdapter.models = it
        }
    }

    override fun initView() {
        binding.rvForecastWords.linear().apply {
            setup {
                addType<SearchForecastVM>(R.layout.item_search_forecast_word)

                onBind {
                    val itemBinding = getBinding<ItemSearchForecastWordBinding>()
                    getModel<SearchForecastVM>().let { item ->
                        itemBinding.vm = item
                        // A new listener is built on every bind, because a recycled row must point
                        // at its current item, not an earlier one.
                        itemBinding.root.setOnClickListener(ForecastClickListener(item, this@SimpleSearchForecastFragment, 1))
                    }
                }
            }
        }
    }


}
