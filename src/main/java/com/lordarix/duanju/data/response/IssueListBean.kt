/*
 * A paged list of question-and-answer items whose items list starts empty rather than null.
 */
package com.lordarix.duanju.data.response

data class IssueListBean(
    val page: Int?,
    val page_size: Int?,
    val total: Int?,
    val total_pages: Int?,
    val items: MutableList<ItemsDataBean> = mutableListOf()
)
