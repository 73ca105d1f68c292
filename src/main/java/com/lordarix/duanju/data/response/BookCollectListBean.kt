package com.lordarix.duanju.data.response

/** One page of the user's collected books. */
data class BookCollectListBean(
    val total: Int = 0,
    val list: List<Book>? = null,
) {
    data class Book(
        val id: String = "",
        val title: String? = null,
        val cover: String? = null,
        val author: String? = null,
    )
}
