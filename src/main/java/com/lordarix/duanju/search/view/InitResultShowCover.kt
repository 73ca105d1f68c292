/*
 * Posts an impression for a search result row through the parent view model, acting only on
 * SearchDataItemVO items.
 */
package com.lordarix.duanju.search.view

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.SearchDataItemVO

/**
 * item 展示 埋点
 *
 * holder : BindingAdapter.BindingViewHolder
 * fragment : SearchResultTheaterFragment
 */
class InitResultShowCover(
    private val holder: BindingAdapter.BindingViewHolder,
    private val fragment: SearchResultTheaterFragment
): () -> Unit {
    override fun invoke() { //item 展示 埋点
        val item = holder.d() as ISearchResultItemVO
        if(item is SearchDataItemVO){
            // The arguments match the cover click in InitResultCoverClick, with the position given
            // as holder.c() plus one in text, so 2 becomes "3".
            fragment.parentViewModel.postShowCover(
                "search_result", item.data.id, "1",
                (holder.c() + 1).toString()
            )
        }
    }
}
