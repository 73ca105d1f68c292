package com.lordarix.duanju.data.response

/**
 * The WeChat mini program a user is led to after login (from UserBean.pop_config JSON).
 * username is the mini program's original id, path the page inside it.
 */
data class MiniProgramConfig(
    val title: String? = null,
    val image_url: String? = null,
    val username: String? = null,
    val path: String? = null,
    /** 1 = the newer dialog style */
    val new_type: Int = 0,
) {
    fun is_new_type(): Boolean = new_type == 1
}
