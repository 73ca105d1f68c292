package com.lordarix.duanju.data.response

/** The message center: unread count and one page of messages. */
data class MessageCenterBean(
    val unread_count: Int = 0,
    val list: List<Message> = emptyList(),
) {
    data class Message(
        val id: Int = 0,
        val title: String? = null,
        val content: String? = null,
        val created_at: String? = null,
        /** 1 = read */
        val is_read: Int = 0,
    )
}
