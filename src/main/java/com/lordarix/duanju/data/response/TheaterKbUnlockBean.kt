/*
 * Mutable response model holding a parent theater id, nullable unlocked-theater list and account
 * info.
 */
package com.lordarix.duanju.data.response

data class TheaterKbUnlockBean(
    var theater_parent_id: Int? = 0,
    var unlock_theaters: List<TheaterUnlockInfo>? =null,
    var account_info: UserKbInfo? = null
)
