/*
 * Mutable settings for one rain item: scale range, fade durations, count, two flags, title, icon
 * and an interval range defaulting to 10 to 100.
 */
package app.redpacket

class RainItem {
    var startScale: Float = 0f
    var endScale: Float = 0f
    var fadeInDuration: Long = 2000L
    var fadeOutDuration: Long = 600L
    var count: Int = 0
    var enabled: Boolean = false
    var visible: Boolean = false
    var titleText: String? = null
    var iconUrl: String? = null
    var minInterval: Long = 10L
    var maxInterval: Long = 100L
}
