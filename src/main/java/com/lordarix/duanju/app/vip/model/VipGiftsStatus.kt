package com.lordarix.duanju.app.vip.model

/** State of the daily VIP gift: rule not met yet, gift can be received, gift received. */
enum class VipGiftsStatus {
    WAITING,
    RECEIVE,
    RECEIVED,
}
