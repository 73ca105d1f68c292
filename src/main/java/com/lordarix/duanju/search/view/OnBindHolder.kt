/*
 * Binds each search result row by checking the holder's model against the ISearchResultItemVO
 * subtypes and then filling the matching view binding. The two tip rows only set their text.
 * Search hits and similar items share the grid binding and the same InitResultRv2.bindUI routine,
 * which the isSearchRst flag tells apart. All-match rows are handed to the fragment's
 * bindAllMatch. A model that matches no branch is left unbound.
 */
package com.lordarix.duanju.search.view

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.databinding.LayoutSearchGridResultItemBinding
import com.lordarix.duanju.databinding.LayoutSearchNoMoreTipItemBinding
import com.lordarix.duanju.databinding.LayoutSearchResultMatchItemBinding
import com.lordarix.duanju.databinding.LayoutSearchSimilarTipItemBinding
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.NoMoreTipItemVO
import com.lordarix.duanju.search.vm.SearchDataAllMatchItem
import com.lordarix.duanju.search.vm.SearchDataItemVO
import com.lordarix.duanju.search.vm.SimilarDataItemVO
import com.lordarix.duanju.search.vm.SimilarTipItemVO

private class OnBindHolder(private val fragment: SearchResultTheaterFragment) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override operator fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // The binding type requested in each branch has to match the layout that the model's type
        // was registered with.
        val item = holder.getModel<ISearchResultItemVO>()
        when (item) {
            is NoMoreTipItemVO -> {
                holder.getBinding<LayoutSearchNoMoreTipItemBinding>().apply {
                    this.tvTip.setText(item.tip)
                }
            }

            is SimilarTipItemVO -> {
                holder.getBinding<LayoutSearchSimilarTipItemBinding>().apply {
                    this.tvTip.setText(item.tip)
                }
            }

            is SearchDataItemVO -> {
                holder.getBinding<LayoutSearchGridResultItemBinding>()
                    .apply {
                        // isSearchRst is true for direct search hits. The SimilarDataItemVO branch
                        // below passes false through the same grid binding.
                        SearchResultTheaterFragment.InitResultRv2.bindUI(
                            fragment = fragment,
                            binding = this,
                            item = item,
                            isSearchRst = true
                        )
                    }
            }

            is SearchDataAllMatchItem -> {
                holder.getBinding<LayoutSearchResultMatchItemBinding>()
                    .apply {
                        // All-match rows have their own layout, and the fragment does all of their
                        // binding.
                        fragment.bindAllMatch(data = item, binding = this)
                    }
            }

            is SimilarDataItemVO -> {
                holder.getBinding<LayoutSearchGridResultItemBinding>().apply {
                    SearchResultTheaterFragment.InitResultRv2.bindUI(
                        fragment = fragment,
                        binding = this,
                        item = item,
                        isSearchRst = false,
                    )
                }
            }
        }

    }
}
