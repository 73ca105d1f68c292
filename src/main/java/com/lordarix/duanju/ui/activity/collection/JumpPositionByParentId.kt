/*
 * Scrolls to the first value of the view model's index pair and plays it, or uses 0 when no pair
 * is set.
 */
package com.lordarix.duanju.ui.activity.collection

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun VideoCollectionDetailsActivity.jumpPositionByPartentId() =
    lifecycleScope.launch {
        val index = viewModel.indexPairLiveData.value?.first ?: 0
        // A negative index leaves scroll position and playback unchanged.
        if (index >= 0) {
            binding.recyclerView.scrollToPosition(index)
            playAt(index)
        }
    }
