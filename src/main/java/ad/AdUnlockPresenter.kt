package ad

import adpresenter.AdUnlockTheaterViewPresenter

/**
 * Whether the user has already unlocked episodes by watching a reward ad today, read from the
 * per-day record kept by [AdUnlockTheaterViewPresenter].
 */
object AdUnlockPresenter {

    @JvmStatic
    fun isAdUnlocked(): Boolean {
        val daily = AdUnlockTheaterViewPresenter.dailyUnlock ?: return false
        return daily.unlockTime > 0 && daily.isSameDay(System.currentTimeMillis())
    }
}
