package com.lordarix.duanju.data.response.member

/** One page of VIP tickets or ticket records. */
data class RechargeKbRecordListBean(
    val list: List<Record>? = null,
) {
    data class Record(
        val id: Int = 0,
        val title: String? = null,
        val desc: String? = null,
        val created_at: String? = null,
        /** 1 = usable */
        val status: Int = 0,
    )
}
