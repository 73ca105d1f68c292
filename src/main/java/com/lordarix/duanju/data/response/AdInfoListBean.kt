package com.lordarix.duanju.data.response

/** The ad campaign this install came from: application id, ad id, and channel digits ("13"). */
data class AdInfoListBean(
    val list: List<Item> = emptyList(),
) {
    data class Item(
        val application_id: String? = null,
        val ad_id: String? = null,
        val channel: String? = null,
    )
}
