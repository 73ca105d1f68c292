/*
 * Wires listeners once when a holder is created, chosen by layout id. Grid result rows get
 * exposure tracking that reports through the fragment, and a click on the whole row. Detail rows
 * take clicks only on clContent. Any other layout gets no listeners here, so its binding happens
 * only in OnBindHolder.
 */
package com.lordarix.duanju.search.view

import c7.ExposeTracker
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.LayoutSearchGridResultItemBinding
import com.lordarix.duanju.databinding.LayoutSearchResultItemBinding
import com.lordarix.duanju.log.expose.ExposeEventHelper
import unnamed.VipCommonUtils

private class OnCreateHolder(
    private val fragment: SearchResultTheaterFragment
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    // viewType is the layout resource id the item type was registered with
    override operator fun invoke(holder: BindingAdapter.BindingViewHolder, viewType: Int) {
        when (viewType) {
            R.layout.layout_search_grid_result_item -> {
                holder.getBinding<LayoutSearchGridResultItemBinding>().apply {
                    // The exposure callback hands this binding and the tracker's argument to the
                    // fragment, which builds the report.
                    ExposeTracker.bind(this.root, exposeHelper = ExposeEventHelper {
                        fragment.reportItemExposeEvent(this, it)
                    })
                    VipCommonUtils.setOnClick(this.root) { fragment.onListItemClicked(this) }
                }
            }

            R.layout.layout_search_result_item -> {
                holder.getBinding<LayoutSearchResultItemBinding>().apply {
                    VipCommonUtils.setOnClick(this.clContent) {
                        // modelPosition is read inside the click lambda, so it gives the holder's
                        // position at click time rather than at creation.
                        fragment.onDetailItemClicked(this, holder.modelPosition)
                    }
                }
            }
        }
    }
}
