package com.lordarix.duanju.ui.activity

import com.drake.brv.BindingAdapter

/**
 * Registered for root_view in RightsAdapterSetup; the id argument is not checked.
 */
object RightsOnClick :
  Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
  override fun invoke(
    holder: BindingAdapter.BindingViewHolder,
    id: Int,
  ) {
    // Clicks on a rights item do nothing
  }
}
