/*
 * Renders a draw ad into the ad holder at a list position when that item is attached. It returns
 * early unless the item exists, is an ad and has no adRendered flag yet, so the same item is never
 * rendered twice once it is flagged. The ad container of the previous current binding is emptied
 * before the new one is filled. The ad is loaded only while the activity's isDrawShow is false,
 * and then the flag is set. viewType 1 keeps a close button labelled for closing, and viewType 2
 * hides the button and sets the view model's isUnlocked to false.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import app.util.CommonUtils
import com.lordarix.duanju.databinding.HolderPlayVideoAdBinding

suspend fun handleAdItemAttached(activity: ShortVideoActivity2, position: Int) {
    // getOrNull turns an out-of-range position into a silent no-op instead of an exception.
    val item = activity.playItems.getOrNull(position) ?: return
    if (!item.isAd()) {
        return
    }
    if (item.adRendered) {
        return
    }

    CommonUtils.logXDebug(
        "onAdItemAttached position=$position, it.viewType=${item.viewType}",
        "ShortVideoActivity2"
    )
    // 新开一个广告的时候销毁广告控件
    if (activity.currentBinding is HolderPlayVideoAdBinding) {
        (activity.currentBinding as? HolderPlayVideoAdBinding)?.adContainer?.removeAllViews()
    }

    // If no ad binding is found here, adRendered stays false, so a later attach at this position
    // runs the whole path again.
    val curItemBinding = activity.findViewBinding<HolderPlayVideoAdBinding>(position)
    if (curItemBinding == null) {
        return
    }
    Log.i("lordaRixLog", "curItemBinding33 ${activity.currentBinding}")
    when (item.viewType) {
        1 -> {
            if (!activity.isDrawShow) {
                Log.i(
                    "lordaRixLog",
                    "item_type_ad isDrawShow ${activity.isDrawShow} draw显示draw"
                )
                // An already loaded draw ad calls preloadDrawAd before loading into this container
                // and reports the show through onDrawAdShow. Otherwise only loadDrawAd runs.
                if (activity.isDrawLoadSuccess) {
                    Log.i("lordaRixLog", "onDraw 直接显示")
                    activity.adHelper.preloadDrawAd()
                    activity.isDrawLoadSuccess = true
                    activity.adHelper.loadDrawAd(curItemBinding.adContainer)
                    activity.onDrawAdShow()
                } else {
                    Log.i("lordaRixLog", "onDraw 加载完显示")
                    activity.adHelper.loadDrawAd(curItemBinding.adContainer)
                }
                activity.isDrawShow = true
            }
            item.adRendered = true
            curItemBinding.adContainer.removeAllViews()
            curItemBinding.btnCloseDrawAd.text = "关闭广告"
        }

        // Same load path as type 1 but without onDrawAdShow. This type hides the close button and
        // marks the episode as not unlocked.
        2 -> {
            if (!activity.isDrawShow) {
                Log.i(
                    "lordaRixLog",
                    "item_type_ad isDrawShow11 ${activity.isDrawShow} draw显示draw"
                )
                if (activity.isDrawLoadSuccess) {
                    Log.i("lordaRixLog", "onDraw 直接显示")
                    activity.adHelper.preloadDrawAd()
                    activity.isDrawLoadSuccess = true
                    activity.adHelper.loadDrawAd(curItemBinding.adContainer)
                } else {
                    Log.i("lordaRixLog", "onDraw 加载完显示")
                    activity.adHelper.loadDrawAd(curItemBinding.adContainer)
                }
                activity.isDrawShow = true
            }
            item.adRendered = true
            Log.i("lordaRixLog", "onCannotAdItemSelect")
            curItemBinding.adContainer.removeAllViews()

            // draw关闭按钮
            curItemBinding.btnCloseDrawAd.visibility = android.view.View.INVISIBLE
            activity.logNotScrollable("onCannotAdItemSelect 2")
            activity.viewModel.isUnlocked.value = false
        }
    }
}
