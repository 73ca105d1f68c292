package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log
import android.view.View
import app.ads.ExpressInteractionListener
import com.lib.base_module.User
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import app.util2.AppIds
import unnamed.VipCommonUtils

/**
 * Tells single taps from double taps on the playing item through the activity's shared tapCount. A
 * first tap suspends for 300 ms. If no second tap comes, it may open or close the pause ad banner;
 * a second tap likes the item if it isn't liked yet.
 */
internal suspend fun ShortVideoActivity2.adapterItemClick1(
    position:Int,
    item: TheaterDetailItemBean?
) {
    // Concurrent calls share this counter, so a tap during another call's delay sees 2.
    tapCount += 1
    if (tapCount == 1) {
        // 等待300毫秒，期间的再次点击按双击处理
        VipCommonUtils.delayCoroutine(300L)
    } else {
        recommendJob?.cancel()
    }
    // This is checked after the delay, so scrolling away during the 300 ms drops the tap and
    // resets the count.
    if (position != currentPosition) {
        recommendJob?.cancel()
        tapCount = 0
        return
    }
    VipCommonUtils.setThrottledClickListener(binding.btnClose) {
        binding.flBanner.setVisibility(View.GONE)
        binding.btnClose.setVisibility(View.GONE)
    }
    // The count is read again after the delay. A second tap that already ran has set it to 0, so
    // the first call skips the ad branch.
    if (tapCount == 1) {
        if (shouldShowPauseAd(item?.num ?: 0)) {
            if (videoPlayer.shouldClosePauseAd()) {
                Log.i("lordaRixLog", "关闭暂停插屏广告")
            } else if (videoPlayer.shouldOpenPauseAd()) {
                Log.i("lordaRixLog", "打开暂停插屏广告 banner免广 ${AppIds.idFour == 1 && User.isVipUser()}")
                // 加载暂停广告
                loadPauseAd()
                binding.flBanner.setVisibility(View.VISIBLE)
                // For VIP users when idFour is 1, the banner shows with no close button.
                if (!(AppIds.idFour == 1 && User.isVipUser())) {
                    binding.btnClose.setVisibility(View.VISIBLE)
                }
                VipCommonUtils.setThrottledClickListener(binding.btnClose) {
                    binding.flBanner.setVisibility(View.GONE)
                    binding.btnClose.setVisibility(View.GONE)
                }
                adHelper.interactionListener = ExpressInteractionListener(adHelper, binding.btnClose)
            }

        }
    } else {

        if (item != null&&!item.is_like) {
            toggleLike(item)
        }
    }

    // Reset on both paths so the next tap starts a new single/double cycle.
    tapCount = 0
}
