package com.lordarix.duanju.data.response

/** The dialog a delivery-channel user gets on the main page. */
data class DeliveryUserDialogBean(
    /** 1 = show */
    val is_show: Int = 0,
    val title: String? = null,
    val content: String? = null,
    /** router url the button opens */
    val jump_url: String? = null,
    /** the coin amount text of the claim tip */
    val coins_claiming_title: String? = null,
    /** avatar of the user who shared the link */
    val avatar_url: String? = null,
)
