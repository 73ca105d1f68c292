/*
 * One question-and-answer entry with an optional sort value; all fields are nullable.
 */
package com.lordarix.duanju.data.response

data class ItemsDataBean(
    val question: String?,
    val answer: String?,
    val sort: Int?,
)
