package com.lordarix.duanju.data.response

/**
 * account_info has no default, so every caller must pass it explicitly, even when null.
 */
data class TheaterAdUnlockBean(
    var theater_parent_id:Int?=0,
    var  unlock_theaters:MutableList<TheaterUnlockInfo>?=null,
    var account_info: AccountInfoBean?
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
