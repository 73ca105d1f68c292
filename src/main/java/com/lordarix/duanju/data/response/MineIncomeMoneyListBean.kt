package com.lordarix.duanju.data.response

/** One page of the user's cash income/withdrawal records. money is a display amount in yuan. */
data class MineIncomeMoneyListBean(
    val total: Int = 0,
    val list: List<Record> = emptyList(),
) {
    data class Record(
        val title: String? = null,
        val money: String? = null,
        val created_at: String? = null,
    )
}
