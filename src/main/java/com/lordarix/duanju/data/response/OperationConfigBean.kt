package com.lordarix.duanju.data.response

/** An operation (member expiry) pop configured on the server. */
data class OperationConfigBean(
    val title: String? = null,
    val desc: String? = null,
    val picture: String? = null,
    val button_picture: String? = null,
    val user_group: Int? = null,
)
