package adconfig

import app.util2.AppIds

/**
 * The play page's ad settings under the names the page reads them by; the values are the ad-slot
 * config kept in AppIds (reward unlock slot, paused-banner slot and its VIP switch, forced stay of
 * the draw ad in seconds).
 */
object AdIds {
    @JvmStatic
    val rewardCodeId: String?
        get() = AppIds.theaterUnlockSlotId

    @JvmStatic
    val pauseBannerCodeId: String?
        get() = AppIds.pausedSlotId

    /** 1: VIP users get no paused banner. */
    @JvmStatic
    val vipHideBanner: Int?
        get() = AppIds.pausedVipNoAd

    @JvmStatic
    val drawCountDownSeconds: Int?
        get() = AppIds.interForcedStayDuration
}
