package com.lordarix.duanju.data.response

/** One page of K币 auto-buy records (episodes unlocked by auto consume). */
data class AutoBuyRecordListBean(
    val list: List<Record>? = null,
) {
    data class Record(
        val title: String? = null,
        val num: Int = 0,
        val kb: Int = 0,
        val created_at: String? = null,
    )
}
