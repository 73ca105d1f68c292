package com.lordarix.duanju.data.response

/** Asks the play page to unlock episode num of a theater by opening VIP first. */
data class VipUnlockWithLaunchVipVM(
    val theater_parent_id: Int = 0,
    val num: Int = 0,
    /** the user's A/B group ("A", "B", "C") */
    val group: String? = null,
)
