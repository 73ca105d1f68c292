package com.lordarix.duanju.data.response

/** One withdrawable amount. money is yuan as display text; status 1 = can be chosen. */
data class WithDrawalMoneyInfo(
    val id: Int = 0,
    val money: String = "",
    val status: Int = 0,
) {
    // List selection, not part of the JSON.
    var checked: Boolean = false
}
