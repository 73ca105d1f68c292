package com.lordarix.duanju.data.response

/** An operation (member expiry) pop configured on the server. */
data class OperationConfigBean(
    val title: String? = null,
    val desc: String? = null,
    val picture: String? = null,
    val button_picture: String? = null,
    val user_group: Int? = null,
    val id: Int = 0,
    val name: String? = null,
    /** 2: an activity with an end; once it ended ([is_end] 1) the popup only tells [expired_desc]. */
    val type: Int = 0,
    val is_end: Int = 0,
    val expired_desc: String? = null,
    /** Where the popup's button leads (a route or a web address). */
    val jump_url: String? = null,
) {
    val isEnd: Boolean
        get() = is_end == 1
}
