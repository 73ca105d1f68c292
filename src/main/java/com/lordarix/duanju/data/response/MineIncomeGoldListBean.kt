package com.lordarix.duanju.data.response

/** One page of the user's gold coin income records. */
data class MineIncomeGoldListBean(
    val total: Int = 0,
    val list: List<Record> = emptyList(),
) {
    data class Record(
        val title: String? = null,
        val coin: Int = 0,
        val created_at: String? = null,
    )
}
