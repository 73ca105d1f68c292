package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import android.view.View
import com.lordarix.duanju.databinding.HolderPlayVideoAdBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Places the draw ad in a newly attached ad page (launched on Main from the recycler's attach
 * listener). Out-of-range positions, non-ad items and pages without a bound holder return without
 * effect; the ad is loaded only while isDrawShow is false. Type 2 pages cannot be closed.
 */
class `ShortVideoActivity2$onAdItemAttached$1`(
    private val position: Int,
    private val activity: ShortVideoActivity2,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item = activity.playItems.getOrNull(position) ?: return
        if (!item.isAd()) {
            return
        }
        val itemBinding = activity.findViewBinding<HolderPlayVideoAdBinding>(position) ?: return
        Log.i("lordaRixLog", "onAdItemAttached position=$position type=${item.type} isDrawShow ${activity.isDrawShow}")
        if (!activity.isDrawShow) {
            activity.adHelper.loadDrawAd(itemBinding.adContainer)
            activity.isDrawShow = true
        }
        if (item.type == 2) {
            itemBinding.btnCloseDrawAd.visibility = View.INVISIBLE
            activity.viewModel.isUnlocked.value = false
        }
    }
}
