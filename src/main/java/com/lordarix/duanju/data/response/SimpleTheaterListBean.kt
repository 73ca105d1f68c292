package com.lordarix.duanju.data.response

/** One page of a simple theater list. */
data class SimpleTheaterListBean(
    val list: List<SimplePageTheaterBean>? = null,
)
