package com.lordarix.duanju.data.response

/** Access to the customer service bot: the form id and the user's access token. */
data class BotBean(
    val form_id: String? = null,
    val token: String? = null,
)
