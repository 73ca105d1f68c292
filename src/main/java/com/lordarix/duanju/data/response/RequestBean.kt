/*
 * Pairs a nullable type code with a nullable sort string.
 */
package com.lordarix.duanju.data.response

data class RequestBean(
        val type: Int?,
        val sort: String?
)
