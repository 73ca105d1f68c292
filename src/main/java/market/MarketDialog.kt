package market

import com.lordarix.duanju.ui.dialog.AppMarketDialog

/**
 * The app-store rating prompt currently on screen ([instance], null when none) and the callback
 * of whoever waits for it to close.
 */
class MarketDialog private constructor() {
    interface Callback {
        fun onClose()
    }

    companion object {
        @JvmStatic
        var instance: AppMarketDialog? = null
    }
}
