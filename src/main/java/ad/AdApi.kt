package ad

import com.lordarix.duanju.app.presenter.ADConfigPresent

/**
 * Ad helpers called after a purchase changes what the user may see.
 */
object AdApi {

    /** Reloads the ad configuration, e.g. after the user became VIP and sees fewer ads. */
    @JvmStatic
    fun refresh() {
        ADConfigPresent.load()
    }
}
