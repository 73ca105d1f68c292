package com.lordarix.duanju.data.response

/**
 * account_info has no default, so every caller must pass it explicitly, even when null.
 */
data class TheaterAdUnlockBean(
    var theater_parent_id:Int?=0,
    var  unlock_theaters:MutableList<TheaterUnlockInfo>?=null,
    var account_info: AccountInfoBean?,
    /** The episodes given as the ad-unlock gift (the main page's gift dialog shows only for some), and its position. */
    var gift_num: Int? = 0,
    var position: Int = 0
){
    override fun toString(): String {
        return StringBuilder().apply {
            append("TheaterAdUnlockBean(theater_parent_id=")
            append(theater_parent_id)
            append(", unlock_theaters=")
            append(unlock_theaters)
            append(", account_info=")
            append(account_info)
            append(")")
        }.toString()
    }
}
