/*
 * Immutable coin value with an untyped ad payload; both have defaults, so RedPacketRainCoinVM()
 * gives 0 and null.
 */
package app.redpacket

data class RedPacketRainCoinVM(
    val coinValue: Int = 0,
    val adInfo: Any? = null,
)
