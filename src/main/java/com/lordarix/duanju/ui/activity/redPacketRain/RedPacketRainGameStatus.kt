package com.lordarix.duanju.ui.activity.redPacketRain

/** The states of a red-packet-rain round (see RedPacketRainActivity). */
enum class RedPacketRainGameStatus {
    Stop,
    CountDown,
    GamePlaying,
    Pause,
    Settlement
}
