package app.redpacket

/**
 * 红包雨配置
 */
data class RedPacketRainConfig(
    val downDuration: Long = 2000,
    val clickDuration: Long = 600,
    val redPacketTotal: Int = 10,
    val playDuration: Long = 10_000,

    val topUrl: String? = "",
    val bottomUrl: String? = "",

    val countDown: Long = 3_000,
    val countDownUrl: String? = "",

    val unclickedUrl: String? = "",
    val clickedUrl: String? = "",

    val retainPopUrl:String? = ""
) {
    /** Packets in one round (the configured total). */
    val maxCount: Int get() = redPacketTotal

    /** Playing time between two packets, so that all of them fall within playDuration. */
    val spawnInterval: Long get() = if (redPacketTotal > 0) playDuration / redPacketTotal else playDuration
}
